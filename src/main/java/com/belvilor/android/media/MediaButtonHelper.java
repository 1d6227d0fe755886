package com.belvilor.android.media;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Media button registration.
 */
public class MediaButtonHelper {

    /** Makes the component the receiver of the media buttons. */
    @SuppressWarnings("deprecation")
    public static void registerMediaButtonEventReceiver(AudioManager audioManager, ComponentName receiver) {
        // A deprecated platform call. The component should name a broadcast receiver, which then
        // gets ACTION_MEDIA_BUTTON intents.
        audioManager.registerMediaButtonEventReceiver(receiver);
    }
}
