package com.belvilor.android.media;

/**
 * Told when the app gains or loses the audio focus.
 */
public interface MusicFocusable {

    /**
     * Called whenever focus comes back, including after a transient loss.
     */
    void onGainedAudioFocus();

    /** canDuck: playback may go on quietly. */
    void onLostAudioFocus(boolean canDuck);
}
