/*
 * Turns the server's JSON for videos into changes for the video content provider. parseItem reads
 * one video object key by key into ContentValues and returns an insert operation stamped with the
 * current time in seconds. parseDeleted reads an array of ids into a single delete operation.
 * Image objects are cut down by parseImagePhoto to the one URL for this device's density. The
 * participant and sport id lists go through parseConnection, which rewrites the video's cross
 * table rows at once through the resolver instead of returning an operation. Read errors in both
 * helpers are logged and rethrown.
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
import hu.quarevo.android.olimpia.data.table.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoRemoteDataHandler extends MiddleWareDataHandler {
	private static final String DEBUG_TAG = "VideoRemoteDataHandler";

	public VideoRemoteDataHandler(Context context) {
		super(context, Video.AUTHORITY, "video");
	}

	/**
	 * Replaces the link rows of one video in the cross table at path. When the value is an array,
	 * every row whose parent is videoId is deleted and one row is inserted per element, so
	 * ["3","8"] leaves exactly the rows (videoId, 3) and (videoId, 8), and an empty array leaves
	 * none. A string value is skipped and the existing links stay as they are. Each insert goes
	 * straight to the resolver, one call per element.
	 */
	private void parseConnection(JsonReader jsonReader, ContentResolver contentResolver, long videoId, Uri path) throws IOException {
		try {
			if (jsonReader.peek() != JsonToken.STRING) {
				contentResolver.delete(path, CrossTable.PARENT_ID + " = ?", new String[] { String.valueOf(videoId) });
				ContentValues cv = new ContentValues();
				cv.put(CrossTable.PARENT_ID, videoId);

				jsonReader.beginArray();

				while (jsonReader.hasNext()) {
					// The same ContentValues is reused for every element, so each pass swaps in
					// the new child id while the parent id stays set.
					if (cv.containsKey(CrossTable.CHILD_ID)) {
						cv.remove(CrossTable.CHILD_ID);
					}
					cv.put(CrossTable.CHILD_ID, jsonReader.nextString());

					contentResolver.insert(path, cv);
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
	 * Returns the URL for the image size picked by DeviceUtils.getDensityName for this context, or
	 * an empty string when the value is a string or the size key is absent. A read error is thrown
	 * on.
	 */
	private String parseImagePhoto(JsonReader jsonReader) throws IOException {
		String image = "";

		try {
			// The density name is the key to look for, so of all the sizes in the object only the
			// entry matching this device is kept.
			String imgSize = DeviceUtils.getDensityName(mContext);
			if (jsonReader.peek() != JsonToken.STRING) {
				jsonReader.beginObject();
				while (jsonReader.hasNext()) {
					String key = jsonReader.nextName();
					if (key.equals(imgSize)) {
						image = jsonReader.nextString();
					} else {
						jsonReader.skipValue();
					}
				}
				jsonReader.endObject();
			} else {
				// A string in place of the object is consumed so the reader stays aligned, and the
				// empty default is returned.
				jsonReader.skipValue();
			}
		} catch (IOException e) {
			Log.d(DEBUG_TAG, e.getMessage(), e);
			throw e;
		}

		return image;
	}

	@Override
	protected ContentProviderOperation parseDeleted(JsonReader jsonReader, ContentResolver contentResolver)
			throws IOException {
		// Ids are only used as bind arguments, so they are collected as strings.
		ArrayList<String> videoArray = new ArrayList<String>();
		jsonReader.beginArray();
		while (jsonReader.hasNext()) {
			String videoId = jsonReader.nextString();
			videoArray.add(videoId);
		}
		jsonReader.endArray();
		// Each id gets its own placeholder: for ["4","9"] the selection becomes _id IN (?,?) with
		// arguments {"4","9"}. An empty array returns null instead of an operation.
		if (videoArray.size() > 0) {
			String[] placeHolders = new String[videoArray.size()];
			Arrays.fill(placeHolders, "?");

			ContentProviderOperation.Builder cpob = ContentProviderOperation
					.newDelete(Video.CONTENT_URI);
			cpob.withSelection(Video._ID + " IN (" + StringUtils.join(placeHolders, ",") + ")",
					videoArray.toArray(new String[videoArray.size()])
			);

			return cpob.build();
		}
		return null;
	}

	@Override
	protected ContentProviderOperation parseItem(JsonReader jsonReader, ContentResolver contentResolver) throws IOException {
		// Values are taken in the order the JSON gives them, and keys not listed in Columns are
		// skipped. The id must come before ConnectedParticipants and ConnectedSports, because
		// those branches read the id back from cv; if it is not there yet, getAsLong gives null
		// and unboxing it to long throws.
		ContentValues cv = new ContentValues();
		jsonReader.beginObject();
		while (jsonReader.hasNext()) {
			String name = jsonReader.nextName();

			if (name.equals(Columns.ID)) {
				cv.put(Video._ID, jsonReader.nextLong());
			} else if (name.equals(Columns.IS_HUNGARIAN)) {
				cv.put(Video.IS_HUNGARIAN, jsonReader.nextBoolean());
			} else if (name.equals(Columns.IS_PARALYMPICS)) {
				cv.put(Video.IS_PARALYMPICS, jsonReader.nextBoolean());
			} else if (name.equals(Columns.PUBLISH_DATE)) {
				// The publish_date_unix value is read with nextString and stored as text in the
				// publish_date column.
				cv.put(Video.PUBLISH_DATE, jsonReader.nextString());
			} else if (name.equals(Columns.TITLE)) {
				cv.put(Video.TITLE, jsonReader.nextString());
			} else if (name.equals(Columns.LENGTH)) {
				cv.put(Video.LENGTH, jsonReader.nextString());
			} else if (name.equals(Columns.SOURCE)) {
				cv.put(Video.SOURCE, jsonReader.nextString());
			} else if (name.equals(Columns.DESCRIPTION)) {
				cv.put(Video.DESCRIPTION, jsonReader.nextString());
			} else if (name.equals(Columns.IMAGE_PHOTO)) {
				// Photo and thumbnail both go through parseImagePhoto, so each holds the URL for
				// this density or an empty string.
				cv.put(Video.IMAGE_PHOTO, parseImagePhoto(jsonReader));
			} else if (name.equals(Columns.IMAGE_THUMBNAIL)) {
				cv.put(Video.IMAGE_THUMBNAIL, parseImagePhoto(jsonReader));
			} else if (name.equals(Columns.CONNECTED_PARTICIPANTS)) {
				parseConnection(jsonReader, contentResolver, cv.getAsLong(Video._ID), Uri.withAppendedPath(
						CrossTable.CONTENT_URI, CrossTable.TABLE_VIDEO_X_PARTICIPANT));
			} else if (name.equals(Columns.CONNECTED_SPORTS)) {
				parseConnection(jsonReader, contentResolver, cv.getAsLong(Video._ID), Uri.withAppendedPath(
						CrossTable.CONTENT_URI, CrossTable.TABLE_VIDEO_X_SPORT));
			} else {
				jsonReader.skipValue();
			}
		}
		jsonReader.endObject();

		ContentProviderOperation.Builder cpob = ContentProviderOperation
				.newInsert(Video.CONTENT_URI);
		// The stamp is in whole seconds, so 12,345 ms becomes 12.
		cv.put(Video.UPDATED_AT, System.currentTimeMillis() / 1000);
		cpob.withValues(cv);
		return cpob.build();
	}

	/**
	 * These are the JSON key names that parseItem compares each name against. Some differ from the
	 * column names they fill, such as publish_date_unix going into publish_date.
	 */
	interface Columns {
		String ID = "id";
		String IS_HUNGARIAN = "is_hungarian";
		String IS_PARALYMPICS = "is_paralympics";
		String PUBLISH_DATE = "publish_date_unix";
		String TITLE = "title";
		String LENGTH = "length";
		String SOURCE = "source";
		String DESCRIPTION = "description";
		String IMAGE_PHOTO = "image_photo";
		String IMAGE_THUMBNAIL = "image_thumbnail";
		String CONNECTED_PARTICIPANTS = "ConnectedParticipants";
		String CONNECTED_SPORTS = "ConnectedSports";
	}

}
