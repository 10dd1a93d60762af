/*
 * Draws a circular gauge: a blurred outer glow and a white ring around a gradient disc. A second
 * gradient covers the disc's lower part as a filled circular segment, and the daily, monthly and
 * remaining figures are written over it. onMeasure must run before onDraw, since it sets the
 * radius, the bounding rect, both gradients, the blur filter and the icon bitmap. setData turns
 * the left/total ratio into a half-angle after a short delay. doAnimator then sweeps from 0 to
 * that angle, updating startDegree, degree and the shown numbers each frame and invalidating. Both
 * text sizes stay 0 until their setters are called.
 */
package net.quavaro.hosting.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.quavaro.hosting.R;

public class ElectrictRoundView extends View {
    /**
     * Start angle and sweep of the covering segment, in Android's clockwise degrees from 3
     * o'clock; doAnimator keeps the sweep centered on 90°, the bottom of the circle.
     */
    private int startDegree = 0;
    private int degree = 0;
    private int startDegreeUpon = 90;
    private int degreeUpon = 360;

    private Paint paint1;
    private Paint paint2;
    private Paint paint3;
    private Paint paint4;
    private Paint paint5;
    private BlurMaskFilter blurMaskFilter;
    private LinearGradient usedGradient;
    private LinearGradient leftGradient;

    /**
     * Target values stored by setData; the matching *temp fields are what onDraw prints, scaled up
     * toward these targets while the animation runs.
     */
    private double numToday = 0;
    private double numUsed = 0;
    private double numLeft = 0;
    private double total = 0;
    private double numTodaytemp = 0;
    private double numUsedtemp = 0;
    private double numLefttemp = 0;

    /**
     * Half of the smaller measured side; every circle is centered in the view and sized from it.
     */
    private float radio;
    private int height;
    private int width;
    private Bitmap bitmap;
    /**
     * Pixel insets from the outer radius: the gradient disc sits 38 px in and the white circle 33
     * px in, so a 5 px white band shows around the disc.
     */
    private int innerToOut = 38;
    private int whiteToOut = 33;
    private int normalTextSize;
    private int centerTextSize;

    private RectF rectF;
    /**
     * Used both as the inset of the glow circle and as its blur radius.
     */
    private int circlePurple = 25;

    private int bitmapWidth = 30;
    private int bitmapHeight = 30;

    private ValueAnimator valueAnimator;

    private int darkBlue = 0xff876eff;
    private int fairBlue = 0xffb7bafe;
    private int purple = 0xffc0e7fd;
    private int usedPurple = 0x80ffffff;
    private int textColor = 0xffffffff;

