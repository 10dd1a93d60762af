/*
 * Stand-in for com.piterwilson.audio.MP3RadioStreamDelegate (MP3RadioStreamPlayer library, not
 * served by any registry): what an MP3RadioStreamPlayer tells its owner. Calls may come on any
 * thread.
 */
package com.piterwilson.audio;

public interface MP3RadioStreamDelegate {
    void onRadioPlayerPlaybackStarted(MP3RadioStreamPlayer player);

    void onRadioPlayerStopped(MP3RadioStreamPlayer player);

    void onRadioPlayerError(MP3RadioStreamPlayer player);

    void onRadioPlayerBuffering(MP3RadioStreamPlayer player);
}
