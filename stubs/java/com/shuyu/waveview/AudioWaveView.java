/*
 * Stand-in for com.shuyu.waveview.AudioWaveView (AudioWaveView library, not served by any
 * registry): a view drawing the samples in its list (getRecList; the sound source fills it) as
 * vertical bars about the middle line, one bar per dp from the left, height in proportion to the
 * sample's size (32767 fills the view). Between startView and stopView it redraws about 20 times
 * a second while its source (setBaseRecorder) is not paused.
 */
package com.shuyu.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class AudioWaveView extends View {

    private static final long FRAME_MS = 50;

    private final ArrayList<Short> recList = new ArrayList<>();
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private BaseRecorder baseRecorder;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (baseRecorder == null || !baseRecorder.isPause()) {
                invalidate();
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public AudioWaveView(Context context) {
        this(context, null);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        wavePaint.setColor(0xFF2FA9E8);
        wavePaint.setStrokeWidth(Math.max(1f, density * 0.6f));
        linePaint.setColor(0xFFBBBBBB);
        linePaint.setStrokeWidth(1f);
    }

    /** The samples drawn; lock on the list when changing it from another thread. */
    public ArrayList<Short> getRecList() {
        return recList;
    }

    public void setBaseRecorder(BaseRecorder baseRecorder) {
        this.baseRecorder = baseRecorder;
    }

    public void startView() {
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stopView() {
        running = false;
        removeCallbacks(frame);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float mid = getHeight() / 2f;
        canvas.drawLine(0, mid, width, mid, linePaint);
        float step = getResources().getDisplayMetrics().density;
        short[] samples;
        synchronized (recList) {
            samples = new short[recList.size()];
            for (int i = 0; i < samples.length; i++) {
                Short s = recList.get(i);
                samples[i] = s == null ? 0 : s;
            }
        }
        for (int i = 0; i < samples.length; i++) {
            float x = i * step;
            if (x > width) {
                break;
            }
            float h = Math.abs((float) samples[i]) / Short.MAX_VALUE * mid;
            canvas.drawLine(x, mid - h, x, mid + h, wavePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
    }
}
