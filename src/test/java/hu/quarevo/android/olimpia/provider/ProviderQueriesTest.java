/*
 * Fills a fresh database by running the sync against the stub server, then reads and writes
 * through the content resolver to check the provider's URIs. The first test covers joined columns,
 * a favourite flag that survives a repeated insert, the favourite-events URI, the link views and a
 * refused URI; the second checks that item URIs keep updates and deletes to their own row and
 * announce exactly that URI.
 */
package hu.quarevo.android.olimpia.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.data.executor.RemoteExecutor;
import hu.quarevo.android.olimpia.data.handler.remote.EventRemoteDataHandler;
import hu.quarevo.android.olimpia.data.handler.remote.GalleryImageRemoteDataHandler;
import hu.quarevo.android.olimpia.data.table.Event;
import hu.quarevo.android.olimpia.data.table.Gallery;
import hu.quarevo.android.olimpia.data.table.GalleryImage;
import hu.quarevo.android.olimpia.data.table.MedalTable;
import hu.quarevo.android.olimpia.data.table.News;
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.data.table.Ranking;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.data.table.Video;
import hu.quarevo.android.olimpia.data.table.view.NewsHasArticles;
import hu.quarevo.android.olimpia.data.table.view.VideoHasNews;
import hu.quarevo.android.olimpia.service.RemoteSyncService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProviderQueriesTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Returns one column of the first row as a string; the cursor is not checked for a row, so an
     * empty result ends the test with an exception.
     */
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
        // An empty intent runs RemoteSyncService's work synchronously on this thread, filling the
        // tables from the stub's data set.
        TestApp.runIntentService(RemoteSyncService.class, new Intent());

        // Participants come with their sport and rank.
        assertEquals("Úszás", first(Participant.CONTENT_URI, "sport_name", "_id = 101"));
        // The item URI form reads the same participant 101, here with its ranking_rank column.
        assertEquals("1", first(Uri.withAppendedPath(Participant.CONTENT_URI, "101"), "ranking_rank", null));
        // A sport keeps its favourite flag when it is inserted again.
        ContentValues favorite = new ContentValues();
        favorite.put("is_favorite", 1);
        // Sport 2 is marked favourite through its item URI, then inserted again with is_favorite
        // 0; reading back 1 shows the repeated insert left the stored flag as it was.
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
        // The stub's data gives two events of favourite sports under sport/favorite; the count
        // passes a null selection and no arguments.
        assertEquals(2, TestApp.count(Uri.withAppendedPath(Event.CONTENT_URI, "sport/favorite"), null));
        // A news item's articles, a video's news.
        assertEquals(3, TestApp.count(Uri.withAppendedPath(NewsHasArticles.CONTENT_URI, "401"), null));
        // video_id is bound through a ? argument, and the first matching row is news 401.
        assertEquals("401", first(VideoHasNews.CONTENT_URI, "_id", "video_id = ?", "501"));
        // Registered but unserved URIs are refused.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.withAppendedPath(Gallery.CONTENT_URI, "connections/601"), null, null, null, null));
    }

    @Test
    public void itemWritesStayOnTheirRowAndAreAnnounced() throws Exception {
        TestApp.freshInstall();
        TestApp.runIntentService(RemoteSyncService.class, new Intent());
        new RemoteExecutor(resolver).execute(new EventRemoteDataHandler(RuntimeEnvironment.getApplication()));
        // Images are loaded for gallery 601, so image 701, deleted at the end, exists.
        new RemoteExecutor(resolver).execute(new GalleryImageRemoteDataHandler(RuntimeEnvironment.getApplication(), 601));
        // A caller's OR stays inside its own clause: the URI's row alone is read, changed or deleted.
        String either = "_id > 0 OR _id < 0";
        // With the caller's OR clause only two rows come back, both still among news 401's three
        // articles seen in the first test.
        assertEquals(2, TestApp.count(Uri.withAppendedPath(NewsHasArticles.CONTENT_URI, "401"),
                "type = 'video' OR type = 'gallery'"));
        // Each entry holds an item URI, a column and a new value; update and delete must each
        // touch exactly one row even though the selection alone matches every row.
        String[][] writes = { { Sport.CONTENT_URI + "/3", "is_favorite", "1" },
                { News.CONTENT_URI + "/401", "title", "Cím" }, { Video.CONTENT_URI + "/501", "title", "Cím" },
                { Event.CONTENT_URI + "/801", "text_content", "Döntő" }, { Ranking.CONTENT_URI + "/201", "rank", "7" },
                { MedalTable.CONTENT_URI + "/301", "medal_count_gold", "9" },
                { Participant.CONTENT_URI + "/101", "name", "Név" } };
        for (String[] write : writes) {
            Uri item = Uri.parse(write[0]);
            List<Uri> announced = new ArrayList<>();
            // The observer is registered with notifyForDescendants false for this item URI alone,
            // and every URI it is called with is collected.
            resolver.registerContentObserver(item, false, new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    announced.add(uri);
                }
            });
            ContentValues values = new ContentValues();
            values.put(write[1], write[2]);
            // The URI string is the assertion message, so a failure names the entry.
            assertEquals(write[0], 1, resolver.update(item, values, either, null));
            // The list must hold the item URI exactly once; a second notification or one under
            // another URI fails here.
            assertEquals(write[0], List.of(item), announced);
            // The delete uses the same all-matching selection and must still remove only this row.
            assertEquals(write[0], 1, resolver.delete(item, either, null));
        }
        // Galleries and gallery images are only checked for deletes, each by its item URI.
        for (String item : new String[] { Gallery.CONTENT_URI + "/601", GalleryImage.CONTENT_URI + "/701" }) {
            assertEquals(item, 1, resolver.delete(Uri.parse(item), either, null));
        }
    }
}
