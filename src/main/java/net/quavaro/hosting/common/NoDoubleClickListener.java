/*
 * Passes a click on to onNoDoubleClick only when more than MIN_CLICK_DELAY_TIME milliseconds have
 * gone by since the last click it passed.
 */
package net.quavaro.hosting.common;

import android.view.View;

/**
 * A click listener that drops a click coming within MIN_CLICK_DELAY_TIME of the last one it
 * passed on, so a double tap does not submit twice. Subclasses override onNoDoubleClick.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Dropped clicks do not move lastClickTime: clicks at 5000, 5800 and 6001 pass, drop and
        // pass. The first click always passes, since lastClickTime starts at 0.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * Does nothing unless overridden.
     */
    public void onNoDoubleClick(View view) {
    }
}
