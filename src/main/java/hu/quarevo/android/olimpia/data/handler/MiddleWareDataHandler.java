/*
 * Syncs one resource type from the middleware in two HTTP steps. handle asks the update/count
 * endpoint how many items changed since the last stored sync time. Only if the reply reports
 * success and a count above zero does it fetch update/list with the same since value. That list is
 * parsed into ContentProviderOperations and applied through the resolver saved by handle. The
 * request start time is then stored as the new sync time. Subclasses turn single JSON items and
 * deletion records into operations through parseItem and parseDeleted.
 */
package hu.quarevo.android.olimpia.data.handler;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.belvilor.android.http.handler.ResponseHandler;
import com.belvilor.android.http.handler.JsonResponseHandler;
import com.belvilor.android.http.RequestParams;
import com.google.gson.stream.JsonReader;

import hu.quarevo.android.olimpia.helper.HttpClientHelper;
import hu.quarevo.android.olimpia.helper.MiddleWareHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MiddleWareDataHandler extends RemoteDataHandler {

	private static final String DEBUG_TAG = "MiddleWareDataHandler";

	/**
	 * Becomes the URL path segment: "events" gives "/events/update/count" and
	 * "/events/update/list".
	 */
	public String mResourceType;

	public MiddleWareDataHandler(Context context, String authority,
			String resourceType) {
		super(context, authority);
		mResourceType = resourceType;
	}

	/**
	 * Reads one JSON array and calls parseItem once per element, dropping null results. parseItem
	 * must consume exactly one element, or hasNext and endArray lose their place.
	 */
	private ArrayList<ContentProviderOperation> parseItems(JsonReader parser,
			ContentResolver resolver) throws IOException {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		parser.beginArray();
		while (parser.hasNext()) {
			final ContentProviderOperation op = parseItem(parser, resolver);
			if (op != null) {
				ops.add(op);
			}
		}
		parser.endArray();
		return ops;
	}

	protected abstract ContentProviderOperation parseItem(
			JsonReader parser, ContentResolver resolver)
			throws IOException;

	private final JsonResponseHandler updatedCountResponseHandler = new JsonResponseHandler() {

		@Override
		public void onSuccess(JSONObject response) {
			try {
				final boolean success = response.getBoolean("success");
				final int numberUpdates = response.getInt("count");
				// No list request is made when success is false or the count is 0; a missing key
				// throws JSONException, which is logged and ends the sync.
				if (success && numberUpdates > 0) {
					// Get the updated items
					String url = MiddleWareHelper.getApiUrl("/"+ mResourceType
							+ "/update/list");
					RequestParams params = new RequestParams();
					
					long t = getLastUpdateTime();
					// The time is stored in milliseconds but sent in seconds: 5000 gives "5". It
					// is left out when no sync has been stored yet (0) or when it lies ahead of
					// the device clock, and then the server gets no since value.
					if (t < System.currentTimeMillis() && t != 0) {
						params.put("since", String.valueOf(t/1000));
					}
					
					HttpClientHelper.getClient(mContext).get(url, params,
							updatedItemsResponseHandler);
				}

			} catch (JSONException e) {
				Log.e(DEBUG_TAG, e.getMessage(), e);
			}
		}

		

	};

	public ResponseHandler updatedItemsResponseHandler = new ResponseHandler() {

		// The client's time when the list was asked for, so that changes made on the server
		// while the list was sent and applied come again with the next sync.
		private long mRequestTime;

		@Override
		public void onStart() {
			mRequestTime = System.currentTimeMillis();
		}

		@Override
		public void onSuccess(InputStream content) {
			// setLastUpdateTime runs only after parsing, applying and closing all finish without
			// an exception, so a failed batch is asked for again from the old time.
			try {
				JsonReader parser = new JsonReader(new InputStreamReader(content));

				parseAndApply(parser, mResolver);
				parser.close();
				setLastUpdateTime(mRequestTime);
			} catch (IOException e) {
				Log.e(DEBUG_TAG, e.getMessage(), e);
			}

		}

	};

	@Override
	public void handle(ContentResolver resolver) {
		// Stored because the response handlers run later and need the resolver to apply the
		// operations.
		mResolver = resolver;

		String url = MiddleWareHelper.getApiUrl("/"+ mResourceType
				+ "/update/count");

		RequestParams params = new RequestParams();


		long t = getLastUpdateTime();
		if (t < System.currentTimeMillis() && t != 0) {
			params.put("since", String.valueOf(t/1000));
		}

		HttpClientHelper.getClient(mContext).get(url, params,
				updatedCountResponseHandler);
	}

	/**
	 * Expects an object whose first key is "success". If the object is empty, the first key is
	 * something else or success is false, an empty list is returned. Otherwise "items" adds one
	 * operation per parsed item, "deleted" adds at most one operation from parseDeleted, and any
	 * other key is skipped. Example: {"success":true,"items":[a,b],"deleted":d,"count":2} gives
	 * ops for a, b and d, and "count" is skipped.
	 */
	public ArrayList<ContentProviderOperation> parse(JsonReader parser, ContentResolver resolver) throws IOException  {

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

		parser.beginObject();

		boolean success = false;

		if (parser.hasNext()) { // the root node
			final String key = parser.nextName();
			if (key.equals("success")) {
				success = parser.nextBoolean();
			}
		} else {
			return ops;
		}

		if (!success) {
			return ops;
		}

		while (parser.hasNext()) {
			final String key = parser.nextName();
			if (key.equals("items")) {
				ops.addAll(parseItems(parser, resolver));
			} else if (key.equals("deleted")) {
				// Get the deleted items
				final ContentProviderOperation op = parseDeleted(parser,
						resolver);
				if (op != null) {
					ops.add(op);
				}

			} else {
				parser.skipValue();
			}
		}
		parser.endObject();

		return ops;
	}

	protected abstract ContentProviderOperation parseDeleted(JsonReader parser,
			ContentResolver resolver) throws IOException;

	
	
	/**
	 * Untyped override for the base class signature; a parser that is not a JsonReader fails with
	 * ClassCastException.
	 */
	@Override
	public ArrayList parse(Object parser, ContentResolver resolver)
			throws IOException {
		return parse((JsonReader)parser, resolver);
	}
}
