/*
 * Shows a clock that runs from a seed time, not from the device clock: the text is always baseTime
 * plus the elapsedRealtime that has passed since baseElapsed was taken. The constructor seeds both
 * fields from the device's wall time and draws once. Only setTime starts the per-second ticker,
 * which redraws and then reschedules itself on mHandler.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A TextView that shows a running clock ("HH:mm:ss"). setTime seeds it with a time in milliseconds
 * (the server's time); it then ticks on from there each second. The owner stops it by clearing
 * mHandler's callbacks.
 */
public class DigitalClock extends TextView {

    /**
     * Bound to the main looper, so ticker posts always run on the UI thread.
     */
    public Handler mHandler;
    private long baseTime;
    /**
     * Always set together with baseTime; elapsedRealtime keeps counting through sleep and ignores
     * wall clock changes.
     */
    private long baseElapsed;
    private final SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showNow();
            long now = SystemClock.uptimeMillis();
            // Aims at the next whole second of uptime: now 12345 gives 12345 + 655 = 13000, and
            // exactly 13000 gives 14000.
            mHandler.postAtTime(this, now + (1000 - now % 1000));
        }
    };

    public DigitalClock(Context context) {
        this(context, null);
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler(Looper.getMainLooper());
        baseTime = System.currentTimeMillis();
        baseElapsed = SystemClock.elapsedRealtime();
        showNow();
    }

    /**
     * @param millis the current time in milliseconds, as the server gives it
     */
    public void setTime(long millis) {
        baseTime = millis;
        baseElapsed = SystemClock.elapsedRealtime();
        // Drops any pending tick first, so repeated setTime calls never leave two
        // self-rescheduling chains running.
        mHandler.removeCallbacks(ticker);
        // Runs on the caller's thread and calls setText, so setTime must be called on the main
        // thread.
        ticker.run();
    }

    private void showNow() {
        long now = baseTime + (SystemClock.elapsedRealtime() - baseElapsed);
        setText(format.format(new Date(now)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing restarts the ticker on reattach; it resumes only with the next setTime.
        mHandler.removeCallbacks(ticker);
    }
}
