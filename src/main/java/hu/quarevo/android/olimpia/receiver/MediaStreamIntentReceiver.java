/*
 * Receives media button broadcasts and keeps only key-down presses. It maps the key code to one of
 * MediaPlayerService's action strings and starts that service with an explicit intent carrying the
 * action. Other intents and unmapped keys are ignored.
 */
package hu.quarevo.android.olimpia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import hu.quarevo.android.olimpia.service.MediaPlayerService;

/**
 * Turns media button presses into MediaPlayerService actions.
 */
public class MediaStreamIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // A button press sends both a down event and an up event. Acting only on ACTION_DOWN makes
        // each press start the service once.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        String action;
        switch (event.getKeyCode()) {
        // A headset's single button is handled like play/pause, so it toggles playback.
        case KeyEvent.KEYCODE_HEADSETHOOK:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            action = MediaPlayerService.ACTION_TOGGLE_PLAYBACK;
            break;
        case KeyEvent.KEYCODE_MEDIA_PLAY:
            action = MediaPlayerService.ACTION_PLAY;
            break;
        case KeyEvent.KEYCODE_MEDIA_PAUSE:
            action = MediaPlayerService.ACTION_PAUSE;
            break;
        case KeyEvent.KEYCODE_MEDIA_STOP:
            action = MediaPlayerService.ACTION_STOP;
            break;
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            action = MediaPlayerService.ACTION_REWIND;
            break;
        // Unmapped keys, such as KEYCODE_MEDIA_NEXT, return before any service is started.
        default:
            return;
        }
        // setClass makes the intent explicit, so it reaches MediaPlayerService by component and
        // not only by its action string.
        context.startService(new Intent(action).setClass(context, MediaPlayerService.class));
    }
}
