/*
 * Adds only the three standard View constructors, each forwarding its arguments unchanged to the
 * matching CircleProgressBar constructor.
 */
package net.quavaro.hosting.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round progress of an audio player: the arc follows the playback position against the track
 * length (setMax with the duration, setProgress with the current position).
 */
public class MRoundProgressBar extends CircleProgressBar {

    public MRoundProgressBar(Context context) {
        super(context);
    }

    public MRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
