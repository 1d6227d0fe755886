/*
 * Checks the article screens against one finished sync. It covers the phone list's tabs and
 * navigation filter, the news, gallery and video detail screens, the tablet list with the chosen
 * article beside it, and the SQL filters behind the lists. Most checks wait with
 * TestApp.idleUntil, because loaders fill the lists and views later. Taps go through helpers that
 * find the current list fragment in R.id.tab_content and read titles from its cursor-backed
 * adapter. Activity starts are read one by one from Robolectric's queue.
 */
package hu.quarevo.android.olimpia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.TextView;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.data.table.News;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.data.table.view.Article;
import hu.quarevo.android.olimpia.service.RemoteSyncService;
import hu.quarevo.android.olimpia.ui.activity.phone.ArticleActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.GalleryViewActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.NewsViewActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.VideoViewActivity;
import hu.quarevo.android.olimpia.ui.fragment.CustomGridFragment;
import hu.quarevo.android.olimpia.ui.fragment.GalleryViewFragment;
import hu.quarevo.android.olimpia.ui.fragment.tablet.NewsViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    /** Every Olympic article, newest first. */
    private static final List<String> ALL = List.of("Az eredményhirdetés", "Kovács Anna győzelme",
            "Kovács Anna olimpiai bajnok", "Kajak-kenu döntők", "Döntő a kajak-kenu pályán", "Világcsúcs a medencében",
            "Vívás képekben");

    private ApiServer server;

    /**
     * Each test starts from a fresh install with one full sync already applied, so the lists hold
     * the articles named in ALL and the filter test finds its Paralympic rows.
     */
    @Before
    public void syncStandIn() throws Exception {
        server = TestApp.freshInstall();
        // Runs the sync with a bare Intent that carries no status receiver extra, before any
        // screen opens.
        TestApp.runIntentService(RemoteSyncService.class, new Intent());
    }

    /**
     * closeAll runs after every test, so no activity from one test stays open into the next.
     */
    @After
    public void closeScreens() {
        TestApp.closeAll();
    }

    /**
     * Passes the row id as the long extra "id". This is the same extra the list taps put on the
     * intents they start, as the getLongExtra("id") asserts show.
     */
    private static <T extends Activity> T open(Class<T> type, long id) {
        return TestApp.open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("id", id));
    }

    /**
     * Pops the next activity start that Robolectric recorded, or returns null when none is queued.
     * Each call consumes one entry, so the starts must be read in the order they happened.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns whatever fragment currently fills the given container. On phones, R.id.tab_content
     * holds the list of the selected tab.
     */
    private static Fragment page(AbstractArticleActivity activity, int id) {
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    /** The titles of the current list page, once its loader has shown the expected ones. */
    private static List<String> titles(final AbstractArticleActivity activity, final List<String> expected)
            throws InterruptedException {
        // Polls until the list shows exactly the expected titles. It then reads them once more, so
        // the assert that follows compares what is finally on screen.
        TestApp.idleUntil(() -> expected.equals(shownTitles(activity)));
        return shownTitles(activity);
    }

    private static List<String> shownTitles(AbstractArticleActivity activity) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = adapter(activity);
        // The null check covers the time before the fragment or its view exists; an empty list
        // comes back then.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // For a cursor-backed adapter, getItem returns the shared cursor moved to row i. The
            // title is read at once, before the next move.
            Cursor row = (Cursor) adapter.getItem(i);
            titles.add(row.getString(row.getColumnIndex("title")));
        }
        return titles;
    }

    /** A tap on a row of a laid-out list or grid. */
    private static void tap(final android.widget.AbsListView list, int position) throws InterruptedException {
        // Waits until the list has laid out enough rows, because getChildAt only reaches rows that
        // exist as views.
        TestApp.idleUntil(() -> list.getChildCount() > position);
        // Children are indexed from the first visible row. With getFirstVisiblePosition 0,
        // position 3 is child 3; scrolled by 2, it would be child 1.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    /**
     * Returns null until the tab's fragment and its view exist, so callers can poll through a tab
     * switch.
     */
    private static ListAdapter adapter(AbstractArticleActivity activity) {
        Fragment list = page(activity, R.id.tab_content);
        if (list == null || list.getView() == null) {
            return null;
        }
        // Grid pages and list pages keep their adapters in different places, so the method checks
        // the fragment's type first.
        return list instanceof CustomGridFragment ? ((CustomGridFragment) list).getGridAdapter()
                : ((android.support.v4.app.ListFragment) list).getListAdapter();
    }

    @Test
    public void articleListsFollowTheTabsAndTheFilter() throws Exception {
        // Opens the phone list with no extras, so the first tab and navigation item 0 are selected
        // and all seven titles show, newest first.
        ArticleActivity activity = TestApp.open(ArticleActivity.class, null);
        assertEquals(ALL, titles(activity, ALL));
        TestApp.idleUntil(() -> activity.findViewById(R.id.header_item_container).getVisibility() == View.VISIBLE);
        // The header holds news 401, which is the third title in ALL and not the newest article.
        assertEquals("Kovács Anna olimpiai bajnok", text(activity, R.id.title));

        // Navigation item 1 keeps the three articles whose titles show they are about Kovács Anna,
        // or the ceremony.
        activity.getSupportActionBar().setSelectedNavigationItem(1);
        List<String> hungarian = List.of("Az eredményhirdetés", "Kovács Anna győzelme", "Kovács Anna olimpiai bajnok");
        assertEquals(hungarian, titles(activity, hungarian));
        // Navigation item 2 selects favourite sports. No sport is a favourite in this test, so the
        // list is empty and the favourites message shows.
        activity.getSupportActionBar().setSelectedNavigationItem(2);
        assertEquals(List.of(), titles(activity, List.of()));
        assertEquals(activity.getString(R.string.zero_matches_favourites), text(activity, R.id.message));

        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // The favourites choice stays selected when switching to tab 2. The gallery list is
        // therefore empty too, and shows its own gallery message.
        assertEquals(List.of(), titles(activity, List.of()));
        assertEquals(activity.getString(R.string.zero_matches_favourites_gallery), text(activity, R.id.message));
        // Going back to navigation item 0 shows both galleries, newest first.
        activity.getSupportActionBar().setSelectedNavigationItem(0);
        List<String> galleries = List.of("Az eredményhirdetés", "Vívás képekben");
        assertEquals(galleries, titles(activity, galleries));
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(3).performClick();
        // Tab 3 lists the two Olympic videos and tab 1 the three news items, with the unfiltered
        // item 0 still selected.
        List<String> videos = List.of("Kovács Anna győzelme", "Kajak-kenu döntők");
        assertEquals(videos, titles(activity, videos));
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        List<String> news = List.of("Kovács Anna olimpiai bajnok", "Döntő a kajak-kenu pályán", "Világcsúcs a medencében");
        assertEquals(news, titles(activity, news));
    }

    @Test
    public void newsOpensWithItsTextAndPhotoAndItsConnectionsOpen() throws Exception {
        // With no highlighted news, the lists' empty header row opens nothing.
        ContentValues plain = new ContentValues();
        // A null selection updates every news row, so no article is highlighted.
        plain.put("is_highlighted", 0);
        RuntimeEnvironment.getApplication().getContentResolver().update(News.CONTENT_URI, plain, null, null);
        ArticleActivity list = TestApp.open(ArticleActivity.class, null);
        ((ViewGroup) list.findViewById(R.id.tabs)).getChildAt(1).performClick();
        // Waits for the news tab to load before tapping its row 0.
        titles(list, List.of("Kovács Anna olimpiai bajnok", "Döntő a kajak-kenu pályán", "Világcsúcs a medencében"));
        tap(((android.support.v4.app.ListFragment) page(list, R.id.tab_content)).getListView(), 0);
        ((ViewGroup) list.findViewById(R.id.tabs)).getChildAt(0).performClick();
        titles(list, ALL);
        android.widget.ListView rows = ((android.support.v4.app.ListFragment) page(list, R.id.tab_content)).getListView();
        // Row 0 is tapped here and on the news tab above. The null that follows shows that neither
        // tap started anything, because the queue would still hold a start from the first one.
        tap(rows, 0);
        assertNull(nextStarted());
        // Row 3 under the header: news 401.
        tap(rows, 3);
        // Row 3 is the third entry of ALL, "Kovács Anna olimpiai bajnok", and its intent carries
        // id 401.
        Intent opened = nextStarted();
        assertEquals(NewsViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(401, opened.getLongExtra("id", 0));

        final NewsViewActivity news = open(NewsViewActivity.class, 401);
        // The title and the three connection rows load separately, so the test waits for both
        // before reading any field.
        TestApp.idleUntil(() -> text(news, R.id.title).length() > 0
                && ((ViewGroup) news.findViewById(R.id.connections_box)).getChildCount() == 3);
        assertEquals("Kovács Anna olimpiai bajnok", text(news, R.id.title));
        assertEquals("Aranyérmet nyert 200 méter pillangón.", text(news, R.id.lead));
        assertEquals("Kovács Anna olimpiai bajnok lett.", text(news, R.id.content).trim());
        assertEquals("FORRÁS: MTI", text(news, R.id.source));
        // The image wrapper is visible because news 401 has a photo.
        assertEquals(View.VISIBLE, news.findViewById(R.id.image_wrapper).getVisibility());

        // Its connections: gallery 601, video 501 and news 402, newest first.
        ViewGroup connections = (ViewGroup) news.findViewById(R.id.connections_box);
        // Child 0, the gallery, opens the gallery screen. Child 2, the oldest connection, is news
        // 402.
        connections.getChildAt(0).performClick();
        assertEquals(GalleryViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        connections.getChildAt(2).performClick();
        Intent connected = nextStarted();
        assertEquals(NewsViewActivity.class.getName(), connected.getComponent().getClassName());
        assertEquals(402, connected.getLongExtra("id", 0));
    }

    @Test
    public void galleryFetchesItsImagesAndPagerStripAndCaptionMoveTogether() throws Exception {
        final GalleryViewActivity activity = open(GalleryViewActivity.class, 601);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.gallery_pager);
        // The pager gets its two images only after the gallery's image list is fetched, and that
        // request is asserted next.
        TestApp.idleUntil(() -> pager.getAdapter().getCount() == 2);
        assertTrue(server.getRequests().contains("/v2/gallery/get/601/image/list"));
        assertEquals("Az eredményhirdetés", text(activity, R.id.gallery_title));
        Gallery strip = (Gallery) activity.findViewById(R.id.gallery);
        assertEquals(2, strip.getCount());
        TestApp.idleUntil(() -> pager.getChildCount() > 0);
        // The pager's first child is an ImageView.
        assertTrue(pager.getChildAt(0) instanceof android.widget.ImageView);

        AdapterView.OnItemSelectedListener stripListener = strip.getOnItemSelectedListener();
        // Selecting position 1 of the strip, row id 702, must move the pager to page 1 and show
        // that image's caption.
        stripListener.onItemSelected(strip, null, 1, 702);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("A himnusz alatt.", text(activity, R.id.gallery_content));
        // The link also works the other way: moving the pager back to page 0 reselects strip
        // position 0.
        pager.setCurrentItem(0);
        assertEquals(0, strip.getSelectedItemPosition());
    }

    @Test
    public void videoPageOpensThePlayerWithItsVideo() throws Exception {
        final VideoViewActivity activity = open(VideoViewActivity.class, 501);
        TestApp.idleUntil(() -> text(activity, R.id.news_title).length() > 0);
        assertEquals("Kovács Anna győzelme", text(activity, R.id.news_title));
        // A tap on the image starts the player with a "video/<number>/501" url and type "video".
        activity.findViewById(R.id.news_image_wrapper).performClick();
        Intent player = nextStarted();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertTrue(player.getStringExtra("url").matches("video/\\d+/501"));
        assertEquals("video", player.getStringExtra("type"));
    }

    /**
     * The xlarge-land qualifier makes Robolectric load large-screen landscape resources. The
     * tablet ArticleActivity uses them to show the list and the R.id.article_detail pane together.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletShowsTheChosenArticleBesideTheList() throws Exception {
        hu.quarevo.android.olimpia.ui.activity.tablet.ArticleActivity activity =
                TestApp.open(hu.quarevo.android.olimpia.ui.activity.tablet.ArticleActivity.class, null);
        titles(activity, ALL);
        TestApp.idleUntil(() -> activity.findViewById(R.id.main_header).getVisibility() == View.VISIBLE);
        // Tapping the header opens news 401 in the detail pane and leaves the header checked.
        activity.findViewById(R.id.main_header).performClick();
        TestApp.idleUntil(() -> page(activity, R.id.article_detail) != null && page(activity, R.id.article_detail).getView() != null
                && text(activity, R.id.title).equals("Kovács Anna olimpiai bajnok"));
        assertTrue(page(activity, R.id.article_detail) instanceof NewsViewFragment);
        assertTrue(((android.widget.Checkable) activity.findViewById(R.id.main_header)).isChecked());
        // A long text fills the second column; a short one without a lead then clears it and the lead.
        Uri news = Uri.withAppendedPath(News.CONTENT_URI, "401");
        ContentValues longer = new ContentValues();
        // Thirty short lines joined by newlines make a text long enough to reach content2. The
        // detail pane reloads after the update, without a new tap.
        longer.put("content", String.join("\n", Collections.nCopies(30, "Bekezdés.")));
        RuntimeEnvironment.getApplication().getContentResolver().update(news, longer, null, null);
        TestApp.idleUntil(() -> text(activity, R.id.content2).length() > 0);
        assertTrue(text(activity, R.id.content2).length() > 0);
        ContentValues shorter = new ContentValues();
        shorter.put("content", "Rövid.");
        shorter.put("lead", "");
        RuntimeEnvironment.getApplication().getContentResolver().update(news, shorter, null, null);
        // The wait on content ensures the short text has loaded before content2 and lead are read.
        TestApp.idleUntil(() -> text(activity, R.id.content).equals("Rövid."));
        assertEquals("", text(activity, R.id.content2));
        assertEquals("", text(activity, R.id.lead));

        // The tablet list is a grid with no header row, so position 0 is the newest article,
        // gallery 601.
        android.widget.GridView grid = ((CustomGridFragment) page(activity, R.id.tab_content)).getGridView();
        tap(grid, 0);
        TestApp.idleUntil(() -> page(activity, R.id.article_detail) instanceof GalleryViewFragment);
        assertEquals(601, page(activity, R.id.article_detail).getArguments().getLong("id"));
        // Choosing a grid item puts the gallery in the detail pane and unchecks the header.
        assertTrue(!((android.widget.Checkable) activity.findViewById(R.id.main_header)).isChecked());
    }

    /**
     * Reads the ids the Article view returns for a selection, in ascending id order, and closes
     * the cursor.
     */
    private List<Long> ids(String selection, String... args) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Article.CONTENT_URI, new String[] { "_id" }, selection, args, "_id ASC");
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }
        cursor.close();
        return ids;
    }

    @Test
    public void filtersSelectByGamesHungarianAndFavouriteSports() {
        AbstractArticleActivity activity = TestApp.open(ArticleActivity.class, null);
        ContentValues favorite = new ContentValues();
        favorite.put("is_favorite", 1);
        // Marks sport 2 as a favourite, so filter 2 has rows to return.
        RuntimeEnvironment.getApplication().getContentResolver().update(Uri.withAppendedPath(Sport.CONTENT_URI, "2"),
                favorite, null, null);

        // Filter -1 keeps all seven Olympic articles. Filter 1 keeps 401, 501 and 601, the rows
        // shown under navigation item 1 above.
        assertEquals(List.of(401L, 402L, 403L, 501L, 502L, 601L, 602L), ids(activity.getFilter(-1)));
        assertEquals(List.of(401L, 501L, 601L), ids(activity.getFilter(1)));
        assertEquals(List.of(403L, 502L), ids(activity.getFilter(2)));
        // getFilter is given the same type that the appended clause binds, and the asserts show
        // that the two agree. Sport 2 has a news item and a video but no gallery.
        assertEquals(List.of(403L), ids(activity.getFilter(2, "news") + " AND type = ?", "news"));
        assertEquals(List.of(502L), ids(activity.getFilter(2, "video") + " AND type = ?", "video"));
        assertEquals(List.of(), ids(activity.getFilter(2, "gallery") + " AND type = ?", "gallery"));
        assertEquals(List.of(601L), ids(activity.getFilter(1, "gallery") + " AND type = ?", "gallery"));

        // The Paralympics flag is static, so the finally resets it and later tests see Olympic
        // rows. With the flag on, filter 0 returns only the four Paralympic articles.
        OlimpiaApplication.setParalympics(true);
        try {
            assertEquals(List.of(404L, 405L, 503L, 603L), ids(activity.getFilter(0)));
            assertEquals(List.of(404L), ids(activity.getFilter(1, "news") + " AND type = ?", "news"));
        } finally {
            OlimpiaApplication.setParalympics(false);
        }
    }
}
