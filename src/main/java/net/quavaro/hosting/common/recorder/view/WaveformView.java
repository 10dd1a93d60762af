/*
 * Turns a SoundFile's frame gains into a bar graph and converts between pixel columns and clip
 * milliseconds for whoever drives playback. setSoundFile clears the cached heights, so
 * recomputeHeights must run after it, and after any density change, before bars appear; until then
 * onDraw shows only the grey centre line. The owner moves the playback line with setPlayback and
 * switches the played colour with setPlayFinish, and both take effect at the next draw.
 */
package net.quavaro.hosting.common.recorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.quavaro.hosting.common.recorder.utils.SoundFile;

/**
 * Draws the frame gains of a SoundFile across the full width of the view, one vertical bar per
 * pixel column, and a playback line. The played part is drawn in the played colour until
 * setPlayFinish(1) marks the clip as finished.
 * <p>
 * Pixel positions map linearly onto the clip: x pixels of a view w pixels wide are
 * x / w of the clip's length in milliseconds.
 */
public class WaveformView extends View {

    private SoundFile mSoundFile;
    private int mLineOffset = 0;
    private float mDensity = 1f;
    /**
     * -1 keeps both the playback line and the played colouring off.
     */
    private int mPlaybackPos = -1;
    private int mPlayFinish = 0;
    /**
     * Normalised gains, one per frame; null means there is nothing to draw.
     */
    private float[] mHeights;

    private Paint mWavePaint;
    private Paint mPlayedPaint;
    private Paint mLinePaint;
    private Paint mCenterPaint;

    public WaveformView(Context context) {
        super(context);
        init();
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(false);
        mWavePaint.setColor(Color.rgb(0x3f, 0x9a, 0xe8));
        mPlayedPaint = new Paint();
        mPlayedPaint.setAntiAlias(false);
        mPlayedPaint.setColor(Color.rgb(0xf5, 0x8c, 0x28));
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.RED);
        mLinePaint.setStrokeWidth(2f);
        mCenterPaint = new Paint();
        mCenterPaint.setColor(Color.LTGRAY);
    }

    /**
     * Space in pixels kept free above and below the waveform.
     */
    public void setLine_offset(int lineOffset) {
        mLineOffset = lineOffset;
        invalidate();
    }

    public void setSoundFile(SoundFile soundFile) {
        mSoundFile = soundFile;
        mHeights = null;
        invalidate();
    }

    /**
     * Normalises the frame gains to 0..1 (the loudest frame is 1) and keeps the screen density for
     * the line widths.
     */
    public void recomputeHeights(float density) {
        mDensity = density;
        // The line width scales with density: 2 px at density 1, 6 px at density 3.
        mLinePaint.setStrokeWidth(2f * density);
        if (mSoundFile == null || mSoundFile.getNumFrames() == 0) {
            mHeights = null;
            return;
        }
        int[] gains = mSoundFile.getFrameGains();
        // Starting at 1 keeps the divisor positive, so an all-silent clip gives all zeros instead
        // of a division by zero. Example: gains 2, 8, 4 give heights 0.25, 1, 0.5.
        int max = 1;
        for (int g : gains) {
            if (g > max) {
                max = g;
            }
        }
        mHeights = new float[gains.length];
        for (int i = 0; i < gains.length; i++) {
            mHeights[i] = (float) gains[i] / max;
        }
        invalidate();
    }

    /**
     * Length of the whole clip in milliseconds.
     */
    public int pixelsToMillisecsTotal() {
        if (mSoundFile == null || mSoundFile.getSampleRate() == 0) {
            return 0;
        }
        // Samples over rate, scaled to milliseconds: 441000 samples at 44100 give 10000.
        return (int) (1000.0 * mSoundFile.getNumSamples() / mSoundFile.getSampleRate());
    }

    public int pixelsToMillisecs(int pixels) {
        int width = getWidthForScale();
        // A linear share of the total: 250 of 500 pixels of a 10000 ms clip give 5000 ms.
        return (int) ((double) pixels / width * pixelsToMillisecsTotal());
    }

    public int millisecsToPixels(int msecs) {
        int total = pixelsToMillisecsTotal();
        if (total == 0) {
            return 0;
        }
        // Example: 2500 ms of a 10000 ms clip at width 400 gives column 100.
        return (int) ((double) msecs / total * getWidthForScale());
    }

    /**
     * Pixel column of the playback line; -1 hides it.
     */
    public void setPlayback(int pos) {
        mPlaybackPos = pos;
    }

    /**
     * 1 when playback has reached the end, 0 while it runs.
     */
    public void setPlayFinish(int finish) {
        mPlayFinish = finish;
    }

    private int getWidthForScale() {
        int width = getWidth();
        // Before layout getWidth is 0; returning 1 keeps both conversions from dividing by zero.
        return width > 0 ? width : 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int center = height / 2;
        // Drawn before the early return, so an empty view still shows the axis.
        canvas.drawLine(0, center, width, center, mCenterPaint);
        if (mHeights == null || mHeights.length == 0 || width == 0) {
            return;
        }
        // The half-height open to a bar: height 200 gives center 100, and a line offset of 20 at
        // density 2 leaves 100 − 20 = 80. The clamp keeps a large offset from flipping the bars.
        float half = Math.max(0, center - mLineOffset * mDensity / 2f);
        for (int x = 0; x < width; x++) {
            // Each column samples one frame, and the long product avoids int overflow on long
            // clips. With 1000 frames over 400 columns, column 200 reads frame 500.
            int frame = (int) ((long) x * mHeights.length / width);
            float h = mHeights[Math.min(frame, mHeights.length - 1)] * half;
            Paint paint = (mPlayFinish == 0 && mPlaybackPos >= 0 && x < mPlaybackPos) ? mPlayedPaint : mWavePaint;
            // The extra pixel below the centre gives a silent frame a visible 1-pixel bar.
            canvas.drawLine(x, center - h, x, center + 1 + h, paint);
        }
        if (mPlaybackPos >= 0 && mPlayFinish == 0) {
            canvas.drawLine(mPlaybackPos, 0, mPlaybackPos, height, mLinePaint);
        }
    }
}
