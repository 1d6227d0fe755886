/*
 * Feeds JSON bodies straight to a SportRemoteDataHandler: parse returns the operations it would
 * apply, counted by their number, and parseAndApply writes the rows, which are read back through
 * the content resolver. The first test fixes which envelopes yield operations; the second fixes
 * which image_photo value is stored for different image values and screen densities.
 */
package hu.quarevo.android.olimpia.data.handler;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.Cursor;

import hu.quarevo.android.olimpia.TestApp;
import hu.quarevo.android.olimpia.data.handler.remote.SportRemoteDataHandler;
import hu.quarevo.android.olimpia.data.table.Sport;

import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class MiddleWareDataHandlerTest {

    /**
     * %d takes the id and %s the raw JSON of image_photo, so callers pass a quoted string or an
     * object.
     */
    private static final String SPORT = "{\"id\": %d, \"name\": \"Sport\", \"name_unaccented\": \"Sport\", \"image_photo\": %s}";
    private static final String IMAGES = "{\"ldpi\": \"l.png\", \"mdpi\": \"m.png\", \"hdpi\": \"h.png\", \"xhdpi\": \"x.png\"}";

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Counts the operations parse builds for the body without applying any of them.
     */
    private int operations(String body) throws Exception {
        return new SportRemoteDataHandler(RuntimeEnvironment.getApplication())
                .parse(new JsonReader(new StringReader(body)), resolver).size();
    }

    @Test
    public void listEnvelopeAppliesOnlyWhenSuccessComesFirst() throws Exception {
        String item = String.format(SPORT, 1, "\"\"");
        // Two items and a deleted list of two ids give 3 here, and the nested "other" object does
        // not stop the read; one item with an empty deleted list gives 1.
        assertEquals(3, operations("{\"success\": true, \"items\": [" + item + ", " + item
                + "], \"other\": {\"x\": [1]}, \"deleted\": [\"3\", 4]}"));
        assertEquals(1, operations("{\"success\": true, \"deleted\": [], \"items\": [" + item + "]}"));
        // The same item with success placed after items yields nothing, as do success false and an
        // empty object.
        assertEquals(0, operations("{\"items\": [" + item + "], \"success\": true}"));
        assertEquals(0, operations("{\"success\": false, \"items\": [" + item + "]}"));
        assertEquals(0, operations("{}"));
    }

    private String storedImage(int id, String image) throws Exception {
        String body = "{\"success\": true, \"items\": [" + String.format(SPORT, id, image) + "]}";
        new SportRemoteDataHandler(RuntimeEnvironment.getApplication())
                .parseAndApply(new JsonReader(new StringReader(body)), resolver);
        // Reads back the single column by _id; moveToFirst is not checked, so a missing row fails
        // on getString.
        Cursor cursor = resolver.query(Sport.CONTENT_URI, new String[] { "image_photo" }, "_id = " + id, null, null);
        cursor.moveToFirst();
        String stored = cursor.getString(0);
        cursor.close();
        return stored;
    }

    @Test
    public void imageUrlOfTheScreenDensityIsStored() throws Exception {
        // An empty database makes ids 1 to 4 new rows.
        TestApp.freshInstall();
        // At the default density the mdpi entry is stored.
        assertEquals("m.png", storedImage(1, IMAGES));
        // A plain string and an object lacking the current density's key both store an empty
        // string.
        assertEquals("", storedImage(2, "\"plain.png\""));
        assertEquals("", storedImage(3, "{\"hdpi\": \"h.png\"}"));
        // Switching the qualifiers to xhdpi makes the same image object store x.png.
        RuntimeEnvironment.setQualifiers("xhdpi");
        assertEquals("x.png", storedImage(4, IMAGES));
    }
}
