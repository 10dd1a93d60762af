/*
 * Styles a TextView as a button in code: centred and clickable, with a rounded background whose
 * colour depends on the enabled and pressed states, white text and default padding. Background and
 * text colour are applied only when no background came from XML or a style. Padding is applied
 * only when none was set.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The app's flat button: centred text on a rounded blue background that darkens while pressed
 * and turns grey when disabled.
 */
public class CommonButton extends TextView {

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // A background from attributes or a style is kept, and in that case the text colour is
        // left alone too.
        if (getBackground() == null) {
            // The corner radius is 4 dp, which is 8 px on a density-2 screen.
            float radius = 4 * getResources().getDisplayMetrics().density;
            StateListDrawable bg = new StateListDrawable();
            // StateListDrawable uses the first matching entry, so the disabled entry comes first
            // and a disabled button stays grey even while pressed. The empty state set matches
            // everything and must stay last.
            bg.addState(new int[]{-android.R.attr.state_enabled}, round(Color.parseColor("#CCCCCC"), radius));
            bg.addState(new int[]{android.R.attr.state_pressed}, round(Color.parseColor("#1565C0"), radius));
            bg.addState(new int[]{}, round(Color.parseColor("#1E88E5"), radius));
            setBackground(bg);
            setTextColor(ColorStateList.valueOf(Color.WHITE));
        }
        // Only left and top are tested: if either is set, the padding counts as custom, and 12 dp
        // by 6 dp is applied only when both are 0.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            int h = (int) (12 * getResources().getDisplayMetrics().density);
            int v = (int) (6 * getResources().getDisplayMetrics().density);
            setPadding(h, v, h, v);
        }
    }

    private static GradientDrawable round(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }
}
