/*
 * A TextView set up as a tappable, centred button. The constructors chain to the three-argument
 * one, which makes it clickable and focusable and adds a default 8dp padding.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A small clickable text (or icon, via its compound drawables) used as a title-bar or dialog
 * button.
 */
public class IconBtn extends TextView {

    public IconBtn(Context context) {
        this(context, null);
    }

    public IconBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        // The default padding is applied only when neither left nor top padding came from XML or a
        // style, so a layout that pads those sides keeps its own. At density 2 the default is
        // 16px.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            setPadding(pad, pad, pad, pad);
        }
    }

    /**
     * Puts the icon left of the text.
     */
    public void setIcon(int resId) {
        setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }
}
