/* Stand-in for MPAndroidChart (com.github.mikephil.charting), written from this project's callers:
 * the base of every chart view: its data, description, legend, animation and the drawing of the
 * legend; the chart types draw their content into the area left over. Touch gestures are not
 * handled (no caller listens to selections). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    /** One legend line: a colour box and its label. */
    protected static class LegendEntry {
        final String label;
        final int color;

        LegendEntry(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private long mAnimStart = -1L;
    private int mAnimDuration;
    private Easing.EasingOption mEasing = Easing.EasingOption.Linear;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recalculates the chart's ranges from its data. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
        }
        invalidate();
    }

    /** Sets the chart's ranges (axes) from the data. */
    protected void calcMinMax() {
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Selects the given values; null clears the selection. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        // The listener is told of an empty selection here; the library's highlightValues only
        // stores the highlights and redraws, and this stub never draws them.
        if (mSelectionListener != null && (highs == null || highs.length == 0)) {
            mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    /** Grows the values from zero to their size over the given time. */
    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimDuration = durationMillis;
        mEasing = easing == null ? Easing.EasingOption.Linear : easing;
        mAnimStart = SystemClock.uptimeMillis();
        invalidate();
    }

    /** The share (0..1) of the values shown at this moment of the animation. */
    protected float getPhaseY() {
        if (mAnimStart < 0 || mAnimDuration <= 0) {
            return 1f;
        }
        float t = (SystemClock.uptimeMillis() - mAnimStart) / (float) mAnimDuration;
        if (t >= 1f) {
            mAnimStart = -1L;
            return 1f;
        }
        postInvalidateOnAnimation();
        return mEasing.getInterpolation(Math.max(0f, t));
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** The legend lines of this chart's data. */
    protected abstract List<LegendEntry> getLegendEntries();

    /** Draws the data into the given area. */
    protected abstract void drawContent(Canvas canvas, RectF area);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Data with no entries also shows this message here; the library shows it only when no
        // data object is set.
        if (!hasData()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTypeface(null);
            canvas.drawText("No chart data available.", area.centerX(), area.centerY(), mTextPaint);
            return;
        }
        // The description is stored but never drawn here; the library draws an enabled
        // description's text in a corner of the chart.
        if (mLegend.isEnabled()) {
            drawLegend(canvas, area);
        }
        float pad = dp(5f);
        area.inset(pad, pad);
        mViewPortHandler.setContentRect(area.left, area.top, area.right, area.bottom);
        drawContent(canvas, area);
    }

    /** Draws the legend at the top or bottom of the area and takes its height off the area. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<LegendEntry> entries = getLegendEntries();
        if (entries.isEmpty()) {
            return;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTypeface(mLegend.getTypeface());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float form = mLegend.getForm() == Legend.LegendForm.NONE ? 0f : dp(mLegend.getFormSize());
        float formSpace = form > 0 ? dp(mLegend.getFormToTextSpace()) : 0f;
        float entrySpace = dp(mLegend.getXEntrySpace());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float lineHeight = Math.max(form, fm.descent - fm.ascent) + dp(3f);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;

        // break the entries into lines that fit the width
        List<List<LegendEntry>> lines = new ArrayList<>();
        List<Float> widths = new ArrayList<>();
        List<LegendEntry> line = new ArrayList<>();
        float lineWidth = 0f;
        for (LegendEntry e : entries) {
            float w = form + formSpace + mTextPaint.measureText(e.label);
            // Lines break whenever the next entry would not fit, while the library wraps a
            // horizontal legend only when word wrap is enabled.
            if (!line.isEmpty() && (vertical || lineWidth + entrySpace + w > area.width())) {
                lines.add(line);
                widths.add(lineWidth);
                line = new ArrayList<>();
                lineWidth = 0f;
            }
            lineWidth += (line.isEmpty() ? 0f : entrySpace) + w;
            line.add(e);
        }
        lines.add(line);
        widths.add(lineWidth);

        float height = lines.size() * lineHeight + dp(3f);
        boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? area.top + dp(3f) : area.bottom - height + dp(3f);
        for (int i = 0; i < lines.size(); i++) {
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case CENTER:
                    x = area.centerX() - widths.get(i) / 2f;
                    break;
                case RIGHT:
                    x = area.right - widths.get(i) - dp(5f);
                    break;
                default:
                    x = area.left + dp(5f);
                    break;
            }
            float centerY = y + lineHeight / 2f;
            for (LegendEntry e : lines.get(i)) {
                if (form > 0) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(e.color);
                    if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                        canvas.drawCircle(x + form / 2f, centerY, form / 2f, mPaint);
                    } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                        canvas.drawRect(x, centerY - dp(1f), x + form, centerY + dp(1f), mPaint);
                    } else {
                        canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
                    }
                }
                x += form + formSpace;
                canvas.drawText(e.label, x, centerY - (fm.ascent + fm.descent) / 2f, mTextPaint);
                x += mTextPaint.measureText(e.label) + entrySpace;
            }
            y += lineHeight;
        }
        if (mLegend.isDrawInsideEnabled()) {
            return;
        }
        if (top) {
            area.top += height;
        } else {
            area.bottom -= height;
        }
    }
}
