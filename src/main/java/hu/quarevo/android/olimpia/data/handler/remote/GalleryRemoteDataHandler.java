/*
 * Turns gallery JSON from the server into database changes for the Gallery table and its link
 * tables. parseItem builds an insert operation for the gallery row. The ConnectedParticipants and
 * ConnectedSports arrays are written at once through the resolver by parseConnection, which
 * replaces the gallery's existing links. Link rows therefore change during parsing, while the
 * gallery row changes only when the returned operation is applied. parseDeleted gives one delete
 * for all removed gallery ids, and parseImagePhoto picks the density-specific URL for image
 * fields.
 */
package hu.quarevo.android.olimpia.data.handler.remote;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.belvilor.android.util.DeviceUtils;
import com.belvilor.android.util.StringUtils;

import hu.quarevo.android.olimpia.data.handler.MiddleWareDataHandler;
import hu.quarevo.android.olimpia.data.table.CrossTable;
import hu.quarevo.android.olimpia.data.table.Gallery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class GalleryRemoteDataHandler extends MiddleWareDataHandler {
    private static final String DEBUG_TAG = "GalleryRemoteDataHandler";

    public GalleryRemoteDataHandler(final Context context) {
        super(context, "hu.quarevo.android.olimpia.data.table.Gallery", "gallery");
    }

    /**
     * Replaces the link rows of one parent with the ids in a JSON array. Example: parentId 5 and
     * ["3","8"] delete every row with parent_id 5 at uri, then insert (5,"3") and (5,"8"). An
     * empty array just removes all links, and a string value is skipped, leaving the existing
     * links as they are.
     */
    private void parseConnection(JsonReader jsonReader, ContentResolver resolver, long parentId, Uri uri) throws IOException {

        try {
            final JsonToken type = jsonReader.peek();
            if (type != JsonToken.STRING) {

                // Replace all existing connections of this parent
                resolver.delete(uri, "parent_id = ?", new String[]{String.valueOf(parentId)});

                // One ContentValues is reused for every insert; parent_id stays fixed and only
                // child_id changes between rows.
                final ContentValues values = new ContentValues();
                values.put("parent_id", parentId);

                String key;
                jsonReader.beginArray();
                while(jsonReader.hasNext()) {
                    key = "child_id";
                    if (values.containsKey(key)) {
                        values.remove(key);
                    }
                    values.put(key, jsonReader.nextString());
                    // Each insert runs straight away, one resolver call per child, not as part of
                    // a batch.
                    resolver.insert(uri, values);
                }
                jsonReader.endArray();
            } else {
                jsonReader.skipValue();
            }

        } catch (IOException e) {
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }

    }

    /**
     * Returns the URL under the device's density name when the field is an object, or "" for a
     * string value or a missing key. Read errors are logged and rethrown, which ends the parse.
     */
    private String parseImagePhoto(JsonReader jsonReader) throws IOException {
        String imagePhoto = "";
        try {
            final String density = DeviceUtils.getDensityName(mContext);
            final JsonToken type = jsonReader.peek();
            if (type != JsonToken.STRING) {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    final String key = jsonReader.nextName();
                    if (key.equals(density)) {
                        imagePhoto = jsonReader.nextString();
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } else {
                jsonReader.skipValue();
            }
        } catch (IOException e) {
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }

        return imagePhoto;
    }

    /**
     * Returns one delete for all ids in the array, bound as arguments through "?" placeholders
     * (three ids give "_id IN (?,?,?)"), or null when the array is empty.
     */
    @Override
    protected ContentProviderOperation parseDeleted(final JsonReader jsonReader, final ContentResolver contentResolver) throws IOException {
        final ArrayList <String> deleted = new ArrayList<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            deleted.add(jsonReader.nextString());
        }
        jsonReader.endArray();

        ContentProviderOperation operation = null;

        if (deleted.size() > 0) {
            final String[] placeholders = new String[deleted.size()];
            Arrays.fill(placeholders, "?");

            final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(Gallery.CONTENT_URI);
            builder.withSelection("_id IN (" + StringUtils.join(placeholders, ",") + ")", deleted.toArray(new String[deleted.size()]));

            operation = builder.build();
        }

        return operation;
    }

    /**
     * Reads one gallery object into an insert, applying link arrays to the cross tables as they
     * are met.
     */
    @Override
    protected ContentProviderOperation parseItem(final JsonReader jsonReader, final ContentResolver resolver) throws IOException {
        final ContentValues input = new ContentValues();

        //Get the values
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            //Read the next key
            final String key = jsonReader.nextName();

            //Assign the values
            if (key.equals(Columns.ID)) {
                input.put("_id", jsonReader.nextLong());
            } else if (key.equals(Columns.IS_HUNGARIAN)) {
                input.put("is_hungarian", jsonReader.nextBoolean());
            } else if (key.equals(Columns.IS_PARALYMPICS)) {
                input.put("is_paralympics", jsonReader.nextBoolean());
            } else if (key.equals(Columns.PUBLISH_DATE)) {
                // The JSON key is publish_date_unix, and its value is stored as a string in
                // publish_date.
                input.put("publish_date", jsonReader.nextString());
            } else if (key.equals(Columns.TITLE)) {
                input.put("title", jsonReader.nextString());
            } else if (key.equals(Columns.SOURCE)) {
                input.put("source", jsonReader.nextString());
            } else if (key.equals(Columns.DESCRIPTION)) {
                input.put("description", jsonReader.nextString());
            } else if (key.equals(Columns.IMAGE_PHOTO)) {
                input.put("image_photo", parseImagePhoto(jsonReader));
            } else if (key.equals(Columns.IMAGE_THUMBNAIL)) {
                input.put("image_thumbnail", parseImagePhoto(jsonReader));
            } else if (key.equals(Columns.CONNECTED_PARTICIPANTS)) {
                // getAsLong reads the _id already put from the "id" key, so "id" must come before
                // the connection arrays in the object; otherwise the value is null and unboxing it
                // throws.
                final long parentId = input.getAsLong("_id");
                // Links go to the gallery_x_participant path under CrossTable.CONTENT_URI, keyed
                // by this gallery's id.
                final Uri uri = Uri.withAppendedPath(CrossTable.CONTENT_URI, "gallery_x_participant" );

                parseConnection(jsonReader, resolver, parentId, uri);
            } else if (key.equals(Columns.CONNECTED_SPORTS)) {
                final long parentId = input.getAsLong("_id");
                // Works the same way as the participant links, but for the gallery_x_sport path.
                final Uri uri = Uri.withAppendedPath(CrossTable.CONTENT_URI, "gallery_x_sport" );

                parseConnection(jsonReader, resolver, parentId, uri);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        // Always an insert. updated_at is added in whole seconds; for example, 7,800 ms gives 7.
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Gallery.CONTENT_URI);

        //Add info about the last update
        input.put("updated_at", System.currentTimeMillis() / 1000);

        builder.withValues(input);
        return builder.build();
    }

    /**
     * JSON keys of a gallery item. The two Connected keys are not columns: they trigger
     * parseConnection instead of a put.
     */
    interface Columns {
        String ID = "id";
        String IS_HUNGARIAN = "is_hungarian";
        String IS_PARALYMPICS = "is_paralympics";
        String PUBLISH_DATE = "publish_date_unix";
        String TITLE = "title";
        String DESCRIPTION = "description";
        String SOURCE = "source";
        String IMAGE_PHOTO = "image_photo";
        String IMAGE_THUMBNAIL = "image_thumbnail";
        String CONNECTED_PARTICIPANTS = "ConnectedParticipants";
        String CONNECTED_SPORTS = "ConnectedSports";
    }

}
