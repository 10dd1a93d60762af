/*
 * Reports the position of a selected item to its listener.
 */
package net.quavaro.hosting.utils;

public interface OnItemSelected {
    void onSelected(int position);
}
