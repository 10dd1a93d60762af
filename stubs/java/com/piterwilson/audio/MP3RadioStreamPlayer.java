/*
 * Stand-in for com.piterwilson.audio.MP3RadioStreamPlayer (MP3RadioStreamPlayer library, not
 * served by any registry). Hands the stream on to Android's MediaPlayer:
 * play() prepares the URL asynchronously (delegate: buffering, then playback started once it
 * plays); the end of the stream, stop() and errors tell the delegate stopped or error. A stopped
 * player does not start again: make a new one.
 * Positions and durations are in microseconds (MediaPlayer's milliseconds x 1000).
 * The data list given by setDataList gets the peak of each waveform capture of the playing
 * sound (android.media.audiofx.Visualizer), keeping the newest maxSize; where the device offers
 * no Visualizer the list stays as it is.
 */
package com.piterwilson.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.Log;

import com.shuyu.waveview.BaseRecorder;

import java.io.IOException;
import java.util.ArrayList;

public class MP3RadioStreamPlayer extends BaseRecorder {

    private static final String TAG = "MP3RadioStreamPlayer";

    private String urlString;
    private MP3RadioStreamDelegate delegate;
    private ArrayList<Short> dataList;
    private int maxSize;
    private MediaPlayer mediaPlayer;
    private Visualizer visualizer;
    private boolean prepared;
    private boolean pause;
    private boolean stopped;

    public MP3RadioStreamPlayer() {
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public void setDelegate(MP3RadioStreamDelegate delegate) {
        this.delegate = delegate;
    }

    /** The list to fill with waveform peaks, holding at most maxSize of the newest. */
    public void setDataList(ArrayList<Short> dataList, int maxSize) {
        this.dataList = dataList;
        this.maxSize = maxSize;
    }

    /** Starts streaming urlString; throws IOException when the source cannot be set. */
    public void play() throws IOException {
        if (mediaPlayer != null || stopped) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (stopped) {
                    return;
                }
                prepared = true;
                if (!pause) {
                    mp.start();
                }
                startVisualizer();
                if (delegate != null) {
                    delegate.onRadioPlayerPlaybackStarted(MP3RadioStreamPlayer.this);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "error " + what + "/" + extra + " playing " + urlString);
                if (delegate != null) {
                    delegate.onRadioPlayerError(MP3RadioStreamPlayer.this);
                }
                return true;
            }
        });
        mediaPlayer.setDataSource(urlString);
        if (delegate != null) {
            delegate.onRadioPlayerBuffering(this);
        }
        mediaPlayer.prepareAsync();
    }

    /** Stops for good and tells the delegate. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        stopVisualizer();
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop: " + e);
            }
        }
        if (delegate != null) {
            delegate.onRadioPlayerStopped(this);
        }
    }

    /** Frees the MediaPlayer. */
    public void release() {
        stopVisualizer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        stopped = true;
    }

    @Override
    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
        if (mediaPlayer == null || !prepared || stopped) {
            return;
        }
        if (pause) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    /** Moves to the position, in microseconds. */
    public void seekTo(long positionUs) {
        if (mediaPlayer != null && prepared && !stopped) {
            mediaPlayer.seekTo((int) (positionUs / 1000));
        }
    }

    /** Current position in microseconds, 0 before playback starts. */
    public long getCurPosition() {
        if (mediaPlayer != null && prepared && !stopped) {
            return mediaPlayer.getCurrentPosition() * 1000L;
        }
        return 0;
    }

    /** Length of the stream in microseconds, 0 while unknown. */
    public long getDuration() {
        if (mediaPlayer != null && prepared && !stopped) {
            return Math.max(0, mediaPlayer.getDuration()) * 1000L;
        }
        return 0;
    }

    private void startVisualizer() {
        if (dataList == null || mediaPlayer == null) {
            return;
        }
        try {
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                    addPeak(waveform);
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                }
            }, Math.min(Visualizer.getMaxCaptureRate(), 20000), true, false);
            visualizer.setEnabled(true);
        } catch (RuntimeException | LinkageError e) {
            Log.w(TAG, "no waveform: " + e);
            visualizer = null;
        }
    }

    private void stopVisualizer() {
        if (visualizer != null) {
            try {
                visualizer.setEnabled(false);
                visualizer.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "visualizer: " + e);
            }
            visualizer = null;
        }
    }

    /** Adds the peak of one capture (8-bit unsigned samples) to the data list. */
    private void addPeak(byte[] waveform) {
        if (dataList == null || waveform == null || pause) {
            return;
        }
        int peak = 0;
        for (byte b : waveform) {
            peak = Math.max(peak, Math.abs((b & 0xFF) - 128));
        }
        short value = (short) Math.min(Short.MAX_VALUE, peak * 256);
        synchronized (dataList) {
            dataList.add(value);
            while (maxSize > 0 && dataList.size() > maxSize) {
                dataList.remove(0);
            }
        }
    }
}
