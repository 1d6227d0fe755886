/*
 * Serves participant rows as a content provider, writing to the participants table but reading
 * from participant_with_joined_data_view. Every method matches its URI against the static matcher:
 * the table URI works on all matching rows, a numeric-id URI adds an "_id = n" condition, and a
 * code a method has no case for raises IllegalArgumentException. All database work goes through
 * the helper onCreate stores, and writes notify the request URI that query cursors are registered
 * on.
 */
package hu.quarevo.android.olimpia.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import hu.quarevo.android.olimpia.data.helper.Database;

public class ParticipantProvider extends ContentProvider {


	/***********************************************************************************************
	 * Constants
	 **********************************************************************************************/


	private static final String DEBUG_TAG = "ParticipantProvider";

	public static final int PARTICIPANT_LIST = 700;
	public static final int PARTICIPANT_ITEM = 701;
	public static final int PARTICIPANT_ITEM_CONNECTED = 702;


	/***********************************************************************************************
	 * UriMatcher mapping
	 **********************************************************************************************/


	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Participant", "participants", PARTICIPANT_LIST);
		// The digits-only "#" makes participants/8 an item URI and leaves participants/abc
		// unmatched.
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Participant", "participants/#", PARTICIPANT_ITEM);
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Participant", "participants/connections/#", PARTICIPANT_ITEM_CONNECTED);
	}


	/***********************************************************************************************
	 * Fields
	 **********************************************************************************************/


	private Database mDb;


	/***********************************************************************************************
	 * Public methods
	 **********************************************************************************************/


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int deletedCount = 0;

		switch (sURIMatcher.match(uri)) {
			case PARTICIPANT_LIST:
				deletedCount = mDb
						.delete("participants", selection, selectionArgs);
				break;

			case PARTICIPANT_ITEM:
				// For participants/8 the condition is "_id = 8" alone, or "(selection) AND _id =
				// 8" when the caller adds one; the parentheses keep an OR in the caller's clause
				// tied to the id.
				String rowID = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					deletedCount = mDb.delete("participants", BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					deletedCount = mDb.delete("participants", "(" + selection
							+ ") AND " + BaseColumns._ID + " = " + rowID, selectionArgs);
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		// Notification is sent even when the delete removed no rows.
		getContext().getContentResolver().notifyChange(uri, null);
		return deletedCount;
	}


	/**
	 * Gives the dir type for the table URI and the item type for one participant; any other code
	 * throws.
	 */
	@Override
	public String getType(Uri uri) {
		String contentType;

		switch (sURIMatcher.match(uri)) {
			case PARTICIPANT_LIST:
				contentType = "vnd.android.cursor.dir/vnd.app.participants";
				break;

			case PARTICIPANT_ITEM:
				contentType = "vnd.android.cursor.item/vnd.app.participant";
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		return contentType;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri newUri = null;

		// Only the table URI may insert, since the new id is read back from the insert and
		// appended to it.
		if (sURIMatcher.match(uri) != PARTICIPANT_LIST) {
			throw new IllegalArgumentException("Invalid URI for insert");
		}

		try {
			// insertOrThrow throws instead of returning -1; a SQLiteConstraintException is caught
			// and logged, leaving a null result and no notification, while other SQLExceptions,
			// including the one thrown for a non-positive id, reach the caller.
			long row = mDb.insertOrThrow("participants", null, values);
			if (row > 0) {
				newUri = ContentUris.withAppendedId(uri, row);
				getContext().getContentResolver().notifyChange(uri, null);
			} else {
				throw new SQLException("Failed to insert row into " + uri);
			}
		} catch (SQLiteConstraintException e) {
			Log.i(DEBUG_TAG, "Ignoring constraint failure.");
		}

		return newUri;
	}


	@Override
	public boolean onCreate() {
		// Called before any other method; all of them use the helper stored here, and it always
		// reports success.
		mDb = Database.getInstance(getContext());
		return true;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {

		Cursor returnCursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// Reads use participant_with_joined_data_view instead of the participants table that
		// delete, insert and update write, so query projections and selections name that view's
		// columns and the item filter relies on the view having an _id column.
		queryBuilder.setTables("participant_with_joined_data_view");

		switch (sURIMatcher.match(uri)) {
			case PARTICIPANT_LIST:
				// all the rows
				break;

			case PARTICIPANT_ITEM:
				// just one row
				queryBuilder.appendWhere(BaseColumns._ID + " = " + uri.getLastPathSegment());
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		returnCursor = mDb.query(
				queryBuilder,
				projection,
				selection,
				selectionArgs,
				null,
				null,
				sortOrder
		);
		returnCursor.setNotificationUri(getContext().getContentResolver(), uri);

		return returnCursor;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int updateCount = 0;

		switch (sURIMatcher.match(uri)) {
			case PARTICIPANT_LIST:
				updateCount = mDb.update(
						"participants", values, selection, selectionArgs
				);
				break;

			case PARTICIPANT_ITEM:
				String rowID = uri.getLastPathSegment();
				// Same id handling as delete: "_id = 8" alone or "(selection) AND _id = 8", with
				// selectionArgs binding only the caller's placeholders.
				if (TextUtils.isEmpty(selection)) {
					updateCount = mDb.update("participants", values, BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					updateCount = mDb.update("participants", values, "(" + selection
							+ ") AND " + BaseColumns._ID + " = " + rowID, selectionArgs);
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return updateCount;
	}
}
