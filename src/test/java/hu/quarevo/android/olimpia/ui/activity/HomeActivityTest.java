/*
 * Checks a fresh install from the launcher. The package's launch intent opens HomeActivity, the
 * database has every table and view, the assets seed sports and participants, and the first sync
 * fills every table. The test takes the sync intent the app started and swaps in a receiver. That
 * receiver forwards each status report to the app's own receiver and then records whether the
 * window's progress indicator is showing.
 */
package hu.quarevo.android.olimpia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.data.helper.Database;
import hu.quarevo.android.olimpia.data.table.Gallery;
import hu.quarevo.android.olimpia.data.table.MedalTable;
import hu.quarevo.android.olimpia.data.table.News;
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.data.table.Ranking;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.data.table.Video;
import hu.quarevo.android.olimpia.data.table.view.Article;
import hu.quarevo.android.olimpia.data.table.view.NewsHasArticles;
import hu.quarevo.android.olimpia.data.table.view.ParticipantArticle;
import hu.quarevo.android.olimpia.data.table.view.SportArticle;
import hu.quarevo.android.olimpia.service.RemoteSyncService;
import hu.quarevo.android.olimpia.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void closeScreens() {
        TestApp.closeAll();
    }

    /**
     * These are the tables and views the app's database must contain. A SELECT on a name that does
     * not exist throws, which fails the test.
     */
    private static final String[] TABLES_AND_VIEWS = {
            "sports", "medal_table", "events", "participants", "rankings", "news", "videos", "galleries",
            "galleryimages", "news_x_news", "news_x_gallery", "news_x_video", "news_x_participant",
            "news_x_sport", "gallery_x_participant", "gallery_x_sport", "video_x_participant", "video_x_sport",
            "event_with_joined_data_view", "articles", "news_articles", "video_has_news", "sport_articles",
            "participant_articles", "participant_with_joined_data_view" };

    @Test
    public void launcherSeedsFromAssetsThenSyncsEveryTableWhileShowingBusy() throws Exception {
        TestApp.freshInstall();
        assertTrue(RuntimeEnvironment.getApplication() instanceof OlimpiaApplication);
        // The launcher entry must resolve to HomeActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("hu.quarevo.android.olimpia");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        final HomeActivity activity = TestApp.open(HomeActivity.class, launch);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof HomeFragment);
        for (String name : TABLES_AND_VIEWS) {
            // Each query is closed at once; only the lack of an exception matters.
            Database.getInstance(activity).rawQuery("SELECT * FROM " + name, null).close();
        }

        // First run: the assets seed sports and participants, then the sync is started.
        TestApp.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Before the sync runs, the assets give five sports, none with a photo path, and eight
        // participants.
        assertEquals(5, TestApp.count(Sport.CONTENT_URI, "image_photo = ''"));
        assertEquals(8, TestApp.count(Participant.CONTENT_URI, null));

        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RemoteSyncService.class.getName(), sync.getComponent().getClassName());
        // Keeps the app's own receiver so the wrapper can forward reports to it.
        final ResultReceiver status = sync.getParcelableExtra(RemoteSyncService.EXTRA_STATUS_RECEIVER);
        final List<Boolean> busyShown = new ArrayList<>();
        sync.putExtra(RemoteSyncService.EXTRA_STATUS_RECEIVER, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                // The report is forwarded first so the activity can update its progress indicator
                // before the test reads it.
                status.send(resultCode, resultData);
                busyShown.add(progressShown(activity));
            }
        });
        TestApp.runIntentService(RemoteSyncService.class, sync);
        // After the first report the progress indicator shows, and after the second it is hidden.
        assertEquals(List.of(true, false), busyShown);

        // The sync replaces every sport's empty photo with an mdpi path and gives every
        // participant a result.
        assertEquals(5, TestApp.count(Sport.CONTENT_URI, "image_photo LIKE '%/mdpi/%'"));
        assertEquals(8, TestApp.count(Participant.CONTENT_URI, "result IS NOT NULL"));
        assertEquals(8, TestApp.count(Ranking.CONTENT_URI, null));
        assertEquals(7, TestApp.count(MedalTable.CONTENT_URI, null));
        assertEquals(5, TestApp.count(News.CONTENT_URI, null));
        assertEquals(3, TestApp.count(Video.CONTENT_URI, null));
        assertEquals(3, TestApp.count(Gallery.CONTENT_URI, null));
        // The articles view unions the three kinds: 5 news plus 3 videos plus 3 galleries makes
        // 11.
        assertEquals(11, TestApp.count(Article.CONTENT_URI, null));
        // News 401 is connected to news 402, video 501 and gallery 601.
        assertEquals(3, TestApp.count(Uri.withAppendedPath(NewsHasArticles.CONTENT_URI, "401"), null));
        // Sport 1 has four articles and participant 101 has three.
        assertEquals(4, TestApp.count(SportArticle.CONTENT_URI, "sport_id = ?", "1"));
        assertEquals(3, TestApp.count(ParticipantArticle.CONTENT_URI, "participant_id = ?", "101"));
    }

    private static boolean progressShown(HomeActivity activity) {
        // Looks up the framework's progress_circular id in the window decor. If no such view
        // exists, progress counts as not shown.
        View progress = activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("progress_circular", "id", "android"));
        return progress != null && progress.getVisibility() == View.VISIBLE;
    }
}
