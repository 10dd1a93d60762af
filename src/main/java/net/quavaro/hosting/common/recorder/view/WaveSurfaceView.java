/*
 * Registers itself as its own SurfaceHolder callback in init, so each creation or resize of the
 * surface triggers one full repaint on the calling thread. Nothing is drawn between those events,
 * and nothing is kept when the surface is destroyed.
 */
package net.quavaro.hosting.common.recorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface behind the follow-up audio waveform. When its surface is created or resized it is
 * cleared to white with a grey centre line, the empty state shown before any audio is drawn.
 */
public class WaveSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private final Paint centerPaint = new Paint();

    public WaveSurfaceView(Context context) {
        super(context);
        init();
    }

    public WaveSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        centerPaint.setColor(Color.LTGRAY);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawEmpty(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        drawEmpty(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void drawEmpty(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        // lockCanvas returns null when the surface is not valid, and then nothing is drawn.
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawColor(Color.WHITE);
            // Integer half of the height, e.g. 301 px puts the line at y 150.
            int center = canvas.getHeight() / 2;
            canvas.drawLine(0, center, canvas.getWidth(), center, centerPaint);
        } finally {
            // Unlocking in finally posts the frame even if drawing throws, so the surface is never
            // left locked.
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
