/*
 * Rankings are read from the JSON feed and written to the ranking table through content provider
 * operations. parseItem reads the four known keys, ignores the rest and adds the update time in
 * seconds before building the insert. parseDeleted binds each removed id as its own argument of an
 * IN selection. Each method consumes exactly one JSON value from the reader.
 */
package hu.quarevo.android.olimpia.data.handler.remote;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import com.google.gson.stream.JsonReader;
import com.belvilor.android.util.StringUtils;

import hu.quarevo.android.olimpia.data.handler.MiddleWareDataHandler;
import hu.quarevo.android.olimpia.data.table.Ranking;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Turns one ranking record into an insert operation, and a list of removed ids into one delete
 * operation. This handler has no per-density fields.
 */
public class RankingRemoteDataHandler extends MiddleWareDataHandler {

    /**
     * JSON keys of a ranking record, matched exactly. Any other key is skipped.
     */
    interface Columns {
        String ID = "id";
        String PARTICIPANT_ID = "participant_id";
        String RANK = "rank";
        String DESCRIPTION = "description";
    }

    /**
     * participant_id, rank and description are read with nextString, so numeric tokens such as 2
     * are stored as "2". The id alone goes through nextLong into BaseColumns._ID.
     */
    @Override
    protected ContentProviderOperation parseItem(final JsonReader reader, final ContentResolver resolver) throws IOException {
        final ContentValues values = new ContentValues();
        reader.beginObject();
        while (reader.hasNext()) {
            final String key = reader.nextName();
            if (key.equals(Columns.ID)) {
                values.put(BaseColumns._ID, reader.nextLong());
            } else if (key.equals(Columns.PARTICIPANT_ID)) {
                values.put("participant_id", reader.nextString());
            } else if (key.equals(Columns.RANK)) {
                values.put("rank", reader.nextString());
            } else if (key.equals(Columns.DESCRIPTION)) {
                values.put("description", reader.nextString());
            } else {
                // skipValue discards the whole value, nested parts included, so the next nextName
                // call lands on a key.
                reader.skipValue();
            }
        }
        reader.endObject();

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Ranking.CONTENT_URI);
        // Whole seconds: 5999 ms gives 5.
        values.put("updated", System.currentTimeMillis() / 1000);
        builder.withValues(values);

        return builder.build();
    }

    // Deletes the rows whose ids are listed in the array; returns null for an empty list.
    @Override
    protected ContentProviderOperation parseDeleted(final JsonReader reader, final ContentResolver resolver) throws IOException {
        // Ids are read as strings and bound as string arguments.
        final ArrayList<String> ids_for_delete = new ArrayList<String>();
        reader.beginArray();
        while (reader.hasNext())
            ids_for_delete.add(reader.nextString());
        reader.endArray();

        // An empty array gives null, so the caller must cope with no operation.
        if (ids_for_delete.size() <= 0)
            return null;

        // One placeholder per id: ids ["1","2","3"] give _id IN (?,?,?).
        final String[] selection_args = new String[ids_for_delete.size()];
        Arrays.fill(selection_args, "?");

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(Ranking.CONTENT_URI);
        builder.withSelection(BaseColumns._ID + " IN (" + StringUtils.join(selection_args, ",") + ")",
                ids_for_delete.toArray(new String[ids_for_delete.size()]));

        return builder.build();
    }

    /**
     * Passes the context, the Ranking class name and "ranking" to the base class.
     */
    public RankingRemoteDataHandler(final Context context) {
        super(context, Ranking.class.getName(), "ranking");
    }
}
