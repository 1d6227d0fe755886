/*
 * Converts news records from the JSON feed into content provider operations on the news table. It
 * also rewrites the cross tables that link a news item to other news, galleries, videos,
 * participants and sports. parseItem builds the insert for the news row itself. Along the way it
 * calls parseImagePhoto for the photo and thumbnail and parseConnection for each Connected list.
 * The cross-table rows are deleted and inserted through the resolver immediately, while parsing
 * runs, whereas the news row is only returned as an operation. parseDeleted turns an array of
 * removed ids into one delete on the news table.
 */
package hu.quarevo.android.olimpia.data.handler.remote;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.belvilor.android.util.DeviceUtils;
import com.belvilor.android.util.StringUtils;

import hu.quarevo.android.olimpia.data.handler.MiddleWareDataHandler;
import hu.quarevo.android.olimpia.data.table.CrossTable;
import hu.quarevo.android.olimpia.data.table.News;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class NewsRemoteDataHandler extends MiddleWareDataHandler {

    /**
     * JSON keys of a news record. The publish_date_unix key is stored in the publish_date column.
     * The five Connected keys are never put into the news row's values; each is routed to its own
     * cross table instead.
     */
    interface Columns {
        String ID = "id";
        String IS_HUNGARIAN = "is_hungarian";
        String IS_PARALYMPICS = "is_paralympics";
        String IS_HIGHLIGHTED = "is_highlighted";
        String PUBLISH_DATE = "publish_date_unix";
        String TITLE = "title";
        String SOURCE = "source";
        String LEAD = "lead";
        String CONTENT = "content";
        String IMAGE_PHOTO = "image_photo";
        String IMAGE_THUMBNAIL = "image_thumbnail";
        String CONNECTED_NEWS = "ConnectedNews";
        String CONNECTED_GALLERIES = "ConnectedGalleries";
        String CONNECTED_VIDEOS = "ConnectedVideos";
        String CONNECTED_PARTICIPANTS = "ConnectedParticipants";
        String CONNECTED_SPORTS = "ConnectedSports";
    }

    /**
     * Log tag used by parseImagePhoto and parseConnection when reading fails.
     */
    private static final String DEBUG_TAG = "NewsRemoteDataHandler";

    /**
     * Reads one news object. The booleans use nextBoolean, and publish_date_unix uses nextString,
     * which gives a numeric timestamp token as text. The id is read with nextLong into
     * BaseColumns._ID, and the connection branches read it back from there.
     */
    @Override
    protected ContentProviderOperation parseItem(final JsonReader reader, final ContentResolver resolver) throws IOException {
        final ContentValues values = new ContentValues();
        reader.beginObject();
        while (reader.hasNext()) {
            final String key = reader.nextName();
            if (key.equals(Columns.ID)) {
                values.put(BaseColumns._ID, reader.nextLong());
            } else if (key.equals(Columns.IS_HUNGARIAN)) {
                values.put("is_hungarian", reader.nextBoolean());
            } else if (key.equals(Columns.IS_PARALYMPICS)) {
                values.put("is_paralympics", reader.nextBoolean());
            } else if (key.equals(Columns.IS_HIGHLIGHTED)) {
                values.put("is_highlighted", reader.nextBoolean());
            } else if (key.equals(Columns.PUBLISH_DATE)) {
                values.put("publish_date", reader.nextString());
            } else if (key.equals(Columns.TITLE)) {
                values.put("title", reader.nextString());
            } else if (key.equals(Columns.SOURCE)) {
                values.put("source", reader.nextString());
            } else if (key.equals(Columns.LEAD)) {
                values.put("lead", reader.nextString());
            } else if (key.equals(Columns.CONTENT)) {
                values.put("content", reader.nextString());
            } else if (key.equals(Columns.IMAGE_PHOTO)) {
                values.put("image_photo", this.parseImagePhoto(reader));
            } else if (key.equals(Columns.IMAGE_THUMBNAIL)) {
                // The thumbnail uses the same per-density lookup as the photo.
                values.put("image_thumbnail", this.parseImagePhoto(reader));
            } else if (key.equals(Columns.CONNECTED_NEWS)) {
                // The id key must appear earlier in the object than any Connected key. Otherwise
                // getAsLong returns null, and unboxing it to the long parameter throws a
                // NullPointerException.
                final Uri destinationUri = Uri.withAppendedPath(CrossTable.CONTENT_URI, "news_x_news");
                this.parseConnection(reader, resolver, values.getAsLong(BaseColumns._ID), destinationUri);
            } else if (key.equals(Columns.CONNECTED_GALLERIES)) {
                final Uri destinationUri = Uri.withAppendedPath(CrossTable.CONTENT_URI, "news_x_gallery");
                this.parseConnection(reader, resolver, values.getAsLong(BaseColumns._ID), destinationUri);
            } else if (key.equals(Columns.CONNECTED_VIDEOS)) {
                final Uri destinationUri = Uri.withAppendedPath(CrossTable.CONTENT_URI, "news_x_video");
                this.parseConnection(reader, resolver, values.getAsLong(BaseColumns._ID), destinationUri);
            } else if (key.equals(Columns.CONNECTED_PARTICIPANTS)) {
                final Uri destinationUri = Uri.withAppendedPath(CrossTable.CONTENT_URI, "news_x_participant");
                this.parseConnection(reader, resolver, values.getAsLong(BaseColumns._ID), destinationUri);
            } else if (key.equals(Columns.CONNECTED_SPORTS)) {
                final Uri destinationUri = Uri.withAppendedPath(CrossTable.CONTENT_URI, "news_x_sport");
                this.parseConnection(reader, resolver, values.getAsLong(BaseColumns._ID), destinationUri);
            } else {
                // skipValue discards the whole value, including nested arrays, so unknown keys
                // cannot desynchronize the loop.
                reader.skipValue();
            }
        }
        reader.endObject();

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(News.CONTENT_URI);
        // This handler stamps the column updated_at in whole seconds, where the other handlers use
        // updated; for example, 5999 ms gives 5.
        values.put("updated_at", System.currentTimeMillis() / 1000);
        builder.withValues(values);

        return builder.build();
    }

    // Deletes the rows whose ids are listed in the array; returns null for an empty list.
    @Override
    protected ContentProviderOperation parseDeleted(final JsonReader reader, final ContentResolver resolver) throws IOException {
        // Each id is read as a string and bound as a string argument.
        final ArrayList<String> ids_for_delete = new ArrayList<String>();
        reader.beginArray();
        while (reader.hasNext())
            ids_for_delete.add(reader.nextString());
        reader.endArray();

        // An empty array yields null instead of a delete, so the caller must handle null.
        if (ids_for_delete.size() <= 0)
            return null;

        // One placeholder per id: three ids give _id IN (?,?,?) with the three ids as arguments.
        final String[] selection_args = new String[ids_for_delete.size()];
        Arrays.fill(selection_args, "?");

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(News.CONTENT_URI);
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
            // Only a non-string value is read as an object keyed by density name. Keys that do not
            // match are skipped, and "" is returned when none matches.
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
            // The failure is logged at debug level and rethrown, so parsing of the whole item
            // still fails.
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }
        return parsed_value;
    }

    // Replaces the cross-table rows of the given parent with the child ids listed in the array.
    private void parseConnection(final JsonReader reader, final ContentResolver resolver, final long id, final Uri destination) throws IOException {
        try {
            // A string in place of the array is skipped, and the existing connections of this
            // parent are kept.
            if (reader.peek() == JsonToken.STRING) {
                reader.skipValue();
            } else {
                // Old links are removed before any new ones are inserted, so the array fully
                // replaces them. An empty array therefore clears every link of this parent.
                resolver.delete(destination, "parent_id = ?",
                        new String[]{String.valueOf(id)});

                final ContentValues values = new ContentValues();
                values.put("parent_id", id);

                // For parent 12 and the array ["3","5"], this inserts rows (parent_id 12, child_id
                // "3") and (parent_id 12, child_id "5").
                reader.beginArray();
                while (reader.hasNext()) {
                    // The same ContentValues object is reused for every row, with parent_id kept
                    // and only child_id replaced.
                    if (values.containsKey("child_id"))
                        values.remove("child_id");

                    values.put("child_id", reader.nextString());
                    resolver.insert(destination, values);
                }
                reader.endArray();
            }
        } catch (IOException e) {
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Passes the context, the News class name and "news" to the base class.
     */
    public NewsRemoteDataHandler(final Context context) {
        super(context, News.class.getName(), "news");
    }
}
