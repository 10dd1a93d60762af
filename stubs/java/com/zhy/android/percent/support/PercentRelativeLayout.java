/*
 * Stand-in for com.zhy.android.percent.support.PercentRelativeLayout (android-percent-support
 * extension, not served by any registry). The app only finds it by id and sets its size and
 * click listener, and no layout gives percent attributes, so it is a plain RelativeLayout.
 */
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
