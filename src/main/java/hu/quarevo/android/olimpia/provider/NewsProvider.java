/*
 * Serves the news SQLite table as a content provider, and also lets query read the news_articles
 * rows that belong to one news item. The static matcher maps each URI to a list, item or connected
 * code; list and item URIs work on the news table, adding "_id = n" for an item, while a
 * news_articles/n URI is handled only by query and rejected by the other methods. Everything goes
 * through the Database helper stored by onCreate, and writes notify the request URI that query
 * cursors observe.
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

public class NewsProvider extends ContentProvider {


	/***********************************************************************************************
	 * Constants
	 **********************************************************************************************/


	private static final String DEBUG_TAG = "NewsProvider";

	public static final int NEWS_LIST = 600;
	public static final int NEWS_ITEM = 601;
	public static final int NEWS_ITEM_CONNECTED = 602;


	/***********************************************************************************************
	 * UriMatcher mapping
	 **********************************************************************************************/


	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.News", "news", NEWS_LIST);
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.News", "news/#", NEWS_ITEM);
		// Both numeric patterns take the trailing number: on news/4 it is a news row id, on
		// news_articles/4 it is the news_id the articles are filtered by.
		sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.News", "news_articles/#", NEWS_ITEM_CONNECTED);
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
			case NEWS_LIST:
				deletedCount = mDb
						.delete("news", selection, selectionArgs);
				break;

			case NEWS_ITEM:
				// For news/4 this yields "_id = 4", or "(selection) AND _id = 4" with a caller
				// selection, whose parentheses keep an OR in it tied to the id.
				String rowID = uri.getLastPathSegment();
				if (TextUtils.isEmpty(selection)) {
					deletedCount = mDb.delete("news", BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					deletedCount = mDb.delete("news", "(" + selection
							+ ") AND " + BaseColumns._ID + " = " + rowID, selectionArgs);
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		// Sent after every matched delete, even one that removed nothing.
		getContext().getContentResolver().notifyChange(uri, null);
		return deletedCount;
	}


	/**
	 * List and item URIs share the subtype vnd.app.news and differ only in the dir or item prefix;
	 * news_articles URIs get no type here and throw.
	 */
	@Override
	public String getType(Uri uri) {
		String contentType;

		switch (sURIMatcher.match(uri)) {
			case NEWS_LIST:
				contentType = "vnd.android.cursor.dir/vnd.app.news";
				break;

			case NEWS_ITEM:
				contentType = "vnd.android.cursor.item/vnd.app.news";
				break;

			default:
				throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
		}

		return contentType;
	}


	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri newUri = null;

		// Insertion goes only into news through the table URI; news/n and news_articles/n are
		// refused.
		if (sURIMatcher.match(uri) != NEWS_LIST) {
			throw new IllegalArgumentException("Invalid URI for insert");
		}

		try {
			// insertOrThrow throws rather than returning -1; a constraint failure is caught and
			// logged, so the caller gets null and no notification is sent, while other
			// SQLExceptions, including the one for a non-positive id, propagate.
			long row = mDb.insertOrThrow("news", null, values);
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
		// Runs before the other methods; all of them read the helper stored here, and it always
		// reports success.
		mDb = Database.getInstance(getContext());
		return true;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
						String[] selectionArgs, String sortOrder) {

		Cursor returnCursor = null;
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// news is the default; the connected case below replaces it with news_articles before the
		// query runs.
		queryBuilder.setTables("news");

		switch (sURIMatcher.match(uri)) {
			case NEWS_LIST:
				// all the rows
				break;

			case NEWS_ITEM:
				// just one row
				queryBuilder.appendWhere(BaseColumns._ID + " = " + uri.getLastPathSegment());
				break;

			case NEWS_ITEM_CONNECTED:
				// the articles assigned to the given news
				queryBuilder.setTables("news_articles");
				// The news id filter is appended after any caller selection; for example a
				// selection "a = ?" becomes "(a = ?) AND news_id = 5" for news_articles/5, and the
				// caller's arguments still bind to its own placeholders.
				String newsIDSelection = (!TextUtils.isEmpty(selection)) ? "(" + selection + ") AND " : "";
				newsIDSelection += "news_id = " + uri.getLastPathSegment();
				selection = newsIDSelection;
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
			case NEWS_LIST:
				updateCount = mDb.update(
						"news", values, selection, selectionArgs
				);
				break;

			case NEWS_ITEM:
				String rowID = uri.getLastPathSegment();
				// Same combination as delete, so selectionArgs bind only placeholders in the
				// caller's own clause.
				if (TextUtils.isEmpty(selection)) {
					updateCount = mDb.update("news", values, BaseColumns._ID
							+ " = " + rowID, null);
				} else {
					updateCount = mDb.update("news", values, "(" + selection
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
