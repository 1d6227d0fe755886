package hu.quarevo.android.olimpia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.data.table.Event;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.service.RemoteSyncService;
import hu.quarevo.android.olimpia.ui.activity.phone.SheduleActivity;
import hu.quarevo.android.olimpia.ui.fragment.EventListFragment;
import hu.quarevo.android.olimpia.ui.fragment.dialog.SheduleDatePickerDialogFragment;
import hu.quarevo.android.olimpia.util.SettingsUtils;
import hu.quarevo.android.olimpia.widget.EventProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SheduleActivityTest {

    @After
    public void closeScreens() {
        TestApp.closeAll();
    }

    private SheduleActivity activity;
    private ApiServer server;

    private SheduleActivity openSchedule() throws Exception {
        server = TestApp.freshInstall();
        TestApp.runIntentService(RemoteSyncService.class, new Intent());
        activity = TestApp.open(SheduleActivity.class, null);
        return activity;
    }

    private EventListFragment list() {
        return (EventListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.shedule_container);
    }

    /** The texts of the shown rows, once the day's sync and the list's loader have shown the expected ones. */
    private List<String> rows(List<String> expected) throws InterruptedException {
        TestApp.idleUntil(() -> expected.equals(shownRows()));
        return shownRows();
    }

    private List<String> shownRows() {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list() == null ? null : list().getListAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Cursor row = (Cursor) adapter.getItem(i);
            rows.add(row.getString(row.getColumnIndex("text_content")));
        }
        return rows;
    }

    /** The empty list's message. */
    private String emptyMessage(String expected) throws InterruptedException {
        TestApp.idleUntil(() -> list().getView() != null && expected.equals(message()));
        return message();
    }

    private String message() {
        return ((TextView) list().getView().findViewById(R.id.empty_error_message)).getText().toString();
    }

    /** Today's stand-in events (by local day), in start order. */
    private List<String> todays(String... ids) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long from = day.getTimeInMillis() / 1000;
        List<String> texts = new ArrayList<>();
        for (String id : ids) {
            long start = server.get("event", id).get("start_time_unix").getAsLong();
            if (start >= from && start < from + 86400) {
                texts.add(server.get("event", id).get("text_content").getAsString());
            }
        }
        return texts;
    }

    @Test
    public void scheduleShowsTheDayFilteredAndOtherDays() throws Exception {
        openSchedule();
        List<String> today = todays("802", "801", "803");
        assertEquals(today, rows(today));
        // The live event's row shows how far it has got.
        int live = today.indexOf("Úszás, női 200 m pillangó, döntő");
        TestApp.idleUntil(() -> list().getListView().getChildCount() > 0);
        EventProgressBar progress = (EventProgressBar) list().getListView().getChildAt(live)
                .findViewById(R.id.event_progress_bar);
        assertTrue(progress.getProgress() > 0 && progress.getProgress() < 100);

        activity.getSupportActionBar().setSelectedNavigationItem(1);
        assertEquals(todays("802", "801"), rows(todays("802", "801")));

        // Favourites without a favourite sport: the button leads to choosing them.
        activity.getSupportActionBar().setSelectedNavigationItem(2);
        TestApp.idleUntil(() -> list().getView() != null);
        list().getView().findViewById(R.id.go_to_favorites).performClick();
        assertEquals(FavoriteSportPreferenceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // One sport.
        activity.getSupportActionBar().setSelectedNavigationItem(3);
        Spinner sports = (Spinner) activity.findViewById(R.id.shedule_sport);
        assertEquals(View.VISIBLE, sports.getVisibility());
        for (int i = 0; i < sports.getCount(); i++) {
            if (sports.getItemIdAtPosition(i) == 3) {
                sports.setSelection(i);
            }
        }
        assertEquals(todays("803"), rows(todays("803")));

        // Another day from the calendar: 31 July 2012.
        activity.getSupportActionBar().setSelectedNavigationItem(0);
        activity.findViewById(R.id.shedule_date).performClick();
        TestApp.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("datePicker") != null);
        SheduleDatePickerDialogFragment picker =
                (SheduleDatePickerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker");
        GridView days = (GridView) picker.getDialog().findViewById(R.id.days);
        shadowOf(days).populateItems();
        Calendar july31 = Calendar.getInstance();
        july31.setTimeInMillis(1343736000000L);
        int position = -1;
        for (int i = 0; i < days.getCount(); i++) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis((Long) days.getItemAtPosition(i));
            if (c.get(Calendar.DAY_OF_YEAR) == july31.get(Calendar.DAY_OF_YEAR)) {
                position = i;
            }
        }
        days.performItemClick(days.getChildAt(position), position, position);
        List<String> july31Events = List.of("Úszás, női 200 m pillangó, előfutam", "Vívás, női párbajtőr, döntő");
        assertEquals(july31Events, rows(july31Events));

        // A scrolled list keeps its place through the ten-second refreshes.
        for (int i = 0; i < 20; i++) {
            ContentValues event = new ContentValues();
            event.put("_id", 9000 + i);
            event.put("start_time", 1343736000L + i * 60);
            event.put("end_time", 1343736000L + i * 60 + 30);
            event.put("text_content", "Esemény " + i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(Event.CONTENT_URI, event);
        }
        TestApp.idleUntil(() -> shownRows().size() == 22);
        ListView events = list().getListView();
        events.setSelection(5);
        TestApp.idleUntil(() -> events.getFirstVisiblePosition() == 5);
        for (int refresh = 0; refresh < 2; refresh++) {
            Cursor shown = ((CursorAdapter) list().getListAdapter()).getCursor();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            TestApp.idleUntil(() -> ((CursorAdapter) list().getListAdapter()).getCursor() != shown);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, events.getFirstVisiblePosition());
    }

    @Test
    public void daysOutsideTheGamesShowTheirMessages() throws Exception {
        openSchedule();
        // Favourite sports with nothing today, which is after the games.
        ContentValues favorite = new ContentValues();
        favorite.put("is_favorite", 1);
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(Uri.withAppendedPath(Sport.CONTENT_URI, "5"), favorite, null, null);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(SettingsUtils.HAS_FAVORITE_SPORT, true).commit();
        activity.getSupportActionBar().setSelectedNavigationItem(2);
        String afterGames = activity.getString(R.string.message_no_newer_games);
        assertEquals(afterGames, emptyMessage(afterGames));

        Calendar before = Calendar.getInstance(TimeZone.getDefault());
        before.setTimeInMillis(activity.getResources().getInteger(R.integer.min_time) * 1000L - 5 * 86400000L);
        activity.onDateSelected(before.getTimeInMillis());
        String beforeGames = activity.getString(R.string.message_no_older_games);
        assertEquals(beforeGames, emptyMessage(beforeGames));
    }
}
