/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * the area of a chart view its content is drawn in (handed to value formatters). */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF mContentRect = new RectF();

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
