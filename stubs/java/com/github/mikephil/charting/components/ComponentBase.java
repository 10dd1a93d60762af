/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * the settings every chart component (axis, legend, description) shares. Sizes are in dp. */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    /**
     * The text colour stays dark grey, because this stub has no setter for it. The library's
     * components default to black and have setTextColor.
     */
    protected int mTextColor = Color.DKGRAY;
    protected Typeface mTypeface = null;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextSize(float size) {
        mTextSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return mTextSize;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
