/*
 * Callback that SelectHeadButton calls with its toggled state after each click.
 */
package net.quavaro.hosting.view;

public interface OnSelectHeadButtonListener {
    /**
     * 点击事件
     */
    void onDismiss(boolean state);
}
