/*
 * Overrides only height measuring, so ListView lays out every row at once instead of scrolling
 * inside a parent that already scrolls.
 */
package net.quavaro.hosting.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView measured to the full height of its rows, so that it can sit inside a ScrollView or
 * another list.
 */
public class CustomHeightListView extends ListView {

    public CustomHeightListView(Context context) {
        super(context);
    }

    public CustomHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits within the 30 size bits of a MeasureSpec
        // without touching the mode bits; with AT_MOST, ListView measures as the sum of all row
        // heights up to that cap.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
