/*
 * A single static helper: callers build and size the PopupWindow themselves, then pass it here
 * with its anchor to have it shown.
 */
package net.quavaro.hosting.popup;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a PopupWindow just under its anchor view.
 */
public class PopupUtil {

    /**
     * Drops the popup down under showView, moved by xoff/yoff pixels. On API 24, where
     * showAsDropDown misplaces popups of full height, it is placed at the anchor's bottom on
     * screen instead.
     */
    public static void showPopup(Context context, PopupWindow popup, View showView, int xoff, int yoff) {
        // Null arguments or a popup already on screen make the call do nothing, so repeated taps
        // never show it twice.
        if (popup == null || showView == null || popup.isShowing()) {
            return;
        }
        if (Build.VERSION.SDK_INT == 24) {
            int[] location = new int[2];
            showView.getLocationOnScreen(location);
            // These are screen coordinates: x is the anchor's left edge plus xoff, and y is its
            // bottom edge plus yoff.
            popup.showAtLocation(showView, Gravity.NO_GRAVITY, location[0] + xoff,
                    location[1] + showView.getHeight() + yoff);
        } else {
            popup.showAsDropDown(showView, xoff, yoff);
        }
    }
}
