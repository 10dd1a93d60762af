/*
 * An Activity whose only override, onCreateView, passes straight through to the superclass, so it
 * adds no behaviour of its own.
 */
package net.quavaro.hosting.workdialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ImageActivity extends Activity {


    @Nullable
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {


        return super.onCreateView(name, context, attrs);
    }
}
