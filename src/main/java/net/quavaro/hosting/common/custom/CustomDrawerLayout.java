/*
 * Rewrites both measure specs to EXACTLY, keeping the size each one carried, before handing them
 * to DrawerLayout. DrawerLayout therefore always receives exact specs, whatever mode the parent
 * used.
 */
package net.quavaro.hosting.common.custom;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * A DrawerLayout that can be measured with an unbounded spec (inside a fragment whose parent
 * wraps its content): such a spec is taken as exactly the given size.
 */
public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST limit becomes the exact size. An UNSPECIFIED spec keeps whatever size the
        // parent put in it, and the layout is measured to that size.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
