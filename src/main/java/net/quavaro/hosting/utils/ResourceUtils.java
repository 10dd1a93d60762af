/*
 * Builds rounded-rectangle GradientDrawable backgrounds in code from a fill colour, an optional
 * border and corner radii. All sizes are given in dp and converted to pixels with the
 * application's display density. One overload rounds all corners alike; the other rounds each
 * corner separately.
 */
package net.quavaro.hosting.utils;

import android.graphics.drawable.GradientDrawable;

import net.quavaro.hosting.App;

/**
 * 代码生成的背景形状
 */
public class ResourceUtils {

    private static float dp(float value) {
        // Depends on App.getInstance() being set up. On a density-2 screen, 8 dp becomes 16 px.
        return value * App.getInstance().getResources().getDisplayMetrics().density;
    }

    /**
     * A rectangle filled with the colour, with a border of the width and colour (none for width
     * 0), and all corners rounded by the radius; sizes in dp.
     */
    public static GradientDrawable createShape(int fillColor, int strokeWidth, int strokeColor, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            // The pixel width is truncated to int, so 1 dp on a density-1.5 screen becomes 1 px.
            drawable.setStroke((int) dp(strokeWidth), strokeColor);
        }
        // A radius of 0 gives square corners.
        drawable.setCornerRadius(dp(radius));
        return drawable;
    }

    /**
     * As above, each corner with its own radius: left top, left bottom, right top, right bottom.
     */
    public static GradientDrawable createShape(int fillColor, int strokeWidth, int strokeColor,
                                               int leftTop, int leftBottom, int rightTop, int rightBottom) {
        // Follows the same steps as the single-radius overload except for the radii. Each corner
        // gets equal x and y radii, so every corner is a circular arc.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke((int) dp(strokeWidth), strokeColor);
        }
        // setCornerRadii takes pairs in the order top-left, top-right, bottom-right, bottom-left.
        drawable.setCornerRadii(new float[]{
                dp(leftTop), dp(leftTop), dp(rightTop), dp(rightTop),
                dp(rightBottom), dp(rightBottom), dp(leftBottom), dp(leftBottom)});
        return drawable;
    }
}
