/*
 * Callback pair for a dialog: positive passes one string, nagetive none.
 */
package net.quavaro.hosting.utils;

public interface OnEmailDialogListenner {
     void positive(String string);
     void nagetive();
}
