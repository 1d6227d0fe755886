/*
 * Exposes the medal_table SQLite table as a content provider with a URI for the whole table and
 * one for a row by numeric id. The static matcher decides which form a call uses; delete, update
 * and query add an "_id = n" condition for the row form, insert accepts only the table form, and
 * all of them work through the Database helper that onCreate stores. Writes notify the request
 * URI, the same kind of URI query cursors are registered on.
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

public class MedalTableProvider extends ContentProvider {


	/***********************************************************************************************
	 * Constants
	 **********************************************************************************************/


	private static final String DEBUG_TAG = "MedalTableProvider";

	/**
	 * Match codes from sURIMatcher; the switches below compare against them, and an unknown URI
	 * produces NO_MATCH (-1), which each method turns into an IllegalArgumentException.
	 */
	public static final int MEDAL_LIST = 500;
	public static final int MEDAL_ITEM = 501;


	/***********************************************************************************************
	 * UriMatcher mapping
	 **********************************************************************************************/


	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.MedalTable", "medal_table", MEDAL_LIST);
		// medal_table/5 matches as a row because "#" accepts only digits, while medal_table/x
		// matches nothing and is rejected.
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.MedalTable", "medal_table/#", MEDAL_ITEM);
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
			case MEDAL_LIST:
				deletedCount = mDb
						.delete("medal_table", selection, selectionArgs);
				break;

			case MEDAL_ITEM:
				// The id is the last segment, e.g. 5 for medal_table/5; a caller selection is
				// parenthesised and ANDed with it, so an OR in a well-formed selection stays
				// limited to that row.
				String rowID = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					deletedCount = mDb.delete("medal_table", BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					deletedCount = mDb.delete("medal_table", "(" + selection
							+ ") AND " + BaseColumns._ID + " = " + rowID, selectionArgs);
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		// Notification follows every matched delete, including one that removed no rows.
		getContext().getContentResolver().notifyChange(uri, null);
		return deletedCount;
	}


	/**
	 * Unknown URIs throw here as well instead of yielding a null type.
	 */
	@Override
	public String getType(Uri uri) {
		String contentType;

		switch (sURIMatcher.match(uri)) {
			case MEDAL_LIST:
				contentType = "vnd.android.cursor.dir/vnd.app.medal_table";
				break;

			case MEDAL_ITEM:
				contentType = "vnd.android.cursor.item/vnd.app.medal_table_row";
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		return contentType;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri newUri = null;

		if (sURIMatcher.match(uri) != MEDAL_LIST) {
			throw new IllegalArgumentException("Invalid URI for insert");
		}

		try {
			// insertOrThrow throws instead of returning -1; a SQLiteConstraintException is caught,
			// logged and turned into a null result with no notification, while other
			// SQLExceptions, including the one thrown for a non-positive id, reach the caller.
			long row = mDb.insertOrThrow("medal_table", null, values);
			if (row > 0) {
				// Row 20 gives the caller medal_table/20.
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
		// Called before any other method; every operation depends on the helper stored here, and
		// creation always reports success.
		mDb = Database.getInstance(getContext());
		return true;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {

		Cursor returnCursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("medal_table");

		switch (sURIMatcher.match(uri)) {
			case MEDAL_LIST:
				// all the rows
				break;

			case MEDAL_ITEM:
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
		// Cursors watch the requested URI, so notifyChange calls from the write methods on that
		// URI reach them.
		returnCursor.setNotificationUri(getContext().getContentResolver(), uri);

		return returnCursor;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int updateCount = 0;

		switch (sURIMatcher.match(uri)) {
			case MEDAL_LIST:
				updateCount = mDb.update(
						"medal_table", values, selection, selectionArgs
				);
				break;

			case MEDAL_ITEM:
				String rowID = uri.getLastPathSegment();
				// Same rule as delete: "_id = 5" on its own, or "(selection) AND _id = 5", with
				// selectionArgs binding only the caller's placeholders.
				if (TextUtils.isEmpty(selection)) {
					updateCount = mDb.update("medal_table", values, BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					updateCount = mDb.update("medal_table", values, "(" + selection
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
