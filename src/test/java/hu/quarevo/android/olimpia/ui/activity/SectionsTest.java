/*
 * Robolectric tests that drive the app's main screens over data synced at the start of each test.
 * Each test opens a screen, waits until a list or grid adapter holds the expected rows, then taps
 * or clicks and checks which activity the app starts next. The helpers form a chain: fragment
 * finds a fragment by container id, gridOf and listOf take its adapter, shown reads one cursor
 * column from every row, and column waits until those values match. nextStarted takes the next
 * started intent from the application shadow, and follow opens the activity that intent names.
 * Tests with xlarge-land qualifiers run the tablet layouts; the rest run the phone layouts.
 */
package hu.quarevo.android.olimpia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvilor.android.widget.HorizontalListView;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.service.RemoteSyncService;
import hu.quarevo.android.olimpia.ui.activity.phone.ParticipantViewActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.SportViewActivity;
import hu.quarevo.android.olimpia.ui.fragment.CustomGridFragment;
import hu.quarevo.android.olimpia.ui.fragment.ParticipantProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    /**
     * menuReachesEverySection pairs SECTIONS[i] with the i-th screen name, so this array and each
     * caller's names must keep the same order and length. An extra id without a matching name ends
     * in an ArrayIndexOutOfBoundsException.
     */
    private static final int[] SECTIONS = { R.id.menu_news, R.id.menu_sport_list, R.id.menu_participant_list,
            R.id.menu_ranking, R.id.menu_medal_table, R.id.menu_settings, R.id.menu_broadcasts };

    /**
     * Runs before every test, so each test starts from a fresh install holding the data from one
     * RemoteSyncService run with an empty intent.
     */
    @Before
    public void syncStandIn() throws Exception {
        TestApp.freshInstall();
        TestApp.runIntentService(RemoteSyncService.class, new Intent());
    }

    @After
    public void closeScreens() {
        // setParalympics is a static call, so its effect outlives the test. Resetting it here
        // keeps a paralympics test that fails before switching back from affecting the next test.
        OlimpiaApplication.setParalympics(false);
        TestApp.closeAll();
    }

    private static Intent nextStarted() {
        // Robolectric's getNextStartedActivity removes the intent from the queue and returns null
        // when nothing was started. Callers then fail with a NullPointerException on getComponent.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the intent names, as the platform would. */
    private static Activity follow(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, or getComponent is null. asSubclass throws
        // ClassCastException when the named class is not an Activity.
        return TestApp.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** The values of a column in the rows an adapter shows, once they are the expected ones. */
    private static List<String> column(Supplier<ListAdapter> adapter, String name, List<String> expected)
            throws InterruptedException {
        // The supplier is called again on every check, so an adapter or fragment created later is
        // still seen. The values are then read once more, and callers assert on that later read,
        // so a timeout still reports the values actually shown.
        TestApp.idleUntil(() -> expected.equals(shown(adapter.get(), name)));
        return shown(adapter.get(), name);
    }

    /**
     * A null adapter skips the loop and yields an empty list, so an expected empty list is matched
     * even before the adapter exists.
     */
    private static List<String> shown(ListAdapter adapter, String name) {
        List<String> values = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Treats each item as the adapter's cursor moved to row i, so the adapter must be
            // cursor-backed.
            Cursor row = (Cursor) adapter.getItem(i);
            if (row.getColumnIndex(name) < 0) {
                // A row without the column gives null, which never equals an expected list, so
                // waiting goes on while the adapter still holds some other query.
                return null;
            }
            values.add(row.getString(row.getColumnIndex(name)));
        }
        return values;
    }

    private static Fragment fragment(Activity activity, int id) {
        // Only works for support-library activities. The id is the fragment's container or tag id
        // in the layout.
        return ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(id);
    }

    private static ListAdapter gridOf(Activity activity, int id) {
        Fragment grid = fragment(activity, id);
        // Returns null until both the fragment and its view exist, so waiting callers see "not
        // yet" instead of a NullPointerException.
        return grid == null || grid.getView() == null ? null : ((CustomGridFragment) grid).getGridAdapter();
    }

    private static ListAdapter listOf(Activity activity, int id) {
        Fragment list = fragment(activity, id);
        // The instanceof test also covers a null fragment, and a non-list fragment in the
        // container gives null.
        return list instanceof ListFragment && list.getView() != null ? ((ListFragment) list).getListAdapter() : null;
    }

    private static void tap(final AbsListView list, final int position) throws InterruptedException {
        // Waits until the wanted child exists. The child index is the position minus the first
        // visible position; for example, position 3 with row 0 at the top uses child 3.
        TestApp.idleUntil(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    /**
     * Every menu click goes through the same home activity. For each section it checks the class
     * name of the started intent, then opens that screen and checks that its decor view is shown.
     */
    private static void menuReachesEverySection(String... screens) throws Exception {
        HomeActivity home = TestApp.open(HomeActivity.class, null);
        for (int i = 0; i < SECTIONS.length; i++) {
            shadowOf(home).clickMenuItem(SECTIONS[i]);
            Intent intent = nextStarted();
            assertEquals(screens[i], intent.getComponent().getClassName());
            assertTrue(screens[i], follow(intent).getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void menuReachesEverySectionOnAPhone() throws Exception {
        // Common package prefix; the phone variants sit in its phone subpackage.
        String a = "hu.quarevo.android.olimpia.ui.activity.";
        menuReachesEverySection(a + "phone.ArticleActivity", a + "SportActivity", a + "ParticipantListActivity",
                a + "phone.RankingActivity", a + "phone.MedalTableActivity", a + "PreferenceActivity",
                a + "phone.SheduleActivity");
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void menuReachesEverySectionOnATablet() throws Exception {
        // Same prefix; on xlarge-land the article, ranking, medal table and schedule entries must
        // resolve to the tablet subpackage.
        String a = "hu.quarevo.android.olimpia.ui.activity.";
        menuReachesEverySection(a + "tablet.ArticleActivity", a + "SportActivity", a + "ParticipantListActivity",
                a + "tablet.RankingActivity", a + "tablet.MedalTableActivity", a + "PreferenceActivity",
                a + "tablet.SheduleActivity");
    }

    @Test
    public void sportOpensWithItsEventsAndArticles() throws Exception {
        final SportActivity sports = TestApp.open(SportActivity.class, null);
        assertEquals(List.of("Kajak-kenu", "Úszás", "Vívás"),
                column(() -> gridOf(sports, R.id.root_container), "name", List.of("Kajak-kenu", "Úszás", "Vívás")));
        // Position 1 is the second grid cell, the second name in the list asserted above.
        tap(((CustomGridFragment) fragment(sports, R.id.root_container)).getGridView(), 1);
        final Activity sport = follow(nextStarted());
        assertEquals(SportViewActivity.class, sport.getClass());

        List<String> events = new ArrayList<>();
        // Today's swimming: the live final (when it began today).
        long start = ApiServer.start().get("event", "801").get("start_time_unix").getAsLong();
        // Midnight is taken in the JVM's default time zone.
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        // start_time_unix is in seconds, so midnight is divided down from milliseconds. The
        // milliseconds field is never cleared, but integer division drops it. For example,
        // midnight at 1,700,000,000,000 ms gives 1,700,000,000 s, and a start one second earlier
        // leaves the event out of the expected list.
        if (start >= midnight.getTimeInMillis() / 1000) {
            events.add("Úszás, női 200 m pillangó, döntő");
        }
        // The expected list may be empty. Then it only matches an adapter with no rows, or one not
        // created yet.
        assertEquals(events, column(() -> listOf(sport, R.id.tab_content), "text_content", events));

        ((ViewGroup) sport.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // After switching to the second tab, the same tab_content container shows articles, read
        // by their "title" column.
        List<String> articles = List.of("Az eredményhirdetés", "Kovács Anna győzelme", "Kovács Anna olimpiai bajnok",
                "Világcsúcs a medencében");
        assertEquals(articles, column(() -> listOf(sport, R.id.tab_content), "title", articles));
    }

    @Test
    public void participantsAreSearchedAndOpenWithProfileArticlesAndSport() throws Exception {
        final ParticipantListActivity participants = TestApp.open(ParticipantListActivity.class, null);
        List<String> all = List.of("Horváth Zsófia", "Kovács Anna", "Nagy Péter", "Szabó Éva", "Tóth Gábor", "Varga Bence");
        assertEquals(all, column(() -> gridOf(participants, R.id.participant_list), "name", all));

        // Search is delivered as an ACTION_SEARCH intent to onNewIntent on the running activity,
        // as a search dialog would.
        participants.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Anna"));
        assertEquals(List.of("Kovács Anna"),
                column(() -> gridOf(participants, R.id.participant_list), "name", List.of("Kovács Anna")));
        participants.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Zoltán"));
        // The result is not asserted; the wait only makes sure the empty result is in place before
        // the empty-state text is read.
        column(() -> gridOf(participants, R.id.participant_list), "name", List.of());
        assertEquals(participants.getString(R.string.no_participants_found),
                ((TextView) participants.findViewById(R.id.empty_text)).getText().toString());

        participants.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Nagy P"));
        column(() -> gridOf(participants, R.id.participant_list), "name", List.of("Nagy Péter"));
        // After the "Nagy P" filter the grid holds one row, so position 0 is the single match.
        tap(((CustomGridFragment) fragment(participants, R.id.participant_list)).getGridView(), 0);
        final Activity participant = follow(nextStarted());
        assertEquals(ParticipantViewActivity.class, participant.getClass());
        // The profile fills in after the activity opens, so the name is waited for before the
        // other fields are checked.
        TestApp.idleUntil(() -> "Nagy Péter".equals(text(participant, R.id.participant_name)));
        assertEquals("Ezüstérem, K-1 1000 m", text(participant, R.id.participant_result));
        assertEquals("Kajak-kenu", text(participant, R.id.participant_sport_name));

        ((ViewGroup) participant.findViewById(R.id.tabs)).getChildAt(1).performClick();
        List<String> articles = List.of("Kajak-kenu döntők", "Döntő a kajak-kenu pályán");
        assertEquals(articles, column(() -> listOf(participant, R.id.tab_content), "title", articles));

        ((ViewGroup) participant.findViewById(R.id.tabs)).getChildAt(0).performClick();
        // Returning to the first tab rebuilds the profile view, so the sport name is waited for
        // again before it is clicked.
        TestApp.idleUntil(() -> "Kajak-kenu".equals(text(participant, R.id.participant_sport_name)));
        participant.findViewById(R.id.participant_sport_name).performClick();
        Intent sport = nextStarted();
        assertEquals(SportViewActivity.class.getName(), sport.getComponent().getClassName());
        // The default of 0 means a missing id extra fails here instead of passing silently.
        assertEquals(2, sport.getLongExtra("id", 0));
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Returns null for a missing view, so the idleUntil checks written as "x".equals(...) keep
        // waiting instead of throwing.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletShowsTheChosenParticipantBesideTheGrid() throws Exception {
        final ParticipantListActivity participants = TestApp.open(ParticipantListActivity.class, null);
        List<String> all = List.of("Horváth Zsófia", "Kovács Anna", "Nagy Péter", "Szabó Éva", "Tóth Gábor", "Varga Bence");
        column(() -> gridOf(participants, R.id.participant_list), "name", all);
        // On a tablet the profile fragment lives in the same activity as the grid.
        assertTrue(fragment(participants, R.id.participant_profile) instanceof ParticipantProfileFragment);

        // Position 3 is the fourth name in the list above. Its profile must appear beside the
        // grid, and the grid must keep that row checked.
        tap(((CustomGridFragment) fragment(participants, R.id.participant_list)).getGridView(), 3);
        TestApp.idleUntil(() -> "Szabó Éva".equals(text(participants, R.id.participant_name)));
        assertEquals("Vívás", text(participants, R.id.participant_sport_name));
        assertEquals(3, ((CustomGridFragment) fragment(participants, R.id.participant_list)).getGridView()
                .getCheckedItemPosition());
    }

    @Test
    public void rankingShowsTheTopSixWithBadgesAndOpensOne() throws Exception {
        final Activity ranking = TestApp.open(hu.quarevo.android.olimpia.ui.activity.phone.RankingActivity.class, null);
        List<String> names = List.of("Kovács Anna", "Nagy Péter", "Szabó Éva", "Tóth Gábor", "Horváth Zsófia", "Varga Bence");
        assertEquals(names, column(() -> listOf(ranking, R.id.root_container), "name", names));
        AbsListView list = ((ListFragment) fragment(ranking, R.id.root_container)).getListView();
        // At least four rows must be laid out: the three medal ranks plus one plain rank.
        TestApp.idleUntil(() -> list.getChildCount() >= 4);
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            // Ranks 1-3 wear a medal instead of their number.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.imageview_medal).getVisibility());
            // INVISIBLE, unlike GONE, keeps the rank's space, so medal rows and numbered rows stay
            // aligned.
            assertEquals(i < 3 ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.rank_wrapper).getVisibility());
        }
        tap(list, 1);
        Intent participant = nextStarted();
        assertEquals(ParticipantViewActivity.class.getName(), participant.getComponent().getClassName());
        // Position 1 is the second-ranked row, so 102 is that participant's id as carried in the
        // intent.
        assertEquals(102, participant.getLongExtra("id", 0));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletRankingStripsOpenTheTappedParticipant() throws Exception {
        final Activity ranking = TestApp.open(hu.quarevo.android.olimpia.ui.activity.tablet.RankingActivity.class, null);
        final HorizontalListView second = (HorizontalListView) ranking.findViewById(R.id.gallery2);
        // The second strip is expected to hold exactly one participant.
        TestApp.idleUntil(() -> second.getChildCount() == 1);
        assertEquals("Nagy Péter", ((TextView) second.getChildAt(0).findViewById(R.id.textview_name)).getText().toString());

        int[] where = new int[2];
        // Touch coordinates are taken from the child's on-screen location and offset by 5 px, so
        // the touch lands inside the child.
        second.getChildAt(0).getLocationOnScreen(where);
        long now = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, where[0] + 5, where[1] + 5, 0));
        // The down and up events share the same downTime, and the up comes 50 ms later, so
        // together they form a single tap.
        second.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, where[0] + 5, where[1] + 5, 0));
        // peek leaves the intent queued, so nextStarted below can still take it.
        TestApp.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent participant = nextStarted();
        // On a tablet the strip opens the participant list screen, not the phone's
        // single-participant screen.
        assertEquals(ParticipantListActivity.class.getName(), participant.getComponent().getClassName());
        assertEquals(102, participant.getLongExtra("id", 0));
    }

    @Test
    public void medalTableRanksByMedalsAndMarksHungary() throws Exception {
        final Activity table = TestApp.open(hu.quarevo.android.olimpia.ui.activity.phone.MedalTableActivity.class, null);
        List<String> countries = List.of("Egyesült Államok", "Kína", "Nagy-Britannia", "Magyarország", "Ausztrália");
        assertEquals(countries, column(() -> listOf(table, R.id.root_container), "country_name", countries));
        AbsListView list = ((ListFragment) fragment(table, R.id.root_container)).getListView();
        // Six children are needed: the header row plus the five countries.
        TestApp.idleUntil(() -> list.getChildCount() >= 6);
        // Row 0 is the header.
        int[] colors = { R.color.medal_table_hot, R.color.medal_table_hot, R.color.medal_table_hot,
                R.color.medal_table_hungary, R.color.medal_table_cold };
        // Child i + 1 skips the header. The first three rows use the hot color, the fourth the
        // Hungary color, and the fifth the cold color.
        for (int i = 0; i < 5; i++) {
            TextView country = (TextView) list.getChildAt(i + 1).findViewById(R.id.medal_table_country_text_view);
            assertEquals(countries.get(i), country.getText().toString());
            assertEquals(table.getResources().getColor(colors[i]), country.getCurrentTextColor());
        }
        // Child 4 is the fourth country row, because the header takes index 0.
        assertEquals("18", ((TextView) list.getChildAt(4).findViewById(R.id.medal_table_points_text_view)).getText().toString());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletMedalTableHalvesHoldEveryRowOnce() throws Exception {
        final Activity table = TestApp.open(hu.quarevo.android.olimpia.ui.activity.tablet.MedalTableActivity.class, null);
        List<String> first = List.of("Egyesült Államok", "Kína", "Nagy-Britannia");
        List<String> second = List.of("Magyarország", "Ausztrália");
        // The two halves must split the five phone rows as three and two, in the same order, with
        // none repeated.
        assertEquals(first, column(() -> listOf(table, R.id.medal_table_first), "country_name", first));
        assertEquals(second, column(() -> listOf(table, R.id.medal_table_second), "country_name", second));
    }

    @Test
    public void paralympicsSwitchLeavesOnlyParalympicEntries() throws Exception {
        final SportActivity olympic = TestApp.open(SportActivity.class, null);
        column(() -> gridOf(olympic, R.id.root_container), "name", List.of("Kajak-kenu", "Úszás", "Vívás"));
        // menu_switch must finish the current screen and start a new one, which follow opens with
        // the paralympic data.
        shadowOf(olympic).clickMenuItem(R.id.menu_switch);
        assertTrue(olympic.isFinishing());
        final Activity sports = follow(nextStarted());
        List<String> paraSports = List.of("Kerekesszékes vívás", "Paraúszás");
        assertEquals(paraSports, column(() -> gridOf(sports, R.id.root_container), "name", paraSports));

        // These screens are opened fresh after the switch, so each must read the changed mode when
        // it loads.
        final Activity participants = TestApp.open(ParticipantListActivity.class, null);
        List<String> paraNames = List.of("Kiss Dóra", "Molnár Ádám");
        assertEquals(paraNames, column(() -> gridOf(participants, R.id.participant_list), "name", paraNames));
        final Activity ranking = TestApp.open(hu.quarevo.android.olimpia.ui.activity.phone.RankingActivity.class, null);
        assertEquals(paraNames, column(() -> listOf(ranking, R.id.root_container), "name", paraNames));
        final Activity table = TestApp.open(hu.quarevo.android.olimpia.ui.activity.phone.MedalTableActivity.class, null);
        List<String> paraCountries = List.of("Kína", "Magyarország");
        assertEquals(paraCountries, column(() -> listOf(table, R.id.root_container), "country_name", paraCountries));
        final Activity articles = TestApp.open(hu.quarevo.android.olimpia.ui.activity.phone.ArticleActivity.class, null);
        List<String> paraArticles = List.of("Paraúszás képekben", "Kiss Dóra aranyérme", "Kiss Dóra paralimpiai bajnok",
                "Kínai fölény a paralimpián");
        assertEquals(paraArticles, column(() -> listOf(articles, R.id.tab_content), "title", paraArticles));

        // The switch is pressed from the new sports screen, and the screen it starts must show the
        // Olympic sports again.
        shadowOf(sports).clickMenuItem(R.id.menu_switch);
        final Activity back = follow(nextStarted());
        assertEquals(List.of("Kajak-kenu", "Úszás", "Vívás"),
                column(() -> gridOf(back, R.id.root_container), "name", List.of("Kajak-kenu", "Úszás", "Vívás")));
    }
}
