/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * a pie chart view. It draws, with Canvas, one slice per entry of the data it is given (sized by
 * value, coloured by the data set's colours), the hole with its ring, the centre text, the slice
 * values (in the slice, or outside it on a line) and the legend. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues = false;
    private CharSequence mCenterText = "";
    private Typeface mCenterTextTypeface;
    private boolean mDrawCenterText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Writes each slice's share of the whole (in percent) instead of its value. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextTypeface(Typeface tf) {
        mCenterTextTypeface = tf;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** The hole's radius in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360f;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        // The flag is only stored here, and this stub has no touch handling, so nothing ever turns
        // the pie. In the library, dragging rotates the pie while rotation is enabled.
        mRotationEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** The older name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    @Override
    protected List<LegendEntry> getLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        IPieDataSet set = mData.getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                String label = e instanceof PieEntry ? ((PieEntry) e).getLabel() : null;
                if (label != null) {
                    entries.add(new LegendEntry(label, set.getColor(i)));
                }
            }
        }
        return entries;
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        if (set == null || sum <= 0f || Float.isNaN(sum)) {
            return;
        }
        float phase = getPhaseY();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float radius = Math.min(area.width(), area.height()) / 2f;
        if (outside) {
            radius *= 0.7f;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        RectF circle = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        // slices
        Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        slice.setStyle(Paint.Style.FILL);
        float angle = mRotationAngle;
        int n = set.getEntryCount();
        float[] starts = new float[n];
        float[] sweeps = new float[n];
        for (int i = 0; i < n; i++) {
            float v = Math.abs(set.getEntryForIndex(i).getY());
            float sweep = Float.isNaN(v) ? 0f : v / sum * 360f * phase;
            starts[i] = angle;
            sweeps[i] = sweep;
            if (sweep > 0f) {
                slice.setColor(set.getColor(i));
                canvas.drawArc(circle, angle, sweep, true, slice);
            }
            angle += sweep;
        }
        // gaps between slices
        if (set.getSliceSpace() > 0f && n > 1) {
            Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Each gap is a line from the centre, drawn in the hole colour over the slices. The
            // library instead cuts the gaps out of the slice shapes, so the background shows
            // through them.
            gapPaint.setColor(mHoleColor);
            gapPaint.setStrokeWidth(dp(set.getSliceSpace()));
            for (int i = 0; i < n; i++) {
                double a = Math.toRadians(starts[i]);
                canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), gapPaint);
            }
        }
        // hole and its ring
        if (mDrawHole) {
            Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
                hole.setColor(mTransparentCircleColor);
                hole.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, hole);
            }
            hole.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, hole);
        }
        // centre text
        if (mDrawCenterText && mCenterText.length() > 0) {
            TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            tp.setColor(Color.BLACK);
            tp.setTextSize(dp(12f));
            tp.setTypeface(mCenterTextTypeface);
            float inner = mDrawHole ? radius * mHoleRadiusPercent / 100f : radius;
            int width = Math.max(1, (int) (inner * 2f * 0.9f));
            StaticLayout layout = new StaticLayout(mCenterText, tp, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        drawSliceValues(canvas, set, sum, cx, cy, radius, starts, sweeps, outside);
    }

    private void drawSliceValues(Canvas canvas, IPieDataSet set, float sum, float cx, float cy, float radius,
                                 float[] starts, float[] sweeps, boolean outside) {
        // Values are drawn only when the value text colour is not fully transparent. The library
        // decides this with a separate draw-values switch on each data set.
        boolean values = Color.alpha(set.getValueTextColor()) != 0;
        if (!values && !mDrawEntryLabels) {
            return;
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(dp(set.getValueTextSize()));
        p.setTypeface(set.getValueTypeface());
        p.setColor(set.getValueTextColor());
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(dp(10f));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getValueLineColor());
        linePaint.setStrokeWidth(dp(1f));
        float innerRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float textRadius = mDrawHole ? (radius + innerRadius) / 2f : radius * 0.6f;

        for (int i = 0; i < set.getEntryCount(); i++) {
            if (sweeps[i] <= 0f) {
                continue;
            }
            Entry e = set.getEntryForIndex(i);
            float value = mUsePercentValues ? Math.abs(e.getY()) / sum * 100f : e.getY();
            String text = values ? set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler) : null;
            String label = mDrawEntryLabels && e instanceof PieEntry ? ((PieEntry) e).getLabel() : null;
            double mid = Math.toRadians(starts[i] + sweeps[i] / 2f);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            if (outside && text != null) {
                float r0 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r1 = radius * (1f + set.getValueLinePart1Length() * 0.5f);
                float x1 = cx + r1 * cos;
                float y1 = cy + r1 * sin;
                float x2 = x1 + (cos >= 0 ? 1f : -1f) * dp(8f) * set.getValueLinePart2Length();
                canvas.drawLine(cx + r0 * cos, cy + r0 * sin, x1, y1, linePaint);
                canvas.drawLine(x1, y1, x2, y1, linePaint);
                p.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x2 + (cos >= 0 ? 1f : -1f) * dp(2f), y1 - (p.ascent() + p.descent()) / 2f, p);
                text = null;
            }
            float x = cx + textRadius * cos;
            float y = cy + textRadius * sin;
            if (text != null) {
                p.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, x, y - (p.ascent() + p.descent()) / 2f, p);
                y += p.descent() - p.ascent();
            }
            if (label != null && label.length() > 0) {
                canvas.drawText(label, x, y - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint);
            }
        }
    }
}
