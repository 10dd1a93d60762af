/*
 * Callback taking an untyped result; Contract_Sign_Activity receives a Bitmap through it.
 */
package net.quavaro.hosting.common;

public interface DialogListener {
    void refreshActivity(Object object);
}
