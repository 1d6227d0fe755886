package com.belvilor.android.e.b;

/**
 * Told when the app gains or loses the audio focus.
 */
public interface a {

    void onGainedAudioFocus();

    /** canDuck: playback may go on quietly. */
    void onLostAudioFocus(boolean canDuck);
}
