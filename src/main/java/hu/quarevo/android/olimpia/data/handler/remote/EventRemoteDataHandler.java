/*
 * Synchronises event rows with a server in two HTTP steps. handle first asks the update count
 * endpoint of this resource type how many events changed, optionally limited to a time range. Only
 * when that reply reports success with a positive count does the response handler request the
 * update list with the same range. The list reply goes to the inherited
 * updatedItemsResponseHandler, and parseItem and parseDeleted turn its entries into insert and
 * delete operations for the Event content URI. Both steps read the range fields, and the second
 * reads them again when the count reply arrives.
 */
package hu.quarevo.android.olimpia.data.handler.remote;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.belvilor.android.http.handler.JsonResponseHandler;
import com.belvilor.android.http.RequestParams;
import com.belvilor.android.util.StringUtils;

import hu.quarevo.android.olimpia.data.handler.MiddleWareDataHandler;
import hu.quarevo.android.olimpia.data.table.Event;
import hu.quarevo.android.olimpia.helper.HttpClientHelper;
import hu.quarevo.android.olimpia.helper.MiddleWareHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class EventRemoteDataHandler extends MiddleWareDataHandler {

    /**
     * Range bounds sent as range_start and range_end; a value of 0 or less leaves that bound out
     * of the request.
     */
    long mStartTime;
    long mEndTime;

    public EventRemoteDataHandler(final Context context) {
        super(context, "hu.quarevo.android.olimpia.data.table.Event", "event");
        mStartTime = 0;
        mEndTime = 0;
    }

    /**
     * Runs when the count request succeeds. The list request is sent only if success is true and
     * count is above 0. A count of 0, a false success, or a missing key ends the sync with nothing
     * more requested.
     */
    private final JsonResponseHandler updatedCountResponseHandler = new JsonResponseHandler() {

        @Override
        public void onSuccess(final JSONObject response) {
            try {
                final boolean success = response.getBoolean("success");
                final int count = response.getInt("count");

                if (success && count > 0) {
                    String url = MiddleWareHelper.getApiUrl("/" + mResourceType + "/update/list");
                    final RequestParams params = new RequestParams();
                    // mStartTime and mEndTime are read here, when the reply arrives. A setter
                    // called after handle therefore changes the range of the list request but not
                    // of the count request.
                    if (mStartTime > 0) {
                        params.put("range_start", String.valueOf(mStartTime));
                    }
                    if (mEndTime > 0) {
                        params.put("range_end", String.valueOf(mEndTime));
                    }

                    // Chains the second request; its reply is handled by the handler inherited
                    // from the base class.
                    HttpClientHelper.getClient(mContext).get(url, params, updatedItemsResponseHandler);
                }
            } catch (final JSONException e) {
                // A malformed count response leaves the data unchanged
            }
        }
    };

    @Override
    public void handle(final ContentResolver resolver) {
        // The resolver is stored in the inherited field before any request goes out, so it is set
        // by the time a reply is handled.
        mResolver = resolver;

        final String url = MiddleWareHelper.getApiUrl("/" + mResourceType + "/update/count");
        final RequestParams params = new RequestParams();
        // Example: a start of 1000 and an end of 0 send only range_start=1000.
        if (mStartTime > 0) {
            params.put("range_start", String.valueOf(mStartTime));
        }
        if (mEndTime > 0) {
            params.put("range_end", String.valueOf(mEndTime));
        }

        HttpClientHelper.getClient(mContext).get(url, params, updatedCountResponseHandler);
    }

    /**
     * Reads an array of id strings and builds a single delete covering all of them. Example:
     * ["4","9","12"] gives the selection "_id IN (?,?,?)" with those three ids as arguments, so
     * the ids are bound rather than spliced into the SQL. An empty array returns null, because "IN
     * ()" is not valid SQL.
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

            final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(Event.CONTENT_URI);
            builder.withSelection("_id IN (" + StringUtils.join(placeholders, ",") + ")", deleted.toArray(new String[deleted.size()]));

            operation = builder.build();
        }

        return operation;
    }

    /**
     * Maps one event object to an insert; unknown keys are skipped and absent keys leave their
     * columns unset. The two flags must be JSON booleans, or nextBoolean throws.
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
            } else if (key.equals(Columns.SPORT_ID)) {
                input.put("sport_id", jsonReader.nextString());
            } else if (key.equals(Columns.IS_HUNGARIAN)) {
                input.put("is_hungarian", jsonReader.nextBoolean());
            } else if (key.equals(Columns.IS_FINAL)) {
                input.put("is_final", jsonReader.nextBoolean());
            } else if (key.equals(Columns.CHANNEL)) {
                input.put("channel", jsonReader.nextString());
            } else if (key.equals(Columns.START_TIME)) {
                // The JSON key is start_time_unix (see Columns), and its value is stored as a
                // string in the start_time column.
                input.put("start_time", jsonReader.nextString());
            } else if (key.equals(Columns.END_TIME)) {
                input.put("end_time", jsonReader.nextString());
            } else if (key.equals(Columns.TEXT_CONTENT)) {
                input.put("text_content", jsonReader.nextString());
            } else if (key.equals(Columns.TEXT_CONTENT_EXTRA)) {
                input.put("text_content_extra", jsonReader.nextString());
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        // Always an insert for the Event URI. "updated" is added in whole seconds; for example,
        // 2,500 ms becomes 2.
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Event.CONTENT_URI);

        //Add info about the last update
        input.put("updated", System.currentTimeMillis() / 1000);

        builder.withValues(input);
        return builder.build();
    }

    /**
     * Read when handle runs and again when the count reply arrives; 0 leaves the lower bound out.
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    /**
     * JSON keys of an event item. start_time_unix and end_time_unix feed the start_time and
     * end_time columns, and id feeds _id; the other keys match their column names.
     */
    interface Columns {
        String ID = "id";
        String SPORT_ID = "sport_id";
        String IS_HUNGARIAN = "is_hungarian";
        String IS_FINAL = "is_final";
        String CHANNEL = "channel";
        String START_TIME = "start_time_unix";
        String END_TIME = "end_time_unix";
        String TEXT_CONTENT = "text_content";
        String TEXT_CONTENT_EXTRA = "text_content_extra";
    }

}