    /**
     * Two decimals with a dot separator whatever the device locale, so Double.valueOf can parse
     * the formatted text back in onDraw.
     */
    private DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));


    public ElectrictRoundView(Context context) {
        this(context, null);
    }

    /**
     * Recomputes all size-dependent drawing state on each measure pass. The rect bounds the inner
     * disc, and the two gradients run along its opposite diagonals: used from bottom-left to
     * top-right, left from top-right to bottom-left.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        height = getMeasuredHeight();
        width = getMeasuredWidth();
        radio = height > width ? width / 2.0F : height / 2.0F;

        rectF = new RectF(width / 2 - radio + innerToOut, height / 2 - radio + innerToOut, width / 2 + radio - innerToOut, height / 2 + radio - innerToOut);

        int[] colors = new int[]{darkBlue, 0xff42c0ff, 0xff25adff};
        float[] pos = new float[]{0.f, 0.7f, 1f};

        usedGradient = new LinearGradient(width / 2 - radio + innerToOut, height / 2 + radio - innerToOut, width / 2 + radio - innerToOut, height / 2 - radio + innerToOut, darkBlue, usedPurple, Shader.TileMode.REPEAT);
        leftGradient = new LinearGradient(width / 2 + radio - innerToOut, height / 2 - radio + innerToOut, width / 2 - radio + innerToOut, height / 2 + radio - innerToOut, colors, pos, Shader.TileMode.REPEAT);

        // OUTER blur draws only the glow outside the shape, so the circle drawn with it in onDraw
        // gets a halo of about circlePurple px reaching out toward the full radius.
        blurMaskFilter = new BlurMaskFilter(circlePurple, BlurMaskFilter.Blur.OUTER);

        final BitmapFactory.Options option = new BitmapFactory.Options();
        int radio = width == 0 || height == 0 ? 1 : option.outWidth / width >= option.outHeight / height ? option.outWidth / width : option
                .outHeight / height;
        if (radio > 1) {
            option.inSampleSize = radio;
        } else {
            option.inSampleSize = 1;
        }
        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.lighting, option);

        // The decoded icon is scaled to a square of the padding5 dimension, and the decoded
        // original is recycled once the scaled copy exists.
        bitmapWidth = getResources().getDimensionPixelSize(R.dimen.padding5);
        bitmapHeight = getResources().getDimensionPixelSize(R.dimen.padding5);

        bitmap = changBitmapSize(bitmap1, bitmapWidth, bitmapHeight);
        bitmap1.recycle();
    }

    /**
     * Scales by separate x and y factors, so the aspect ratio is not kept: a 60×40 bitmap asked
     * for 30×30 gets factors 0.5 and 0.75. The last argument turns on bilinear filtering.
     */
    public Bitmap changBitmapSize(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高.
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数.
        Matrix matrix1 = new Matrix();
        matrix1.postScale(scaleWidth, scaleHeight);
        // 得到新的图片.
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix1, true);

    }

    public ElectrictRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    // Every constructor creates the paints, which onDraw needs.
    private void initPaints() {
        paint1 = new Paint();
        paint2 = new Paint();
        paint3 = new Paint();
        paint4 = new Paint();
        paint5 = new Paint();

        // All five paints start antialiased; their colors, styles and shaders are set in onDraw.
        paint1.setAntiAlias(true);
        paint2.setAntiAlias(true);
        paint3.setAntiAlias(true);
        paint4.setAntiAlias(true);
        paint5.setAntiAlias(true);

    }

    public ElectrictRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ElectrictRoundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A software layer lets the blur mask filter on paint4 take effect.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //画出蓝色背景
        paint4.setColor(fairBlue);
        paint4.setStyle(Paint.Style.FILL);
        paint4.setMaskFilter(blurMaskFilter);
        canvas.drawCircle(width / 2.0F, height / 2.0F, radio - circlePurple, paint4);
        //画出紫色背景
        paint5.setColor(purple);
        paint5.setStyle(Paint.Style.FILL);
        // The solid circle has the same radius as the blurred one, so of the first only its outer
        // glow stays visible.
        canvas.drawCircle(width / 2.0F, height / 2.0F, radio - circlePurple, paint5);
        //画出白色圆背景
        paint3.setColor(textColor);
        canvas.drawCircle(width / 2.0F, height / 2.0F, radio - whiteToOut, paint3);

        //画出剩余电量背景
        paint2.setShader(leftGradient);
        canvas.drawCircle(width / 2.0F, height / 2.0F, radio - innerToOut, paint2);
        //画出已用颜色
        paint1.setStyle(Paint.Style.FILL);
        paint1.setShader(usedGradient);
        Path path = new Path();
        // A sweep of 360 is drawn as a full circle rather than an arc path, covering the whole
        // disc when nothing is left.
        if (degree == 360) {
            canvas.drawCircle(width / 2.0F, height / 2.0F, radio - innerToOut, paint1);
        } else {
            // Filling an open arc closes it with its chord, so this paints a circular segment
            // centered at the bottom; startDegree 0 with degree 180 gives the lower half of the
            // disc.
            path.arcTo(rectF, startDegree, degree);
            canvas.drawPath(path, paint1);
        }

        //画出用电量text
        paint5.setTextSize(normalTextSize);
        paint5.setColor(textColor);
        int width1 = getTextWidth(paint5, "今日用电");
        // Formatting then parsing drops extra trailing zeros: 12.50 is printed as 12.5 and 3.00 as
        // 3.0.
        int width2 = getTextWidth(paint5, Double.valueOf(df.format(numTodaytemp)) + "度");

        // Top labels are placed from the top of the inner disc, with baselines two and three and a
        // half text sizes down and the icon four text sizes down. The bottom labels mirror this
        // from the disc's bottom edge.
        canvas.drawText("今日用电", width / 2.0F - width1 / 2, height / 2.0F - radio + innerToOut + normalTextSize * 2, paint5);
        canvas.drawText(Double.valueOf(df.format(numTodaytemp)) + "度", width / 2.0F - width2 / 2, height / 2.0F - radio + innerToOut + normalTextSize * 3 + normalTextSize / 2, paint5);
        canvas.drawBitmap(bitmap, width / 2.0F - bitmapWidth / 2, height / 2.0F - radio + innerToOut + normalTextSize * 3 + normalTextSize, paint5);

        int width4 = getTextWidth(paint5, "本月累计用电");
        int width5 = getTextWidth(paint5, Double.valueOf(df.format(numUsedtemp)) + "度");
        canvas.drawText("本月累计用电", width / 2.0F - width4 / 2, height / 2.0F + radio - innerToOut - normalTextSize * 2 - normalTextSize / 2, paint5);
        canvas.drawText(Double.valueOf(df.format(numUsedtemp)) + "度", width / 2.0F - width5 / 2, height / 2.0F + radio - innerToOut - normalTextSize, paint5);

        paint5.setTextSize(centerTextSize);

        // The remaining amount is centered at the larger size, and the smaller words go on either
        // side with a gap of normalTextSize. The whole row is nudged right by an eighth of the
        // first top label's width.
        int width3 = getTextWidth(paint5, "" + Double.valueOf(df.format(numLefttemp)));
        canvas.drawText(Double.valueOf(df.format(numLefttemp)) + "", width / 2.0F - width3 / 2 + width1 / 8, height / 2.0F + normalTextSize, paint5);

        // paint5 must be back at the normal size before the side words are measured and drawn,
        // since the number just changed it.
        paint5.setTextSize(normalTextSize);
        int width6 = getTextWidth(paint5, "剩余");

        canvas.drawText("剩余", width / 2.0F - width3 / 2 - normalTextSize - width6 + width1 / 8, height / 2.0F + normalTextSize, paint5);
        canvas.drawText("度", width / 2.0F + width3 / 2 + normalTextSize + width1 / 8, height / 2.0F + normalTextSize, paint5);

    }

    //加个数据的方法
    public void setData(final double today, final double used, final double left, final double total) {
        // A total of 0 leaves the view unchanged, while a negative total animates to 0.
        if (total == 0) {
            return;
        }
        // The values are stored and the angle computed on the UI thread after 200 ms; the
        // computation reads radio, so it relies on onMeasure having run by then.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                numToday = today;
                numUsed = used;
                numLeft = left;
                ElectrictRoundView.this.total = total;
                if (ElectrictRoundView.this.total <= 0) {
                    doAnimator(0);
                } else {
                    //x为所求直角三角形的对边
                    if (numLeft <= 0) {
                        doAnimator(180);
                    } else {
                        // Take r as the inner radius and h = 2r·left/total; the uncovered top cap
                        // ends up h tall, and x is half its chord at distance r − h from the
                        // center. Twice acos(h/y) is the half-angle. Example: left = total/2 gives
                        // h = r, x = r, y = r√2 and acos(1/√2) = 45°, so 90; left = total gives x
                        // = 0 and 0.
                        double x = Math.sqrt(((double) radio - innerToOut) * ((double) radio - innerToOut) - ((double) radio - innerToOut - numLeft * 2 * ((double) radio - innerToOut) / ElectrictRoundView.this.total) * ((double) radio - innerToOut - numLeft * 2 * ((double) radio - innerToOut) / ElectrictRoundView.this.total));
                        //y为所求角的斜边
                        double y = Math.hypot(x, numLeft * 2 * ((double) radio - innerToOut) / ElectrictRoundView.this.total);
                        //度数为一半
                        int degreeTemp = (int) (Math.acos(numLeft * 2 * ((double) radio - innerToOut) / ElectrictRoundView.this.total / y) / Math.PI * 180 * 2);
                        doAnimator(degreeTemp);
                    }
                }
            }
        }, 200);
    }

    /**
     * Animates the half-angle t linearly (a null interpolator means linear) from 0 to
     * startDegreeTrue over 2000 ms, and each frame redraws.
     */
    private void doAnimator(final int startDegreeTrue) {
        valueAnimator = ValueAnimator.ofInt(0, startDegreeTrue);

        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(null);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int degreeTemp = (int) valueAnimator.getAnimatedValue();
                // Keeps the start angle in [0, 360) as 90 − t modulo 360, so the sweep of 2t stays
                // centered on the bottom: t = 30 gives 60 and t = 120 gives 330.
                if (degreeTemp < 90) {
                    startDegree = 90 - degreeTemp;
                } else {
                    startDegree = 90 - degreeTemp + 360;
                }
                degree = degreeTemp * 2;
                degreeUpon = 360 - degree;
                startDegreeUpon = degreeTemp + 90;

                // A zero target would divide by zero, so the final values are shown at once.
                // Otherwise they grow in step with the angle, e.g. half of each at t = 45 of 90.
                if (startDegreeTrue == 0) {
                    numLefttemp = numLeft;
                    numTodaytemp = numToday;
                    numUsedtemp = numUsed;
                } else {
                    numLefttemp = degreeTemp * numLeft / startDegreeTrue;
                    numTodaytemp = degreeTemp * numToday / startDegreeTrue;
                    numUsedtemp = degreeTemp * numUsed / startDegreeTrue;
                }
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Adds up each character's advance rounded up, so the result can exceed the exact width by up
     * to a pixel per character: advances 10.2 and 10.2 give 22. Null or empty text gives 0.
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 sp at a scaled density of
     * 1.75 gives 18.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * Truncated to whole pixels; onDraw uses it for the labels and for the layout offsets, and it
     * is 0 until set.
     */
    public void setNormalTextSize(float textSize) {
        normalTextSize = (int) textSize;

        invalidate();
    }

    public void setCenterTextSize(float textSize) {
        centerTextSize = (int) textSize;
        invalidate();
    }
}
