package hu.quarevo.android.olimpia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.data.executor.RemoteExecutor;
import hu.quarevo.android.olimpia.data.handler.remote.EventRemoteDataHandler;
import hu.quarevo.android.olimpia.data.table.Event;
import hu.quarevo.android.olimpia.data.table.Gallery;
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.data.table.view.NewsHasArticles;
import hu.quarevo.android.olimpia.data.table.view.VideoHasNews;
import hu.quarevo.android.olimpia.service.RemoteSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderQueriesTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private String first(Uri uri, String column, String selection, String... args) {
        Cursor cursor = resolver.query(uri, null, selection, args.length == 0 ? null : args, null);
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        cursor.close();
        return value;
    }

    @Test
    public void providerUrisQueryTheirTablesAndViews() throws Exception {
        TestApp.freshInstall();
        TestApp.runIntentService(RemoteSyncService.class, new Intent());

        // Participants come with their sport and rank.
        assertEquals("Úszás", first(Participant.CONTENT_URI, "sport_name", "_id = 101"));
        assertEquals("1", first(Uri.withAppendedPath(Participant.CONTENT_URI, "101"), "ranking_rank", null));
        // A sport keeps its favourite flag when it is inserted again.
        ContentValues favorite = new ContentValues();
        favorite.put("is_favorite", 1);
        resolver.update(Uri.withAppendedPath(Sport.CONTENT_URI, "2"), favorite, null, null);
        ContentValues again = new ContentValues();
        again.put("_id", 2L);
        again.put("name", "Kajak-kenu");
        again.put("name_unaccented", "Kajak-kenu");
        again.put("is_favorite", 0);
        resolver.insert(Sport.CONTENT_URI, again);
        assertEquals("1", first(Sport.CONTENT_URI, "is_favorite", "_id = 2"));
        // Events carry their sport's name; the favourite URI keeps only favourite sports' events.
        new RemoteExecutor(resolver).execute(new EventRemoteDataHandler(RuntimeEnvironment.getApplication()));
        assertEquals("Úszás", first(Event.CONTENT_URI, "sport_name", "_id = 801"));
        assertEquals(2, TestApp.count(Uri.withAppendedPath(Event.CONTENT_URI, "sport/favorite"), null));
        // A news item's articles, a video's news.
        assertEquals(3, TestApp.count(Uri.withAppendedPath(NewsHasArticles.CONTENT_URI, "401"), null));
        assertEquals("401", first(VideoHasNews.CONTENT_URI, "_id", "video_id = ?", "501"));
        // Registered but unserved URIs are refused.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.withAppendedPath(Gallery.CONTENT_URI, "connections/601"), null, null, null, null));
    }
}
