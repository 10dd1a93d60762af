/*
 * The MediaPlayer is created, given its path and prepared synchronously in the constructor, so
 * construction blocks until the file is ready and a bad path surfaces there as IOException. Every
 * control method checks for null, so after release they do nothing and getCurrentPosition returns
 * 0.
 */
package net.quavaro.hosting.common.recorder.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio file through MediaPlayer. The file is prepared in the constructor, so the
 * player can be started, paused and moved at once; positions are in milliseconds.
 */
public class MyAudioPlayer {

    private MediaPlayer mediaPlayer;
    private OnPlayerCompletionListener completionListener;

    public MyAudioPlayer(String path) throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        // The listener field is read when playback ends, not when this callback is registered, so
        // setOnCompletion can be called at any time before the end.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    public void setOnCompletion(OnPlayerCompletionListener listener) {
        this.completionListener = listener;
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        // Pausing a player that is not playing is skipped rather than passed on to MediaPlayer.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Frees the player; the object cannot be used afterwards.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field is what turns later calls into no-ops.
            mediaPlayer = null;
        }
    }

    public interface OnPlayerCompletionListener {
        void onCompletion();
    }
}
