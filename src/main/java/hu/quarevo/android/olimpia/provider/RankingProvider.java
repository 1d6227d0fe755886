/*
 * Exposes the rankings table of the shared Database through Android's content-provider interface.
 * A static UriMatcher sorts each incoming URI into the whole table (rankings) or a single row
 * (rankings/<numeric id>). Each operation switches on that code and throws
 * IllegalArgumentException for any code it does not handle. query, insert, update and delete all
 * use the mDb set in onCreate, which Android runs before them. query registers the returned cursor
 * for change notification on the requested URI, and each successful write calls notifyChange on
 * the URI it was given, so cursors opened on that URI can reload.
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

public class RankingProvider extends ContentProvider {

    /**
     * Built with NO_MATCH, so a URI that fits no registered pattern yields -1 and falls into each
     * switch's default branch.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final int RANKING_LIST = 800;
    public static final int RANKING_ITEM = 801;
    private static final String DEBUG_TAG = "RankingProvider";

    static {
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Ranking", "rankings", RANKING_LIST);
        // The # wildcard matches only a numeric segment, so a RANKING_ITEM URI always ends in
        // digits; the item branches below append those digits to SQL unquoted as the row id.
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Ranking", "rankings" + "/#", RANKING_ITEM);
    }

    private Database mDb;

    @Override
    public boolean onCreate() {

        // Stores the Database handle that every later query, insert, update and delete call goes
        // through.
        mDb = Database.getInstance(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables( "rankings" );

        switch(sURIMatcher.match(uri)) {
            case RANKING_LIST: {
                break;
            }
            case RANKING_ITEM: {
                // SQLiteQueryBuilder ANDs this clause with any selection the caller passes. For
                // example, rankings/12 with selection "x = ?" filters on both _id = 12 and x = ?.
                queryBuilder.appendWhere( "_id" + " = " + uri.getLastPathSegment());
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        Cursor cursor = mDb.query(queryBuilder, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to this URI so that a later notifyChange from insert, update or delete
        // can prompt it to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Long id;
        Uri returnVal = null;

        switch(sURIMatcher.match(uri)) {
            case RANKING_LIST: {

                try {
                    id = mDb.insertOrThrow("rankings", null, values);

                    // A result of 0 or less becomes an SQLException. That type is the parent of
                    // SQLiteConstraintException, so the catch below does not take it and it
                    // reaches the caller.
                    if(id <= 0) {
                        throw new SQLException("Failed to insert row into " + uri);
                    }

                    // For the list URI and a new id of 42 this gives rankings/42, which matches
                    // RANKING_ITEM.
                    returnVal = ContentUris.withAppendedId(uri, id);
                    getContext().getContentResolver().notifyChange(uri, null);

                } catch(SQLiteConstraintException e) {

                    // A constraint violation is only logged: no notification is sent, and insert
                    // returns null instead of a URI.
                    Log.i(DEBUG_TAG, "Ignoring constraint failure.");
                }
                break;
            }
            default:
                // Only the list URI accepts inserts, so an item URI also ends up here.
                throw new IllegalArgumentException("Invalid URI for insert");

        }
        return returnVal;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int count;

        switch(sURIMatcher.match(uri)){
            case RANKING_LIST:{
                count = mDb.update("rankings", values, selection, selectionArgs);
                break;
            }
            case RANKING_ITEM:{

                String where;
                String id = uri.getLastPathSegment();
                // Without a selection the where clause has no placeholders, so null is passed for
                // the args. Otherwise the caller's selection is wrapped in parentheses so that an
                // OR inside it cannot widen the match. For example, "a = ? OR b = ?" on rankings/5
                // becomes (a = ? OR b = ?) AND _id = 5.
                if(TextUtils.isEmpty(selection)){
                    where = "_id" + " = " + id;
                    count = mDb.update("rankings", values, where, null);

                } else {
                    where = "(" + selection + ") AND " + "_id" + " = " + id;
                    count = mDb.update("rankings", values, where, selectionArgs);
                }

                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }

        // Sent after either branch, even when count is 0, on the exact URI the caller used.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int count;

        switch(sURIMatcher.match(uri)){
            case RANKING_LIST:{

                count = mDb.delete("rankings", selection, selectionArgs);

                break;
            }
            case RANKING_ITEM:{


                String where;
                String id = uri.getLastPathSegment();
                // Builds the where clause the same way as update: only the id when there is no
                // selection, otherwise the parenthesised selection ANDed with the id.
                if(TextUtils.isEmpty(selection)) {
                    where = "_id" + " = " + id;
                    count = mDb.delete("rankings", where, null);
                } else {
                    where = "(" + selection + ") AND " + "_id" + " = " + id;
                    count = mDb.delete("rankings", where, selectionArgs);
                }

                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }

        // Fires even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {

        String contentType;

        switch(sURIMatcher.match(uri)) {
            case RANKING_LIST: {

                // The list URI reports Android's cursor.dir MIME prefix and the single-row URI
                // reports cursor.item.
                contentType = "vnd.android.cursor.dir/vnd.app.rankings";
                break;
            }
            case RANKING_ITEM: {

                contentType = "vnd.android.cursor.item/vnd.app.ranking";

                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);

        }

        return contentType;
    }
}
