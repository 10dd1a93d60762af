/*
 * Draws a corner badge: a right triangle filling the view's upper-right half in bgColor, with text
 * written diagonally across it in textColor. Styled attributes supply the size, colors, text size
 * and text, and onMeasure forces the view to that square whatever the parent asks. onDraw builds
 * the paint and paths on first use. calculatTextSize then shrinks the text until it fits along the
 * diagonal, and a path exactly that long is laid out for drawTextOnPath.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import net.quavaro.hosting.R;

import org.kymjs.kjframe.utils.DensityUtils;

/**
 * 极简的一个自定义view ,实现角标效果的view
 **/
public class MarkView extends View {

    private int bgColor;
    private int textColor;
    private int textsize;
    private String text;
    private TextPaint paint;
    private Path pathBg;
    private Path pathTv;
    /**
     * Side of the square view in px; it also fixes the triangle and the text path.
     */
    int size;

    public MarkView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Absent attributes fall back to 50 dp, 10 sp, the light_gray and white colors and an
        // empty text.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MarkView, defStyleAttr, 0);
        // Index 0 holds size and index 1 holds textsize.
        size = typedArray.getDimensionPixelSize(0, DensityUtils.dip2px(context, 50));
        bgColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.light_gray));
        textColor = typedArray.getColor(3, ContextCompat.getColor(context, R.color.white));
        textsize = typedArray.getDimensionPixelSize(1, DensityUtils.sp2px(context, 10));
        text = typedArray.getString(4);
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        typedArray.recycle();
    }

    /**
     * Both setters invalidate, so the badge is redrawn with the new text and color.
     */
    public void setRedBgText(String text) {
        setText(text);
        setBgColor(0xFFFF7665);
    }

    public void setGrayText(String text) {
        setText(text);
        setBgColor(Color.LTGRAY);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's constraints are ignored: width and height are always exactly size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paint and background path are created once and reused; the triangle uses size as it was
        // on the first draw.
        if (paint == null) {
            paint = new TextPaint();
            paint.setColor(bgColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
        }
        if (pathBg == null) {
            pathBg = new Path();
            pathBg.moveTo(0, 0);
            pathBg.lineTo(size, 0);
            pathBg.lineTo(size, size);
            pathBg.close();

        }
        if (pathTv == null) {
            pathTv = new Path();
        }
        // One paint serves both the fill and the text, so its color is set again before each.
        paint.setColor(bgColor);
        canvas.drawPath(pathBg, paint);


        paint.setColor(textColor);

        if (!TextUtils.isEmpty(text)) {
            // maxTextWide is half the diagonal, the length from (size/4, size/4) to (3size/4,
            // 3size/4). Pulling both ends in by d = (maxTextWide − needTextWide)/√2 keeps the 45°
            // slope, makes the path as long as the text and moves it toward the corner. Example:
            // size 100, need 50 gives max 70, d ≈ 14.1, and a path from (39.1, 25) to (75, 60.9).
            int maxTextWide = (int) ((Math.sqrt(2) * size / 2));
            int needTextWide = calculatTextSize();
            pathTv.reset();
            pathTv.moveTo((float) ((size / 4 + (maxTextWide - needTextWide) / Math.sqrt(2))), size / 4);
            pathTv.lineTo(3 * size / 4, (float) (3 * size / 4 - (maxTextWide - needTextWide) / Math.sqrt(2)));
            int offset = DensityUtils.dip2px(getContext(), 2);
            // The negative vertical offset of 2 dp lifts the text off the path, on the corner
            // side.
            canvas.drawTextOnPath(text, pathTv, 0, -offset, paint);
        }
    }

    /**
     * Resets the paint to textsize, then lowers it 2 px at a time until the text fits in half the
     * diagonal less 2 dp; the paint keeps that final size for drawTextOnPath. Example: size 100 px
     * with 2 dp = 4 px gives a 66 px limit. It relies on onDraw having created the paint.
     */
    private int calculatTextSize() {
        paint.setTextSize(textsize);

        int offset = DensityUtils.dip2px(getContext(), 2);
        int maxTextsize = (int) ((Math.sqrt(2) * size / 2)) - offset;
        int needTextWhid = (int) paint.measureText(text);

        while (needTextWhid > maxTextsize) {
            int textsize = (int) (paint.getTextSize() - 2);
            paint.setTextSize(textsize);
            needTextWhid = (int) paint.measureText(text);
        }
        return needTextWhid;
    }
}
