/*
 * Shows a short text on a rounded coloured background over a corner of a target view. Given a
 * target, init calls applyTo, which puts a FrameLayout into the target's slot in its parent, moves
 * the target into it and adds the badge, hidden, on top. Without a target, the badge is shown at
 * once wherever its owner places it. Each show() reapplies the background, gravity and margins
 * from the current fields, so position and margin setters take effect only on the next show().
 */
package net.quavaro.hosting.common.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge pinned to a corner of another view (the target). The target is wrapped in
 * a FrameLayout that takes its place in the layout, and the badge sits on top of it. The badge
 * starts hidden: show() and hide() switch it.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private static final int DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_LR_PADDING_DIP = 5;
    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
    /**
     * Alpha 0xCC, so the red is slightly translucent.
     */
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    private Context context;
    private View target;
    /**
     * One of the POSITION_ constants; any other value falls to the default branch of
     * applyLayoutParams.
     */
    private int badgePosition;
    private int badgeMarginH;
    private int badgeMarginV;
    private int badgeColor;
    /**
     * The badge's own visibility flag, returned by isShown() and changed only by show and hide.
     */
    private boolean isShown;
    /**
     * The default rounded background, built lazily on the first show or rebuilt by
     * setBadgeBackgroundColor.
     */
    private ShapeDrawable badgeBg;
    /**
     * Set by setBackgroundResource so that show() keeps that background; cleared by
     * setBadgeBackgroundColor.
     */
    private boolean customBackground;

    public BadgeView(Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, View target) {
        this(context, null, android.R.attr.textViewStyle, target);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle, View target) {
        super(context, attrs, defStyle);
        init(context, target);
    }

    private void init(Context context, View target) {
        this.context = context;
        this.target = target;

        badgePosition = POSITION_TOP_RIGHT;
        badgeMarginH = dipToPixels(DEFAULT_MARGIN_DIP);
        badgeMarginV = badgeMarginH;
        badgeColor = DEFAULT_BADGE_COLOR;

        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPixels(DEFAULT_LR_PADDING_DIP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(DEFAULT_TEXT_COLOR);
        setGravity(Gravity.CENTER);

        isShown = false;

        // Without a target the badge is an ordinary view, and show() makes it visible immediately.
        if (this.target != null) {
            applyTo(this.target);
        } else {
            show();
        }
    }

    private void applyTo(View target) {
        LayoutParams lp = target.getLayoutParams();
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(context);

        // When the target has no parent, the container is not added to any layout.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            // The container takes over the target's layout params and index, so siblings keep
            // their order and the target's size rules apply to the container.
            if (lp != null) {
                parent.addView(container, index, lp);
            } else {
                parent.addView(container, index);
            }
        }
        // The target fills the container, and the badge, added after it, draws on top.
        container.addView(target, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Set to GONE before it is added, so the badge stays hidden until show().
        this.setVisibility(View.GONE);
        container.addView(this);
        container.invalidate();
    }

    public void show() {
        show(false, null);
    }

    public void show(boolean animate) {
        show(animate, new AlphaAnimation(0, 1));
    }

    /** Shows the badge; a non-zero value animates it in. */
    public void show(int animate) {
        show(animate != 0);
    }

    public void hide() {
        hide(false, null);
    }

    public void hide(boolean animate) {
        hide(animate, new AlphaAnimation(1, 0));
    }

    public void toggle() {
        if (isShown) {
            hide();
        } else {
            show();
        }
    }

    private void show(boolean animate, android.view.animation.Animation anim) {
        // Installs the default background when there is none, or when no custom resource was set
        // and no default has been built yet. A resource from setBackgroundResource is kept.
        if (getBackground() == null || (!customBackground && badgeBg == null)) {
            if (badgeBg == null) {
                badgeBg = getDefaultBackground();
            }
            setBackground(badgeBg);
        }
        // Rebuilt on each show, so a position or margin set since the last show takes effect now.
        applyLayoutParams();
        if (animate && anim != null) {
            // A 200 ms fade; show(boolean) passes alpha 0 to 1, and hide(boolean) passes 1 to 0.
            anim.setDuration(200);
            this.startAnimation(anim);
        }
        this.setVisibility(View.VISIBLE);
        isShown = true;
    }

    private void hide(boolean animate, android.view.animation.Animation anim) {
        this.setVisibility(View.GONE);
        if (animate && anim != null) {
            anim.setDuration(200);
            this.startAnimation(anim);
        }
        isShown = false;
    }

    private ShapeDrawable getDefaultBackground() {
        int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
        // The eight values are the x and y radii of the four corners, all equal to r.
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(badgeColor);
        return drawable;
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                // Margins go only on the two edges that meet the chosen corner; the centre
                // position uses none.
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            // Leaves gravity unset, so FrameLayout uses its default placement.
            default:
                break;
        }
        setLayoutParams(lp);
    }

    public View getTarget() {
        return target;
    }

    @Override
    public boolean isShown() {
        return isShown;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void setBadgePosition(int layoutPosition) {
        // Only stored here; it is applied on the next show().
        this.badgePosition = layoutPosition;
    }

    public int getHorizontalBadgeMargin() {
        return badgeMarginH;
    }

    public int getVerticalBadgeMargin() {
        return badgeMarginV;
    }

    public void setBadgeMargin(int badgeMargin) {
        this.badgeMarginH = badgeMargin;
        this.badgeMarginV = badgeMargin;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.badgeMarginH = horizontal;
        this.badgeMarginV = vertical;
    }

    public int getBadgeBackgroundColor() {
        return badgeColor;
    }

    public void setBadgeBackgroundColor(int badgeColor) {
        this.badgeColor = badgeColor;
        customBackground = false;
        // Rebuilds and applies the background right away, replacing any custom resource.
        badgeBg = getDefaultBackground();
        setBackground(badgeBg);
    }

    @Override
    public void setBackgroundResource(int resid) {
        customBackground = true;
        super.setBackgroundResource(resid);
    }

    @Override
    public void setTextSize(float size) {
        // A size passed in is always taken as sp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    private int dipToPixels(int dip) {
        // The cast truncates: 5dp at density 2.75 is 13.75, which gives 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
