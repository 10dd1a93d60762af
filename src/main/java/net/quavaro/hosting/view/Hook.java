/*
 * Draws a growing check-mark stroke that runs from left of center down to just below center, then
 * up to the circle's upper-right point at −45°, then along an arc starting there. Each onDraw
 * draws 5% more of that path than the last and posts another invalidate after 10 ms. The stroke
 * thus grows over roughly twenty frames and then keeps redrawing at full length. reDraw starts it
 * over from nothing.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import net.quavaro.hosting.R;

public class Hook extends View {

    /**
     * Fraction of the path length drawn, advanced in onDraw and reset by reDraw.
     */
    private float addPercent = 0.0f;
    private Paint paint;

    public Hook(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Hook(Context context) {
        this(context, null);
    }

    public Hook(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.grey_cc));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Half the smaller canvas side minus 3 px, half the 6 px stroke width, so the round stroke
        // stays inside the canvas.
        int radio;
        if (canvas.getHeight() > canvas.getWidth()) {
            radio = canvas.getWidth() / 2 - 3;
        } else {
            radio = canvas.getHeight() / 2 - 3;
        }

        Path path = new Path();
        // On an empty path setLastPoint sets the starting point, half a radius left of center and
        // a third of a radius above it.
        path.setLastPoint(canvas.getWidth() / 2 - radio / 2, canvas.getHeight() / 2 - radio / 3);
        path.lineTo(canvas.getWidth() / 2, canvas.getHeight() / 2 + radio / 6);
        // Both offsets use cos 45°, which equals sin 45°, giving the point at −45° where the
        // following arc starts, so the line and arc join without a gap.
        path.lineTo((float) (canvas.getWidth() / 2 + radio * Math.cos(Math.toRadians(45))), (float) (canvas.getHeight() / 2 - radio * Math.cos(Math.toRadians(45))));

        RectF rectF = new RectF(canvas.getWidth() / 2 - radio, canvas.getHeight() / 2 - radio, canvas.getWidth() / 2 + radio, canvas.getHeight() / 2 + radio);
        path.arcTo(rectF, -45, 360);

        // Growth stops once the fraction passes 1.0; getSegment clamps its end to the path length,
        // so a value slightly over 1 still draws the whole path.
        if (!(addPercent > 1.0f)) {
            addPercent += 0.05;
        }

        Path dst = new Path();
        PathMeasure pathMeasure = new PathMeasure(path, false);
        pathMeasure.getSegment(0, (int) (pathMeasure.getLength() * addPercent), dst, true);

        canvas.drawPath(dst, paint);

        // Every draw schedules the next one, so the view keeps redrawing every 10 ms even after
        // the stroke is complete.
        postDelayed(new Runnable() {

            @Override
            public void run() {
                invalidate();
            }
        }, 10);
    }

    /**
     * postInvalidate may be called from any thread; the stroke restarts from zero on the next
     * draw.
     */
    public void reDraw() {
        addPercent = 0.0f;
        postInvalidate();
    }
}
