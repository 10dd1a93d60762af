/*
 * Keeps ViewPager's pages but ignores all touch input on the pager itself. The two constructors
 * match ViewPager's, so the pager can be created in code or from a layout.
 */
package net.quavaro.hosting.centralized;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that does not page by swiping: its pages change only through setCurrentItem (the
 * room/landlord tabs of Cen_List_Activity).
 */
public class NoScrollViewpager extends ViewPager {

    public NoScrollViewpager(Context context) {
        super(context);
    }

    public NoScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false from both methods means the pager never intercepts or consumes touches; taps
     * still reach the page contents, and a swipe never turns the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // No sliding animation between the two lists.
        super.setCurrentItem(item, false);
    }
}
