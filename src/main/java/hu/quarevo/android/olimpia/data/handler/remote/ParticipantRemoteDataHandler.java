/*
 * Converts participant records from the JSON feed into content provider operations on the
 * participant table. parseItem reads one record into column values and returns an insert stamped
 * with the current time in seconds. Both image fields go through parseImagePhoto, which picks the
 * entry for the device's screen density. parseDeleted collects removed ids into a single delete
 * that binds each id as a separate argument.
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
import hu.quarevo.android.olimpia.data.table.Participant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class ParticipantRemoteDataHandler extends MiddleWareDataHandler {

    /**
     * JSON keys of a participant record. A key that does not match one of these exactly is
     * skipped, and its column stays out of the insert.
     */
    interface Columns {
        String ID = "id";
        String SPORT_ID = "sport_id";
        String IS_PARALYMPICS = "is_paralympics";
        String NAME = "name";
        String BIRTHDATE = "birthdate";
        String RESULT = "result";
        String DATA_SHEET = "data_sheet";
        String IMAGE_PHOTO = "image_photo";
        String IMAGE_THUMBNAIL = "image_thumbnail";
    }

    /**
     * Log tag used when reading an image value fails.
     */
    private static final String DEBUG_TAG = "ParticipantRemoteDataHandler";

    /**
     * Reads the object at the reader's position into values. The id is read with nextLong, which
     * accepts a number or a numeric string. sport_id, birthdate and result are read with
     * nextString, which gives a numeric token as its text, so they are put into the values as
     * strings.
     */
    @Override
    protected ContentProviderOperation parseItem(final JsonReader reader, final ContentResolver resolver) throws IOException {
        final ContentValues values = new ContentValues();
        reader.beginObject();
        while (reader.hasNext()) {
            final String key = reader.nextName();
            if (key.equals(Columns.ID)) {
                values.put(BaseColumns._ID, reader.nextLong());
            } else if (key.equals(Columns.SPORT_ID)) {
                values.put("sport_id", reader.nextString());
            } else if (key.equals(Columns.IS_PARALYMPICS)) {
                values.put("is_paralympics", reader.nextBoolean());
            } else if (key.equals(Columns.NAME)) {
                values.put("name", reader.nextString());
            } else if (key.equals(Columns.BIRTHDATE)) {
                values.put("birthdate", reader.nextString());
            } else if (key.equals(Columns.RESULT)) {
                values.put("result", reader.nextString());
            } else if (key.equals(Columns.DATA_SHEET)) {
                values.put("data_sheet", reader.nextString());
            } else if (key.equals(Columns.IMAGE_PHOTO)) {
                values.put("image_photo", this.parseImagePhoto(reader));
            } else if (key.equals(Columns.IMAGE_THUMBNAIL)) {
                // The thumbnail is resolved per density, the same way as the photo.
                values.put("image_thumbnail", this.parseImagePhoto(reader));
            } else {
                // skipValue consumes the entire value, including nested objects, keeping the
                // reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Participant.CONTENT_URI);
        // The stamp is in whole seconds, because the integer division drops milliseconds: 5999 ms
        // becomes 5.
        values.put("updated", System.currentTimeMillis() / 1000);
        builder.withValues(values);
        return builder.build();
    }

    // Deletes the rows whose ids are listed in the array; returns null for an empty list.
    @Override
    protected ContentProviderOperation parseDeleted(final JsonReader reader, final ContentResolver resolver) throws IOException {
        // Each id is taken as a string, so numeric ids are kept in text form for binding.
        final ArrayList<String> ids_for_delete = new ArrayList<String>();
        reader.beginArray();
        while (reader.hasNext())
            ids_for_delete.add(reader.nextString());
        reader.endArray();

        // An empty array returns null instead of an operation, because there is nothing to delete.
        if (ids_for_delete.size() <= 0)
            return null;

        // One "?" per id: ids ["7","8"] give _id IN (?,?) with arguments {"7","8"}.
        final String[] selection_args = new String[ids_for_delete.size()];
        Arrays.fill(selection_args, "?");

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(Participant.CONTENT_URI);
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
            // Only an object keyed by density name yields a value; a plain string yields "".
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
            // Logged at debug level, then rethrown so that parseItem fails as well.
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }
        return parsed_value;
    }

    /**
     * Passes the context, the Participant class name and "participant" to the base class.
     */
    public ParticipantRemoteDataHandler(final Context context) {
        super(context, Participant.class.getName(), "participant");
    }
}
