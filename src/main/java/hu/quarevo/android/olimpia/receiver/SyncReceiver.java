/*
 * Sets and cancels a repeating alarm whose broadcast comes back to this receiver, which then
 * starts RemoteSyncService. startSyncInterval and cancelSync build the same PendingIntent, so a
 * cancel matches the alarm that was set.
 */
package hu.quarevo.android.olimpia.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import hu.quarevo.android.olimpia.service.RemoteSyncService;
import hu.quarevo.android.olimpia.util.SettingsUtils;

/**
 * Target of the background sync alarm: each alarm starts RemoteSyncService.
 */
public class SyncReceiver extends BroadcastReceiver {

    private static final long SYNC_INTERVAL = AlarmManager.INTERVAL_HOUR;

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, RemoteSyncService.class));
    }

    /** Arms the inexact repeating sync alarm. */
    public static void startSyncInterval(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so an alarm that falls due during sleep fires
        // at the next wake. The first alarm is due one interval from now, and after that about
        // hourly, with the system free to batch it with others.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + SYNC_INTERVAL,
                SYNC_INTERVAL, getSyncIntent(context));
    }

    /** Cancels the sync alarm. */
    public static void cancelSync(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getSyncIntent(context));
    }

    private static PendingIntent getSyncIntent(Context context) {
        // Each call uses the same component, action, request code 0 and no flags. getBroadcast
        // therefore gives an intent equal to the one set earlier, which AlarmManager.cancel needs
        // in order to find the alarm.
        Intent intent = new Intent(context, SyncReceiver.class).setAction(SettingsUtils.SYNC_CRON_TRIGGER);
        return PendingIntent.getBroadcast(context, 0, intent, 0);
    }
}
