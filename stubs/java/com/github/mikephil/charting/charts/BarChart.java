/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * a bar chart view. It draws, with Canvas, the bars (single, stacked or grouped) of the data it is
 * given, the axes with their labels and grid lines, the values at the bars and the legend. The
 * x axis always spans whole bars. HorizontalBarChart turns it on its side. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {

    protected boolean mDrawBarShadow = false;
    protected boolean mDrawValueAboveBar = true;
    /**
     * Stored only: the library uses it to let a tap on a stacked bar highlight the whole bar, but
     * this stub draws no highlights.
     */
    protected boolean mHighlightFullBarEnabled = false;
    protected boolean mFitBars = false;

    /** The content area of the last drawing. */
    private final RectF mContent = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    /** The x axis here always reaches half a bar beyond the first and last bar. */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    /** Puts the bars of the data sets side by side, see BarData.groupBars. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // With no data this stub returns silently, whereas the library throws a RuntimeException
        // asking for data to be set before grouping.
        if (mData == null) {
            return;
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    /** True when the categories run up the side and the bars grow to the right. */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void calcMinMax() {
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        float[] left = valueRange(YAxis.AxisDependency.LEFT);
        float[] right = valueRange(YAxis.AxisDependency.RIGHT);
        if (left == null) {
            left = right;
        }
        if (right == null) {
            right = left;
        }
        if (left == null) {
            left = right = new float[]{0f, 0f};
        }
        // bars grow from zero, so zero is always in range
        mAxisLeft.calculate(Math.min(0f, left[0]), Math.max(0f, left[1]));
        mAxisRight.calculate(Math.min(0f, right[0]), Math.max(0f, right[1]));
    }

    private float[] valueRange(YAxis.AxisDependency dependency) {
        float[] r = null;
        for (IBarDataSet set : mData.getDataSets()) {
            if (set.getAxisDependency() != dependency || set.getEntryCount() == 0) {
                continue;
            }
            if (r == null) {
                r = new float[]{set.getYMin(), set.getYMax()};
            } else {
                r[0] = Math.min(r[0], set.getYMin());
                r[1] = Math.max(r[1], set.getYMax());
            }
        }
        return r;
    }

    private YAxis axisOf(IBarDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    @Override
    protected List<LegendEntry> getLegendEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        for (IBarDataSet set : mData.getDataSets()) {
            // For a stacked set the library also adds an entry with no form for the set's label,
            // which is left out here.
            if (set.isStacked()) {
                String[] labels = set.getStackLabels();
                for (int k = 0; k < labels.length && k < set.getStackSize(); k++) {
                    entries.add(new LegendEntry(labels[k] == null ? "" : labels[k], set.getColor(k)));
                }
            } else if (set.getLabel() != null) {
                // A set with several colours gets one entry in its first colour here, and a set
                // without a label gets none; the library adds one form per colour and puts the
                // label on the last.
                entries.add(new LegendEntry(set.getLabel(), set.getColor(0)));
            }
        }
        return entries;
    }

    // ---- positions: a category (x) and a value (y on an axis) to pixels of the content area ----

    private float catPx(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        float f = range == 0f ? 0.5f : (x - mXAxis.mAxisMinimum) / range;
        return isHorizontal() ? mContent.bottom - f * mContent.height() : mContent.left + f * mContent.width();
    }

    private float valPx(float y, YAxis axis) {
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        float f = range == 0f ? 0f : (y - axis.mAxisMinimum) / range;
        return isHorizontal() ? mContent.left + f * mContent.width() : mContent.bottom - f * mContent.height();
    }

    /** The rectangle between two categories and two values. */
    private RectF rect(float x1, float x2, float y1, float y2, YAxis axis) {
        float c1 = catPx(x1), c2 = catPx(x2), v1 = valPx(y1, axis), v2 = valPx(y2, axis);
        if (isHorizontal()) {
            return new RectF(Math.min(v1, v2), Math.min(c1, c2), Math.max(v1, v2), Math.max(c1, c2));
        }
        return new RectF(Math.min(c1, c2), Math.min(v1, v2), Math.max(c1, c2), Math.max(v1, v2));
    }

    // ---- drawing ----

    private Paint labelPaint(AxisBase axis) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(dp(axis.getTextSize()));
        p.setTypeface(axis.getTypeface());
        p.setColor(axis.getTextColor());
        return p;
    }

    private static float textHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(AxisBase axis, float[] entries, Paint p) {
        float w = 0f;
        for (float v : entries) {
            w = Math.max(w, p.measureText(axis.getFormattedLabel(v)));
        }
        return w;
    }

    private boolean labelsShown(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private boolean drawValues() {
        return mData.getEntryCount() < mMaxVisibleCount;
    }

    /** The x positions of the x axis labels (moved half a step on when labels are centred). */
    private float labelPos(AxisBase axis, float value) {
        return axis.isCenterAxisLabelsEnabled() ? value + axis.getInterval() / 2f : value;
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        boolean horizontal = isHorizontal();
        float phase = getPhaseY();
        float[] xEntries = mXAxis.computeEntries();
        float[] leftEntries = mAxisLeft.computeEntries();
        float[] rightEntries = mAxisRight.computeEntries();
        Paint xPaint = labelPaint(mXAxis);
        Paint leftPaint = labelPaint(mAxisLeft);
        Paint rightPaint = labelPaint(mAxisRight);
        float gap = dp(5f);

        XAxis.XAxisPosition xPos = mXAxis.getPosition();
        boolean xFirst = xPos == XAxis.XAxisPosition.BOTTOM || xPos == XAxis.XAxisPosition.BOTH_SIDED;
        boolean xSecond = xPos == XAxis.XAxisPosition.TOP || xPos == XAxis.XAxisPosition.BOTH_SIDED;
        float xSize = !labelsShown(mXAxis) ? 0f
                : (horizontal ? maxLabelWidth(mXAxis, xEntries, xPaint) : textHeight(xPaint)) + gap;
        float leftSize = !labelsShown(mAxisLeft) ? 0f
                : (horizontal ? textHeight(leftPaint) : maxLabelWidth(mAxisLeft, leftEntries, leftPaint)) + gap;
        float rightSize = !labelsShown(mAxisRight) ? 0f
                : (horizontal ? textHeight(rightPaint) : maxLabelWidth(mAxisRight, rightEntries, rightPaint)) + gap;
        float valueRoom = drawValues() && mDrawValueAboveBar ? valueTextRoom(horizontal) : 0f;

        mContent.set(area);
        if (horizontal) {
            mContent.left += (xFirst ? xSize : 0f);
            mContent.right -= (xSecond ? xSize : 0f) + valueRoom;
            mContent.top += leftSize;
            mContent.bottom -= rightSize;
            if (mData.getYMin() < 0f) {
                mContent.left += valueRoom;
            }
        } else {
            mContent.bottom -= (xFirst ? xSize : 0f);
            mContent.top += (xSecond ? xSize : 0f) + valueRoom;
            mContent.left += leftSize;
            mContent.right -= rightSize;
        }
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        mViewPortHandler.setContentRect(mContent.left, mContent.top, mContent.right, mContent.bottom);
        YAxis gridAxis = mAxisLeft.isEnabled() || !mAxisRight.isEnabled() ? mAxisLeft : mAxisRight;

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        if (mDrawGridBackground) {
            Paint bg = new Paint();
            bg.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, bg);
        }

        // grid lines
        line.setColor(Color.GRAY);
        // Grid lines are always gray at 0.5 dp here; the library takes the grid colour and width
        // from each axis.
        line.setStrokeWidth(dp(0.5f));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : xEntries) {
                float p = catPx(labelPos(mXAxis, v));
                if (inCategoryRange(labelPos(mXAxis, v))) {
                    drawAcross(canvas, p, line, true);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            // Only one value axis draws grid lines here, the left unless only the right is
            // enabled; in the library each enabled axis with grid lines switched on draws its own.
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled() && (axis == gridAxis)) {
                for (float v : axis == mAxisLeft ? leftEntries : rightEntries) {
                    if (v >= axis.mAxisMinimum && v <= axis.mAxisMaximum) {
                        drawAcross(canvas, valPx(v, axis), line, false);
                    }
                }
            }
        }
        // zero lines
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            // Drawn here even for a disabled axis and always gray at 1 dp; the library skips
            // disabled axes and takes the zero line's colour and width from the axis.
            if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
                line.setColor(Color.GRAY);
                line.setStrokeWidth(dp(1f));
                drawAcross(canvas, valPx(0f, axis), line, false);
            }
        }

        // bars
        canvas.save();
        canvas.clipRect(mContent);
        Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
        bar.setStyle(Paint.Style.FILL);
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            YAxis axis = axisOf(set);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = e.getX();
                if (mDrawBarShadow) {
                    // The shadow is always this fixed gray here; the library reads the data set's
                    // bar shadow colour.
                    bar.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(rect(x - half, x + half, axis.mAxisMinimum, axis.mAxisMaximum, axis), bar);
                }
                float[] vals = e instanceof BarEntry ? ((BarEntry) e).getYVals() : null;
                if (vals == null) {
                    bar.setColor(set.getColor(j));
                    canvas.drawRect(rect(x - half, x + half, 0f, e.getY() * phase, axis), bar);
                    continue;
                }
                float pos = 0f;
                float neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float v = vals[k] * phase;
                    bar.setColor(set.getColor(k));
                    if (v >= 0f) {
                        canvas.drawRect(rect(x - half, x + half, pos, pos + v, axis), bar);
                        pos += v;
                    } else {
                        canvas.drawRect(rect(x - half, x + half, neg, neg + v, axis), bar);
                        neg += v;
                    }
                }
            }
        }
        canvas.restore();

        // axis lines
        line.setColor(Color.GRAY);
        // Axis lines are always gray here; the library takes each axis's line colour.
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            line.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            if (xFirst) {
                drawEdge(canvas, line, horizontal ? 3 : 1);
            }
            if (xSecond) {
                drawEdge(canvas, line, horizontal ? 4 : 2);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            line.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            drawEdge(canvas, line, horizontal ? 2 : 3);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            line.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            drawEdge(canvas, line, horizontal ? 1 : 4);
        }

        // x axis labels
        if (labelsShown(mXAxis)) {
            for (float v : xEntries) {
                float at = labelPos(mXAxis, v);
                if (!inCategoryRange(at)) {
                    continue;
                }
                String text = mXAxis.getFormattedLabel(v);
                float p = catPx(at);
                float h = textHeight(xPaint);
                if (horizontal) {
                    float baseline = p + h / 2f - xPaint.descent();
                    if (xFirst) {
                        xPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(text, mContent.left - gap / 2f, baseline, xPaint);
                    }
                    if (xSecond) {
                        xPaint.setTextAlign(Paint.Align.LEFT);
                        canvas.drawText(text, mContent.right + gap / 2f, baseline, xPaint);
                    }
                } else {
                    xPaint.setTextAlign(Paint.Align.CENTER);
                    if (xFirst) {
                        canvas.drawText(text, p, mContent.bottom + gap / 2f - xPaint.ascent(), xPaint);
                    }
                    if (xSecond) {
                        canvas.drawText(text, p, mContent.top - gap / 2f - xPaint.descent(), xPaint);
                    }
                }
            }
        }
        // value axis labels
        drawValueAxisLabels(canvas, mAxisLeft, leftEntries, leftPaint, true, gap);
        drawValueAxisLabels(canvas, mAxisRight, rightEntries, rightPaint, false, gap);

        if (drawValues()) {
            drawBarValues(canvas, phase);
        }
    }

    private boolean inCategoryRange(float x) {
        float eps = (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * 1e-4f;
        return x >= mXAxis.mAxisMinimum - eps && x <= mXAxis.mAxisMaximum + eps;
    }

    /** A line across the content area at a category (across = true) or a value position. */
    private void drawAcross(Canvas canvas, float p, Paint line, boolean category) {
        boolean vertical = category != isHorizontal();
        if (vertical) {
            canvas.drawLine(p, mContent.top, p, mContent.bottom, line);
        } else {
            canvas.drawLine(mContent.left, p, mContent.right, p, line);
        }
    }

    /** Draws one edge of the content area: 1 bottom, 2 top, 3 left, 4 right. */
    private void drawEdge(Canvas canvas, Paint line, int edge) {
        switch (edge) {
            case 1:
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, line);
                break;
            case 2:
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, line);
                break;
            case 3:
                canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, line);
                break;
            default:
                canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, line);
                break;
        }
    }

    private void drawValueAxisLabels(Canvas canvas, YAxis axis, float[] entries, Paint p, boolean left, float gap) {
        if (!labelsShown(axis)) {
            return;
        }
        for (float v : entries) {
            if (v < axis.mAxisMinimum || v > axis.mAxisMaximum) {
                continue;
            }
            String text = axis.getFormattedLabel(v);
            float at = valPx(v, axis);
            if (isHorizontal()) {
                p.setTextAlign(Paint.Align.CENTER);
                float baseline = left ? mContent.top - gap / 2f - p.descent() : mContent.bottom + gap / 2f - p.ascent();
                canvas.drawText(text, at, baseline, p);
            } else {
                p.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float baseline = at + textHeight(p) / 2f - p.descent();
                canvas.drawText(text, left ? mContent.left - gap / 2f : mContent.right + gap / 2f, baseline, p);
            }
        }
    }

    /** The room the value texts need beyond the bars. */
    private float valueTextRoom(boolean horizontal) {
        float room = 0f;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            p.setTextSize(dp(set.getValueTextSize()));
            p.setTypeface(set.getValueTypeface());
            if (!horizontal) {
                room = Math.max(room, textHeight(p));
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                room = Math.max(room, p.measureText(valueText(set, e, e.getY(), i)));
            }
        }
        return room + dp(4f);
    }

    private String valueText(IBarDataSet set, Entry e, float value, int dataSetIndex) {
        IValueFormatter f = set.getValueFormatter();
        String s = f.getFormattedValue(value, e, dataSetIndex, mViewPortHandler);
        return s == null ? "" : s;
    }

    private void drawBarValues(Canvas canvas, float phase) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        float offset = dp(4.5f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarDataSet set = mData.getDataSetByIndex(i);
            // A set's values are skipped here only when its value text colour is fully
            // transparent; the library checks the set's draw-values switch instead.
            if (Color.alpha(set.getValueTextColor()) == 0) {
                continue;
            }
            YAxis axis = axisOf(set);
            p.setTextSize(dp(set.getValueTextSize()));
            p.setTypeface(set.getValueTypeface());
            p.setColor(set.getValueTextColor());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (!inCategoryRange(e.getX())) {
                    continue;
                }
                float[] vals = e instanceof BarEntry ? ((BarEntry) e).getYVals() : null;
                if (vals == null) {
                    drawValue(canvas, p, valueText(set, e, e.getY(), i), e.getX(), 0f, e.getY() * phase, axis, offset);
                    continue;
                }
                float pos = 0f;
                float neg = 0f;
                for (float val : vals) {
                    float v = val * phase;
                    float from = v >= 0f ? pos : neg;
                    if (v >= 0f) {
                        pos += v;
                    } else {
                        neg += v;
                    }
                    drawValue(canvas, p, valueText(set, e, val, i), e.getX(), from, from + v, axis, offset);
                }
            }
        }
    }

    /** Writes one value at the end of its bar (from..to), beyond it or just inside it. */
    private void drawValue(Canvas canvas, Paint p, String text, float x, float from, float to, YAxis axis, float offset) {
        boolean negative = to < from;
        float end = valPx(to, axis);
        float c = catPx(x);
        float sign = mDrawValueAboveBar ? 1f : -1f;
        if (isHorizontal()) {
            boolean right = negative == (sign < 0);
            p.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float at = end + (right ? offset : -offset);
            canvas.drawText(text, at, c + textHeight(p) / 2f - p.descent(), p);
        } else {
            p.setTextAlign(Paint.Align.CENTER);
            boolean above = negative == (sign < 0);
            float baseline = above ? end - offset : end + offset - p.ascent();
            canvas.drawText(text, c, baseline, p);
        }
    }
}
