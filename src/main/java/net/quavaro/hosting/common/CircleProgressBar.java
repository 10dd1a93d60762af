/*
 * Keeps progress and max behind the object's lock so a background thread can update them. Every
 * onDraw derives the whole picture from those two values: a full grey ring, a blue arc that sweeps
 * clockwise from the top in proportion to progress/max, and the whole-number percentage centred in
 * the view. The setters call postInvalidate, which schedules a redraw from any thread.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: a grey ring, a coloured arc for the progress and the percentage in the
 * middle. Used by the update dialog of Welcome_Activity.
 */
public class CircleProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.parseColor("#1E90FF"));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * A max of 0 is allowed; onDraw then shows no arc and 0% instead of dividing by zero.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * May be called from a background thread (the download task does), hence postInvalidate.
     */
    public synchronized void setProgress(int progress) {
        // Out-of-range values are clamped, not rejected; for example, 120 with max 100 becomes
        // 100, and -5 becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the smaller side but never under 4px; a 240px view gets a
        // 20px stroke.
        float stroke = Math.max(4f, size / 12f);
        ringPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius leaves a full stroke of margin, so the ring and the round arc caps stay
        // inside the view. For 240px, r = 120 - 20 = 100.
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, ringPaint);
        // The sweep is computed in float, so progress 25 of 100 gives 90 degrees.
        float sweep = max == 0 ? 0 : 360f * progress / max;
        canvas.drawArc(oval, -90, sweep, false, arcPaint);
        // 100L makes the product a long before dividing. With progress 30000000 of max 60000000,
        // the int product 3000000000 would overflow, but here it gives 50.
        int percent = max == 0 ? 0 : (int) (100L * progress / max);
        textPaint.setTextSize(size / 5f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred vertically on cy.
        canvas.drawText(percent + "%", cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
