/*
 * Draws itself entirely in onDraw from isChecked, with no button drawable or background;
 * CompoundButton's click handling toggles the checked state, and the setChecked override makes
 * every change repaint.
 */
package net.quavaro.hosting.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch: a rounded track (green when checked, grey when not) with a white knob.
 * A tap toggles it; listeners are CompoundButton's.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = Color.parseColor("#4CD964");
    private int offColor = Color.parseColor("#DDDDDD");

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 by 30 dp, e.g. 100 by 60 px at density 2; resolveSize still
        // honours an exact or smaller size from the parent.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips drawing when the padding leaves no room, e.g. while the view still has no size.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float r = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? onColor : offColor);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, r, r, paint);
        // Worked example at 100 by 60 px with no padding: r is 30, the knob radius is 30 - max(2,
        // 4) = 26, and the knob centre sits at x 70 when checked or 30 when not, leaving a 4 px
        // ring of track around it.
        float knobR = r - Math.max(2f, h / 15f);
        float cx = isChecked() ? left + w - r : left + r;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + r, knobR, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        // invalidate is needed because the look depends on isChecked only inside onDraw; without
        // it a change made from code would not show until something else redraws the view.
        super.setChecked(checked);
        invalidate();
    }
}
