/*
 * Stand-in base of the sound sources an AudioWaveView follows (com.shuyu.waveview, the
 * AudioWaveView library, not served by any registry). The view keeps drawing while its source
 * is not paused.
 */
package com.shuyu.waveview;

public abstract class BaseRecorder {

    /** True while the source is paused. */
    public abstract boolean isPause();
}
