/*
 * Wraps EditText with one extra piece of state, the resource id last passed to setSingleBack, so
 * callers can read back which background the box was given.
 */
package net.quavaro.hosting.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's single-line text input (an EditText). setSingleBack gives it the background it shows
 * as a stand-alone box; the text is read and written as with any EditText.
 */
public class CustomInput extends EditText {

    /**
     * Stays 0 until setSingleBack is called; a background set any other way, through XML or
     * setBackgroundResource, is not recorded here.
     */
    private int singleBackRes = 0;

    public CustomInput(Context context) {
        super(context);
    }

    public CustomInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the background drawable of a stand-alone input box.
     */
    public void setSingleBack(int resId) {
        singleBackRes = resId;
        setBackgroundResource(resId);
    }

    public int getSingleBack() {
        return singleBackRes;
    }
}
