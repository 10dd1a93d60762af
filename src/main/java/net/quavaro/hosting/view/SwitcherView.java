/*
 * Cycles a list of strings through a TextSwitcher on the main thread. setResource copies the list
 * and shows its first entry without animation. startRolling posts a Runnable that advances the
 * index and reposts itself every interval milliseconds, and stopRolling or detaching from the
 * window removes it. makeView supplies the single-line TextViews the switcher alternates between,
 * and the two translations slide each new line up from below while the old one leaves upward.
 */
package net.quavaro.hosting.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line headline strip that rolls through its texts (setResource, then startRolling), one
 * every few seconds, sliding up.
 */
public class SwitcherView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int DEFAULT_INTERVAL = 3000;

    /**
     * This is the view's own copy of the texts. getResource returns this live list, so edits made
     * through it bypass setResource and do not reset the index.
     */
    private final List<String> resource = new ArrayList<String>();
    private int currentIndex = 0;
    private int interval = DEFAULT_INTERVAL;
    private boolean rolling;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable roller = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself, without reposting, once stopRolling has cleared the flag or
            // the list has been emptied.
            if (!rolling || resource.isEmpty()) {
                return;
            }
            // Wraps around: with three texts the index goes 0, 1, 2, 0.
            currentIndex = (currentIndex + 1) % resource.size();
            setText(resource.get(currentIndex));
            handler.postDelayed(this, interval);
        }
    };

    public SwitcherView(Context context) {
        this(context, null);
    }

    public SwitcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(300);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(14);
        return tv;
    }

    public void setResource(List<String> list) {
        resource.clear();
        if (list != null) {
            resource.addAll(list);
        }
        currentIndex = 0;
        // setCurrentText shows the first text at once, without the slide. An empty list shows an
        // empty line.
        setCurrentText(resource.isEmpty() ? "" : resource.get(0));
    }

    public List<String> getResource() {
        return resource;
    }

    public String getCurrentItem() {
        return resource.isEmpty() ? "" : resource.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setInterval(int millis) {
        interval = millis;
    }

    public void startRolling() {
        rolling = true;
        // Removing any pending post first keeps repeated calls from running two loops at once.
        handler.removeCallbacks(roller);
        // With one text or none nothing is posted, although rolling still becomes true.
        if (resource.size() > 1) {
            handler.postDelayed(roller, interval);
        }
    }

    public void stopRolling() {
        rolling = false;
        handler.removeCallbacks(roller);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending post is dropped and rolling keeps its value, so startRolling must be
        // called again after reattaching.
        handler.removeCallbacks(roller);
    }
}
