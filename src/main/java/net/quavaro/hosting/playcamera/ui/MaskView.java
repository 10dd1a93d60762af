/*
 * An ImageView subclass that holds paint, context and rectangle fields, and whose constructor only
 * passes its context and attributes to ImageView.
 */
package net.quavaro.hosting.playcamera.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MaskView extends ImageView{
    private static final String TAG = "mydebug";
    private Paint mAreaPaint;
    private Paint mLinePaint;
    private Context mContext;
    private Rect mCenterRect = null;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
