/*
 * Serves the galleries SQLite table through content URIs for the whole table or for one gallery by
 * numeric id. Every method runs the URI through the static matcher, chooses the table and, for an
 * item URI, an "_id = n" condition, then delegates to the Database helper kept in mDb from
 * onCreate. Insert, update and delete notify observers of the request URI, and query cursors are
 * registered on the URI they were asked for so they pick up those notifications.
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

public class GalleryProvider extends ContentProvider {


	/***********************************************************************************************
	 * Constants
	 **********************************************************************************************/


	private static final String DEBUG_TAG = "GalleryProvider";

	public static final int GALLERY_LIST = 300;
	public static final int GALLERY_ITEM = 301;
	public static final int GALLERY_ITEM_CONNECTED = 302;


	/***********************************************************************************************
	 * UriMatcher mapping
	 **********************************************************************************************/


	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Gallery", "galleries", GALLERY_LIST);
		// Only an all-digit last segment matches "#", so galleries/9 is an item URI and its last
		// segment can be pasted into SQL as a number.
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Gallery", "galleries/#", GALLERY_ITEM);
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Gallery", "galleries/connections/#", GALLERY_ITEM_CONNECTED);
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
			case GALLERY_LIST:
				deletedCount = mDb
						.delete("galleries", selection, selectionArgs);
				break;

			case GALLERY_ITEM:
				// For galleries/9 this yields "_id = 9" alone, or "(selection) AND _id = 9" when
				// the caller gives a selection; the parentheses keep an OR in the caller's clause
				// tied to the id.
				String rowID = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					deletedCount = mDb.delete("galleries", BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					deletedCount = mDb.delete("galleries", "(" + selection
							+ ") AND " + BaseColumns._ID + " = " + rowID, selectionArgs);
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		// Observers of the URI are told even when the delete removed nothing; the count is
		// returned as reported.
		getContext().getContentResolver().notifyChange(uri, null);
		return deletedCount;
	}


	/**
	 * Gives the dir MIME type for the table URI and the item type for one gallery; other codes
	 * throw.
	 */
	@Override
	public String getType(Uri uri) {
		String contentType;

		switch (sURIMatcher.match(uri)) {
			case GALLERY_LIST:
				contentType = "vnd.android.cursor.dir/vnd.app.galleries";
				break;

			case GALLERY_ITEM:
				contentType = "vnd.android.cursor.item/vnd.app.gallery";
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		return contentType;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri newUri = null;

		// Only the table URI is accepted, because the new id comes back from the insert and is
		// appended to that URI.
		if (sURIMatcher.match(uri) != GALLERY_LIST) {
			throw new IllegalArgumentException("Invalid URI for insert");
		}

		try {
			// insertOrThrow reports failure by throwing; a constraint violation is caught and only
			// logged, leaving newUri null and skipping notification, whereas the SQLException
			// thrown for a non-positive id is not a constraint exception and propagates.
			long row = mDb.insertOrThrow("galleries", null, values);
			if (row > 0) {
				// For row 12 the caller gets galleries/12.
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
		// Runs before any other method; every operation below reads the helper from mDb.
		mDb = Database.getInstance(getContext());
		return true;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {

		Cursor returnCursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("galleries");

		switch (sURIMatcher.match(uri)) {
			case GALLERY_LIST:
				// all the rows
				break;

			case GALLERY_ITEM:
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
			case GALLERY_LIST:
				updateCount = mDb.update(
						"galleries", values, selection, selectionArgs
				);
				break;

			case GALLERY_ITEM:
				String rowID = uri.getLastPathSegment();
				// Same id handling as delete, so selectionArgs fill only placeholders in the
				// caller's own clause.
				if (TextUtils.isEmpty(selection)) {
					updateCount = mDb.update("galleries", values, BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					updateCount = mDb.update("galleries", values, "(" + selection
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
