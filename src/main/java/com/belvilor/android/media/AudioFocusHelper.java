package com.belvilor.android.media;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and gives up the music stream's audio focus, and tells the listener of focus changes.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private final AudioManager mAudioManager;
    private final MusicFocusable mListener;

    public AudioFocusHelper(Context context, MusicFocusable listener) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mListener = listener;
    }

    /** Requests the focus; true when granted. */
    public boolean requestFocus() {
        // Asks for lasting focus on the music stream. Later changes arrive through
        // onAudioFocusChange.
        return mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** Gives up the focus; true when done. */
    public boolean abandonFocus() {
        return mAudioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
        case AudioManager.AUDIOFOCUS_GAIN:
            mListener.onGainedAudioFocus();
            break;
        case AudioManager.AUDIOFOCUS_LOSS:
        // Lasting and transient loss both reach the listener as loss without ducking, so it cannot
        // tell them apart.
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            mListener.onLostAudioFocus(false);
            break;
        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            mListener.onLostAudioFocus(true);
            break;
        // Any other code is ignored.
        default:
            break;
        }
    }
}
