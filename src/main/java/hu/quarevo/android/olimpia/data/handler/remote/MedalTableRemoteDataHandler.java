/*
 * Converts medal-table records from the JSON feed into content provider operations on the medal
 * table. parseItem reads one record object into column values and returns an insert stamped with
 * the current time in seconds. It calls parseImagePhoto to choose the image entry that matches the
 * device's screen density. parseDeleted turns an array of removed ids into a single delete. Each
 * parse method consumes exactly one JSON value, an object or an array, so the reader is left on
 * whatever follows it.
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
import hu.quarevo.android.olimpia.data.table.MedalTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MedalTableRemoteDataHandler extends MiddleWareDataHandler {

    /**
     * JSON keys of a medal record. parseItem compares each incoming name to these exactly, so a
     * key spelled differently in the feed falls into the skip branch and its column is left out of
     * the insert.
     */
    interface Columns {
        String ID = "id";
        String COUNTRY_CODE = "country_code";
        String COUNTRY_NAME = "country_name";
        String IMAGE_PHOTO = "image_photo";
        String IS_PARALYMPICS = "is_paralympics";
        String MEDAL_COUNT_GOLD = "medal_count_gold";
        String MEDAL_COUNT_SILVER = "medal_count_silver";
        String MEDAL_COUNT_BRONZE = "medal_count_bronze";
        String POINTS = "points";
    }

    /**
     * Log tag for failures while reading an image value.
     */
    private static final String DEBUG_TAG = "MedalTableRemoteDataHandler";

    /**
     * Reads the object at the reader's position. The id goes to BaseColumns._ID through nextLong,
     * which also accepts a quoted number such as "17". The medal counts and points use nextString,
     * which turns a numeric token such as 3 into "3", so they are put into the values as strings.
     */
    @Override
    protected ContentProviderOperation parseItem(final JsonReader reader, final ContentResolver resolver) throws IOException {
        final ContentValues values = new ContentValues();
        reader.beginObject();
        while (reader.hasNext()) {
            final String key = reader.nextName();
            if (key.equals(Columns.ID)) {
                values.put(BaseColumns._ID, reader.nextLong());
            } else if (key.equals(Columns.IS_PARALYMPICS)) {
                values.put("is_paralympics", reader.nextBoolean());
            } else if (key.equals(Columns.COUNTRY_NAME)) {
                values.put("country_name", reader.nextString());
            } else if (key.equals(Columns.COUNTRY_CODE)) {
                values.put("country_code", reader.nextString());
            } else if (key.equals(Columns.IMAGE_PHOTO)) {
                values.put("image_photo", this.parseImagePhoto(reader));
            } else if (key.equals(Columns.MEDAL_COUNT_GOLD)) {
                values.put("medal_count_gold", reader.nextString());
            } else if (key.equals(Columns.MEDAL_COUNT_SILVER)) {
                values.put("medal_count_silver", reader.nextString());
            } else if (key.equals(Columns.MEDAL_COUNT_BRONZE)) {
                values.put("medal_count_bronze", reader.nextString());
            } else if (key.equals(Columns.POINTS)) {
                values.put("points", reader.nextString());
            } else {
                // skipValue consumes the whole value, nested objects and arrays included, so an
                // unrecognized key never leaves the loop in the middle of a value.
                reader.skipValue();
            }
        }
        reader.endObject();
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(MedalTable.CONTENT_URI);
        // The stamp is added after the loop and is in whole seconds, because integer division
        // drops the milliseconds: 5999 ms gives 5.
        values.put("updated", System.currentTimeMillis() / 1000);
        builder.withValues(values);
        return builder.build();
    }

    // Deletes the rows whose ids are listed in the array; returns null for an empty list.
    @Override
    protected ContentProviderOperation parseDeleted(final JsonReader reader, final ContentResolver resolver) throws IOException {
        // Each id is read with nextString, so numeric ids arrive in text form and are bound as
        // string arguments.
        final ArrayList<String> ids_for_delete = new ArrayList<String>();
        reader.beginArray();
        while (reader.hasNext())
            ids_for_delete.add(reader.nextString());
        reader.endArray();

        // An empty array produces no operation, and the caller must handle the null.
        if (ids_for_delete.size() <= 0)
            return null;

        // Builds one "?" per id. For ids ["4","9"] the selection becomes _id IN (?,?) with
        // arguments {"4","9"}, so the ids are bound rather than written into the SQL text.
        final String[] selection_args = new String[ids_for_delete.size()];
        Arrays.fill(selection_args, "?");

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(MedalTable.CONTENT_URI);
        builder.withSelection(BaseColumns._ID + " IN (" + StringUtils.join(selection_args, ",") + ")",
                ids_for_delete.toArray(new String[ids_for_delete.size()]));

        return builder.build();
    }

    // Picks the entry for the screen density from a per-density object; a plain string value is skipped.
    private String parseImagePhoto(final JsonReader reader) throws IOException {
        String parsed_value = "";
        try {
            // The density name is looked up on every call, from the context held by the base
            // class.
            final String density = DeviceUtils.getDensityName(mContext);
            // Only a non-string value is read as an object keyed by density name; any other key's
            // value is skipped, and the result stays empty when no key matches.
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
            // The failure is logged at debug level and rethrown unchanged, so parseItem and its
            // caller still receive the IOException.
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }
        return parsed_value;
    }

    /**
     * Passes the context, the MedalTable class name and "medal" to the base class.
     */
    public MedalTableRemoteDataHandler(final Context context) {
        super(context, MedalTable.class.getName(), "medal");
    }
}
