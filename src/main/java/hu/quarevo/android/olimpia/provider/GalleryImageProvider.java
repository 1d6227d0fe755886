/*
 * Serves the galleryimages SQLite table through content URIs for the whole table or for one row by
 * numeric id. Each call matches its URI, turns the match into the table name plus an optional "_id
 * = n" condition, and hands the work to the Database helper stored by onCreate. Writes call
 * notifyChange on the request URI, and query registers its cursor on the URI it was asked for, so
 * a cursor on the same URI hears of those writes.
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

public class GalleryImageProvider extends ContentProvider {


	/***********************************************************************************************
	 * Constants
	 **********************************************************************************************/


	private static final String DEBUG_TAG = "GalleryImageProvider";

	public static final int GALLERY_IMAGE_LIST = 310;
	public static final int GALLERY_IMAGE_ITEM = 311;


	/***********************************************************************************************
	 * UriMatcher mapping
	 **********************************************************************************************/


	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.GalleryImage", "galleryimages", GALLERY_IMAGE_LIST);
		// The "#" wildcard accepts only an all-digit segment, so galleryimages/42 matches as an
		// item and galleryimages/abc matches nothing, which leaves the id concatenated into SQL
		// below numeric.
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.GalleryImage", "galleryimages/#", GALLERY_IMAGE_ITEM);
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
			case GALLERY_IMAGE_LIST:
				deletedCount = mDb
						.delete("galleryimages", selection, selectionArgs);
				break;

			case GALLERY_IMAGE_ITEM:
				String rowID = uri.getLastPathSegment();
				// With no caller selection the id alone decides, giving "_id = 7" for
				// galleryimages/7; otherwise the caller's clause is parenthesised before the AND
				// so an OR inside it stays bound by the id, e.g. "a = ? OR b = ?" becomes "(a = ?
				// OR b = ?) AND _id = 7".
				if (TextUtils.isEmpty(selection)) {
					deletedCount = mDb.delete("galleryimages", BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					deletedCount = mDb.delete("galleryimages", "(" + selection
							+ ") AND " + BaseColumns._ID + " = " + rowID, selectionArgs);
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		// Fires after any matched delete, even when the count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return deletedCount;
	}


	/**
	 * Returns a vnd.android.cursor.dir type for the table URI and a vnd.android.cursor.item type
	 * for one row, and throws rather than returning null for anything else.
	 */
	@Override
	public String getType(Uri uri) {
		String contentType;

		switch (sURIMatcher.match(uri)) {
			case GALLERY_IMAGE_LIST:
				contentType = "vnd.android.cursor.dir/vnd.app.galleryimages";
				break;

			case GALLERY_IMAGE_ITEM:
				contentType = "vnd.android.cursor.item/vnd.app.galleryimage";
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		return contentType;
	}


	/**
	 * Accepts only the table URI and returns it with the new row id appended, e.g.
	 * galleryimages/15.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri newUri = null;

		if (sURIMatcher.match(uri) != GALLERY_IMAGE_LIST) {
			throw new IllegalArgumentException("Invalid URI for insert");
		}

		try {
			// insertOrThrow reports failure by exception rather than -1; a
			// SQLiteConstraintException, such as a duplicate unique value, is caught below and
			// only logged, leaving newUri null with no notification, while any other SQLException
			// reaches the caller.
			long row = mDb.insertOrThrow("galleryimages", null, values);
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


	/**
	 * Android calls this before the other methods; it stores the helper they all use and always
	 * reports success.
	 */
	@Override
	public boolean onCreate() {
		mDb = Database.getInstance(getContext());
		return true;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {

		Cursor returnCursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("galleryimages");

		switch (sURIMatcher.match(uri)) {
			case GALLERY_IMAGE_LIST:
				// all the rows
				break;

			case GALLERY_IMAGE_ITEM:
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
		// The cursor watches the queried URI, so notifyChange on that URI from delete, insert or
		// update makes it refresh.
		returnCursor.setNotificationUri(getContext().getContentResolver(), uri);

		return returnCursor;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int updateCount = 0;

		switch (sURIMatcher.match(uri)) {
			case GALLERY_IMAGE_LIST:
				updateCount = mDb.update(
						"galleryimages", values, selection, selectionArgs
				);
				break;

			case GALLERY_IMAGE_ITEM:
				String rowID = uri.getLastPathSegment();
				// Same combination as delete, e.g. selection "x = ?" on galleryimages/3 becomes
				// "(x = ?) AND _id = 3", and selectionArgs still bind only the caller's own
				// placeholders.
				if (TextUtils.isEmpty(selection)) {
					updateCount = mDb.update("galleryimages", values, BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					updateCount = mDb.update("galleryimages", values, "(" + selection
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
