/*
 * Converts sport records from the JSON feed into content provider operations on the sport table.
 * parseItem reads one record, with the image resolved per screen density by parseImagePhoto, and
 * returns an insert stamped with the current time in seconds. parseDeleted turns an array of
 * removed ids into a single delete with one bound argument per id.
 */
package hu.quarevo.android.olimpia.data.handler.remote;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.belvilor.android.util.DeviceUtils;
import com.belvilor.android.util.StringUtils;

import hu.quarevo.android.olimpia.data.handler.MiddleWareDataHandler;
import hu.quarevo.android.olimpia.data.table.Sport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SportRemoteDataHandler extends MiddleWareDataHandler {

    /**
     * JSON keys of a sport record. Names are compared exactly, and unknown keys are skipped.
     */
    interface Columns {
        String ID = "id";
        String NAME = "name";
        String NAME_UNACCENTED = "name_unaccented";
        String IS_PARALYMPICS = "is_paralympics";
        String IMAGE_PHOTO = "image_photo";
    }

    /**
     * Log tag used when reading the image value fails.
     */
    private static final String DEBUG_TAG = "SportRemoteDataHandler";

    /**
     * Reads one sport object. The id goes to BaseColumns._ID through nextLong, and is_paralympics
     * through nextBoolean, which requires a JSON true or false.
     */
    @Override
    protected ContentProviderOperation parseItem(final JsonReader reader, final ContentResolver resolver) throws IOException {
        final ContentValues values = new ContentValues();
        reader.beginObject();
        while (reader.hasNext()) {
            final String key = reader.nextName();
            if (key.equals(Columns.ID)) {
                values.put(BaseColumns._ID, reader.nextLong());
            } else if (key.equals(Columns.NAME)) {
                values.put("name", reader.nextString());
            } else if (key.equals(Columns.NAME_UNACCENTED)) {
                // The unaccented name is stored in its own column, next to name.
                values.put("name_unaccented", reader.nextString());
            } else if (key.equals(Columns.IS_PARALYMPICS)) {
                values.put("is_paralympics", reader.nextBoolean());
            } else if (key.equals(Columns.IMAGE_PHOTO)) {
                values.put("image_photo", this.parseImagePhoto(reader));
            } else {
                // skipValue consumes the whole value, so an unknown key never leaves the reader
                // inside it.
                reader.skipValue();
            }
        }
        reader.endObject();
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Sport.CONTENT_URI);
        // Whole seconds, because integer division drops milliseconds: 5999 ms gives 5.
        values.put("updated", System.currentTimeMillis() / 1000);
        builder.withValues(values);
        return builder.build();
    }

    // Deletes the rows whose ids are listed in the array; returns null for an empty list.
    @Override
    protected ContentProviderOperation parseDeleted(final JsonReader reader, final ContentResolver resolver) throws IOException {
        final ArrayList<String> ids_for_delete = new ArrayList<String>();
        reader.beginArray();
        while (reader.hasNext())
            ids_for_delete.add(reader.nextString());
        reader.endArray();

        // An empty array returns null, and no delete is issued.
        if (ids_for_delete.size() <= 0)
            return null;

        // One "?" per id: ids ["4","9"] give _id IN (?,?) with arguments {"4","9"}.
        final String[] selection_args = new String[ids_for_delete.size()];
        Arrays.fill(selection_args, "?");

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(Sport.CONTENT_URI);
        builder.withSelection(BaseColumns._ID + " IN (" + StringUtils.join(selection_args, ",") + ")",
                ids_for_delete.toArray(new String[ids_for_delete.size()]));

        return builder.build();
    }

    // Picks the entry for the screen density from a per-density object; a plain string value is skipped.
    private String parseImagePhoto(final JsonReader reader) throws IOException {
        String parsed_value = "";
        try {
            // The density name comes from the context held by the base class and is looked up on
            // every call.
            final String density = DeviceUtils.getDensityName(mContext);
            // Only an object keyed by density name yields a value; when no key matches the screen
            // density, "" is stored.
            if (reader.peek() != JsonToken.STRING) {
                reader.beginObject();
                while (reader.hasNext()) {
                    if (reader.nextName().equals(density))
                        parsed_value = reader.nextString();
                    else
                        reader.skipValue();
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        } catch (IOException e) {
            // Logged at debug level and rethrown, so the failure reaches parseItem's caller.
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }
        return parsed_value;
    }

    /**
     * Passes the context, the Sport class name and "sport" to the base class.
     */
    public SportRemoteDataHandler(final Context context) {
        super(context, Sport.class.getName(), "sport");
    }
}
