/*
 * Checks media playback through the player screen, the schedule's menu items and
 * MediaPlayerService. The service is built directly and bound back to every activity that binds to
 * it, so the tests can read its player state. Because it is built this way, the startService
 * commands the app sends must be delivered to it by hand. untilState idles, delivers those
 * commands and polls the state, while the ApiServer logs the stream and video lookups the service
 * makes. Connectivity and the mobile-data warning preference are set per test to reach the warning
 * dialog, the disconnected exit or plain playback.
 */
package hu.quarevo.android.olimpia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belvilor.android.wifi.WifiLocker;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.service.MediaPlayerService;
import hu.quarevo.android.olimpia.ui.activity.phone.SheduleActivity;
import hu.quarevo.android.olimpia.ui.fragment.EventListFragment;
import hu.quarevo.android.olimpia.util.SettingsUtils;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    @After
    public void closeScreens() {
        TestApp.closeAll();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private MediaPlayerService service;

    /**
     * Registers the four media URLs with ShadowMediaPlayer, with no preparation delay, so prepare
     * succeeds and the player can reach the playing state.
     */
    @Before
    public void setUp() throws Exception {
        server = TestApp.freshInstall();
        // The device's decoder: the stand-in's media URLs play for a minute.
        for (String media : new String[] { "m1-hq", "m1-lq", "mr1-hq", "501-hq" }) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.getBaseUrl() + "/media/" + media + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // Binding to MediaPlayerService returns this same instance's binder, so the activities and
        // the test share one service.
        service = Robolectric.buildService(MediaPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class),
                service.onBind(null));
    }

    /** Hands the service the commands the app started it with, as the platform would (Robolectric lists bindings too). */
    private void deliverStartedCommands() {
        Intent intent;
        // Drains the whole queue of recorded starts. Each command goes to onStartCommand with
        // start id 1.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getAction() != null) {
                service.onStartCommand(intent, 0, 1);
            }
        }
    }

    private void untilState(int state) throws InterruptedException {
        // Commands are delivered again on each poll, because the app may start the service again
        // while the test idles.
        TestApp.idleUntil(() -> {
            deliverStartedCommands();
            return service.getPlayerStatus() == state;
        });
        assertEquals(state, service.getPlayerStatus());
    }

    private List<String> lookups() {
        // Returns the stream lookup paths the server received, in request order.
        return server.getRequests().stream().filter(r -> r.startsWith("/v2/stream/")).collect(Collectors.toList());
    }

    private VideoPlayerActivity openPlayer(Intent intent) {
        return TestApp.open(VideoPlayerActivity.class, intent);
    }

    @Test
    public void liveRowOpensThePlayerAfterTheMobileDataWarning() throws Exception {
        SheduleActivity schedule = TestApp.open(SheduleActivity.class, null);
        EventListFragment list = (EventListFragment) schedule.getSupportFragmentManager().findFragmentById(R.id.shedule_container);
        TestApp.idleUntil(() -> list.getListAdapter() != null && list.getListAdapter().getCount() > 0);
        ListView rows = list.getListView();
        // Scans the schedule's rows for the event whose first cursor column is 801, and taps that
        // row.
        for (int i = 0; i < rows.getCount(); i++) {
            if (((Cursor) rows.getItemAtPosition(i)).getLong(0) == 801) {
                rows.performItemClick(null, i, 801);
            }
        }
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("stream", play.getStringExtra("type"));

        VideoPlayerActivity player = openPlayer(play);
        // On mobile data the warning comes first, its checkbox unticked; allowing starts playback.
        Dialog warning = ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled, so playback only starts through its buttons.
        assertTrue(warning.isShowing());
        assertFalse(((CheckBox) warning.findViewById(R.id.dont_care)).isChecked());
        assertFalse(shadowOf(warning).isCancelable());
        warning.findViewById(R.id.action_ok).performClick();
        untilState(MediaPlayerService.STATE_PLAYING);
        // The first lookup asks for the m1 stream in hq quality. Once it is playing, the progress
        // bar is hidden.
        assertTrue(lookups().get(0).matches("/v2/stream/\\d+/m1\\?type=hq"));
        assertEquals(View.INVISIBLE, player.findViewById(R.id.media_progressbar).getVisibility());

        // Choosing low quality makes a second lookup with type=lq and marks the low button as
        // selected.
        player.findViewById(R.id.media_quality_low).performClick();
        untilState(MediaPlayerService.STATE_PLAYING);
        assertTrue(lookups().get(1).endsWith("/m1?type=lq"));
        assertTrue(player.findViewById(R.id.media_quality_low).isSelected());

        // A stop command sent straight to the service also finishes the player screen.
        service.onStartCommand(new Intent(MediaPlayerService.ACTION_STOP), 0, 2);
        assertTrue(player.isFinishing());
    }

    @Test
    public void failedLookupShowsTheError() throws Exception {
        // Turns the mobile-data warning off, so playback starts without the dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(SettingsUtils.WARN_MOBILE_DATA_USAGE, false).commit();
        openPlayer(new Intent(app, VideoPlayerActivity.class).putExtra("url", "stream/1/m9").putExtra("type", "stream"));
        TestApp.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast shows the server's message for the unknown stream m9.
        assertEquals("Unknown stream: m9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerClosesWithoutStartingWhenDisconnected() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a disconnected Wi-Fi network as the active one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        VideoPlayerActivity player = openPlayer(new Intent(app, VideoPlayerActivity.class)
                .putExtra("url", "stream/1/m1").putExtra("type", "stream"));
        // With no connection, the player finishes at once and shows a toast. It shows no warning
        // dialog and starts no service.
        assertTrue(player.isFinishing());
        assertEquals(app.getString(R.string.cant_play_stream_while_disconnected), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Clicks the radio menu item and returns the same activity, so a call can be chained onto
     * opening it.
     */
    private SheduleActivity clickRadio(SheduleActivity schedule) {
        shadowOf(schedule).clickMenuItem(R.id.menu_radio);
        return schedule;
    }

    @Test
    public void radioItemStartsAndStopsTheRadioWithItsNotification() throws Exception {
        // The first click starts the radio stream mr1 in hq quality, as a foreground service whose
        // ticker starts with "Rádió:".
        SheduleActivity schedule = clickRadio(TestApp.open(SheduleActivity.class, null));
        untilState(MediaPlayerService.STATE_PLAYING);
        assertTrue(lookups().contains("/v2/stream/0/mr1?type=hq"));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(shadowOf(service).getLastForegroundNotification().tickerText.toString().startsWith("Rádió:"));

        // A second click on the same item stops playback and removes the foreground notification.
        clickRadio(schedule);
        untilState(MediaPlayerService.STATE_STOPPED);
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void mediaButtonTogglesPlayback() throws Exception {
        // On Wi-Fi the stream holds a wifi lock while it plays.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network makes the service hold a wifi lock while it plays.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Starts the radio directly with ACTION_URL, with no player screen.
        service.onStartCommand(new Intent(MediaPlayerService.ACTION_URL).putExtra("baseUrl", "stream/0/mr1")
                .putExtra("type", "radio"), 0, 1);
        untilState(MediaPlayerService.STATE_PLAYING);

        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        // The same play/pause key broadcast toggles the state: the first one pauses and releases
        // the lock, the second one resumes and takes it again.
        app.sendBroadcast(button);
        untilState(MediaPlayerService.STATE_PAUSED);
        assertFalse(wifiLockHeld());
        app.sendBroadcast(button);
        untilState(MediaPlayerService.STATE_PLAYING);
        assertTrue(wifiLockHeld());
    }

    /**
     * Reads the service's private mWifiLock field by reflection. Renaming that field makes this
     * helper throw NoSuchFieldException.
     */
    private boolean wifiLockHeld() throws Exception {
        Field lock = MediaPlayerService.class.getDeclaredField("mWifiLock");
        lock.setAccessible(true);
        return ((WifiLocker) lock.get(service)).isHeld();
    }

    @Test
    public void videoControlsWaitForTheServiceAndTheBindingEndsOnce() throws Exception {
        // setup() runs the player through create, start and resume, so its views exist before the
        // taps.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(app, VideoPlayerActivity.class).putExtra("url", "video/1/501").putExtra("type", "video")).setup();
        VideoPlayerActivity player = controller.get();
        // While the mobile-data warning holds the service back, play and quality taps do nothing.
        player.findViewById(R.id.media_button_play).performClick();
        player.findViewById(R.id.media_quality_hd).performClick();
        // Allowing mobile data starts playback. The video lookup for 501 still asks for hq quality
        // after the earlier taps.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_ok).performClick();
        untilState(MediaPlayerService.STATE_PLAYING);
        assertTrue(server.getRequests().stream().anyMatch(r -> r.matches("/v2/video/\\d+/501\\?type=hq")));

        // Pausing twice with a resume between them must leave exactly one unbound connection, so
        // the binding ends only once.
        controller.pause().resume().pause();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        controller.stop().destroy();
    }

    @Test
    public void reminderChoiceIsStoredAndShownNextTime() throws Exception {
        SheduleActivity schedule = TestApp.open(SheduleActivity.class, null);
        shadowOf(schedule).clickMenuItem(R.id.menu_reminder);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.list);
        // On the first opening the reminder list has option 0 checked.
        assertEquals(0, options.getCheckedItemPosition());
        options.setItemChecked(2, true);
        dialog.findViewById(R.id.action_ok).performClick();
        // Confirming option 2 stores 2 under SET_REMINDER_KEY in the default shared preferences.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt(SettingsUtils.SET_REMINDER_KEY, 0));

        shadowOf(schedule).clickMenuItem(R.id.menu_reminder);
        // Waits for a new dialog, not the one from the first opening, before checking that it
        // starts with option 2 checked.
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).getCheckedItemPosition());
    }
}
