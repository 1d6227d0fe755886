package com.belvilor.android.e.a;

import android.content.ComponentName;
import android.media.AudioManager;

/**
 * Media button registration.
 */
public class b {

    /** Makes the component the receiver of the media buttons. */
    @SuppressWarnings("deprecation")
    public static void a(AudioManager audioManager, ComponentName receiver) {
        audioManager.registerMediaButtonEventReceiver(receiver);
    }
}
