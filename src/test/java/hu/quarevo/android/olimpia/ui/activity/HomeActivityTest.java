package hu.quarevo.android.olimpia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.helper.Database;
import hu.quarevo.android.olimpia.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String[] TABLES_AND_VIEWS = {
            "sports", "medal_table", "events", "participants", "rankings", "news", "videos", "galleries",
            "galleryimages", "news_x_news", "news_x_gallery", "news_x_video", "news_x_participant",
            "news_x_sport", "gallery_x_participant", "gallery_x_sport", "video_x_participant", "video_x_sport",
            "event_with_joined_data_view", "articles", "news_articles", "video_has_news", "sport_articles",
            "participant_articles", "participant_with_joined_data_view" };

    @Test
    public void launcherShowsHomeScreenOverTheWholeSchema() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof OlimpiaApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("hu.quarevo.android.olimpia");
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.root_container) instanceof HomeFragment);

        Database database = Database.getInstance(activity);
        for (String name : TABLES_AND_VIEWS) {
            Cursor cursor = database.rawQuery("SELECT * FROM " + name, null);
            assertEquals(name, 0, cursor.getCount());
            cursor.close();
        }
    }
}
