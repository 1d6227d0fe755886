/*
 * Provides reads and writes for events through three URI forms: the event list, one event by
 * numeric id, and the events of favorite sports. Queries on the two lists read
 * event_with_joined_data_view, and the favorites list is narrowed by a subquery on
 * sports.is_favorite. An item query reads the events table. insert, update and delete write to
 * events and then notify the request URI, so cursors registered on it can refresh. All operations
 * use the Database handle obtained in onCreate.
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
import android.text.TextUtils;
import android.util.Log;

import hu.quarevo.android.olimpia.data.helper.Database;

/**
 * Content Provider for Events.
 * 
 */
public class EventProvider extends ContentProvider {

    private static final String DEBUG_TAG = "EventProvider";

    // Matches
    public static final int EVENT_LIST = 200;
    public static final int EVENT_ITEM = 201;
    public static final int EVENT_SPORT_FAVORITE_LIST = 203;

    private Database mDb;

    /**
     * Matches incoming URIs to internal IDs
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // events/sport/favorite cannot collide with events/#, since # matches digits only.
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Event", "events", EVENT_LIST);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Event", "events/#", EVENT_ITEM);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Event", "events/sport/favorite", EVENT_SPORT_FAVORITE_LIST);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int deleteCount = 0;

        switch (sURIMatcher.match(uri)) {
            case EVENT_LIST:
                // A list delete passes the caller's where and args through unchanged.
                deleteCount = mDb.delete("events", where, whereArgs);
                break;
            case EVENT_ITEM:
                // The id is the digits-only last segment. With events/15 and where "sport_id = ?",
                // the delete runs with (sport_id = ?) AND _id = 15; the parentheses stop an OR in
                // the caller's clause from escaping the id filter.
                String eventId = uri.getLastPathSegment();
                
                // there is no where clause
                if (TextUtils.isEmpty(where)) {
                    // Without a caller clause, whereArgs is dropped because the built clause has
                    // no placeholders.
                    deleteCount = mDb.delete("events", "_id" + " = "
                            + eventId, null);
                } else {
                    deleteCount = mDb.delete("events",
                            "(" + where + ") AND " + "_id" + " = " + eventId,
                            whereArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI "
                        + uri);
        }
        // Notify the observers that something has changed, e.g. to refresh
        // a Cursor query in a ListView.
        getContext().getContentResolver().notifyChange(uri, null);

        // Return how many rows were actually deleted.
        return deleteCount;
    }

    @Override
    public String getType(Uri uri) {
        switch (sURIMatcher.match(uri)) {
            case EVENT_LIST:
            case EVENT_SPORT_FAVORITE_LIST:
                // The favorites list reports the same directory type as the full list.
                return "vnd.android.cursor.dir/vnd.app.events";
            case EVENT_ITEM:
                return "vnd.android.cursor.item/vnd.app.event";
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI "
                        + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the list URI accepts inserts; an item or favorites URI throws before anything is
        // written.
        switch (sURIMatcher.match(uri)) {
            case EVENT_LIST:
                break;
            default:
                throw new IllegalArgumentException("Invalid URI for insert");
        }
        
        Uri result = null;

        try {
            long id = mDb.insertOrThrow("events", null, values);

            // On success this returns the list URI with the row id appended (row 8 gives events/8)
            // and notifies the list URI. A constraint violation is logged and returns null without
            // a notification, while a non-positive id raises SQLException, which the catch does
            // not cover.
            if (id > 0) {
                // return a Uri pointing to the inserted row...
                result = ContentUris.withAppendedId(uri, id);

                // notify observers (=UI) about this change!
                getContext().getContentResolver().notifyChange(uri, null);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        } catch (SQLiteConstraintException e) {
            // Ignore
            Log.i(DEBUG_TAG,"Ignoring constraint failure.");
        }

        return result;
    }

    @Override
    public boolean onCreate() {
        // Get the shared database instance
        mDb = Database.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where,
            String[] whereArgs, String sort) {
        // Which tables to query and where to append WHERE parameters
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // The default applies only to EVENT_ITEM; both list cases switch to the joined view, so
        // projections and where clauses must suit whichever source the URI selects.
        qb.setTables("events");

        // if the incoming URI matches an item then append its ID
        switch (sURIMatcher.match(uri)) {
            case EVENT_LIST:
                // Query the sport-joined view
                qb.setTables("event_with_joined_data_view");
                break;
            case EVENT_SPORT_FAVORITE_LIST:
                // Query the sport-joined view for the favorite sports only
                qb.setTables("event_with_joined_data_view");
                // Keeps only events whose sport_id belongs to a sport with is_favorite = 1.
                qb.appendWhere("sport_id IN (SELECT s._id FROM sports s WHERE s.is_favorite = 1)");
                break;
            case EVENT_ITEM:
                // Digits only, by the /# pattern; events/15 adds _id = 15.
                qb.appendWhere("_id" + " = " + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI "
                        + uri);
        }

        // ask the database object to create the cursor.
        Cursor cursor = mDb.query(qb, projection, where, whereArgs, null, null,
                sort);

        // tell the cursor what uri to watch, so it knows when its source data changes
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where,
            String[] whereArgs) {
        int rowsUpdated = 0;

        // Same split as delete: the list form passes the clause through, and the item form ANDs
        // the parenthesised clause with _id.
        switch (sURIMatcher.match(uri)) {
            case EVENT_LIST:
                rowsUpdated = mDb.update("events", values, where,
                        whereArgs);
                break;
            case EVENT_ITEM:
                String eventId = uri.getLastPathSegment();
                if (TextUtils.isEmpty(where)) {
                    rowsUpdated = mDb.update("events", values,
                            "_id" + " = " + eventId, null);
                } else {
                    rowsUpdated = mDb.update("events", values,
                            "(" + where + ") AND " + "_id" + " = " + eventId,
                            whereArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI "
                        + uri);
        }

        // The update URI is notified even when no row changed, and delete does the same.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

}
