/*
 * A View that draws a two-state switch: a pill-shaped track in the on or off colour, with a white
 * knob at the right end when checked and at the left when not. setChecked, toggle and setColors
 * change the state and invalidate, and onDraw repaints from those fields inside the padding.
 */
package net.quavaro.hosting.view.switchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a knob. A tap does not flip it by itself: the
 * owner's click listener decides and calls setChecked.
 */
public class SwitchView extends View {

    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int onColor = Color.parseColor("#4CD964");
    private int offColor = Color.parseColor("#DDDDDD");

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Redraws only on an actual change of state.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    public void setColors(int on, int off) {
        onColor = on;
        offColor = off;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50dp by 30dp. resolveSize lets an EXACTLY spec override this and caps it under
        // an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The corner radius is half the height, so both ends of the track are semicircles.
        float r = h / 2f;
        paint.setColor(checked ? onColor : offColor);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = checked ? left + w - r : left + r;
        // The knob is inset by 2px or a fifteenth of the height, whichever is larger. With h of
        // 60px the inset is 4px and the knob radius is 26px.
        canvas.drawCircle(cx, top + r, r - Math.max(2f, h / 15f), paint);
    }
}
