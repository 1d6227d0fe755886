/*
 * Exposes the videos table of the shared Database as a content provider, and also gives read
 * access to the video_has_news table. A static UriMatcher maps videos, videos/<numeric id> and
 * video_has_news to codes. query handles all three codes, insert takes only videos, and update and
 * delete take videos or a single video; anything else throws IllegalArgumentException. Cursors are
 * registered for notification on the queried URI, and each successful write calls notifyChange on
 * its own URI. onCreate must have set mDb before any data call.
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

public class VideoProvider extends ContentProvider {

    /**
     * NO_MATCH makes unregistered URIs yield -1, which each switch sends to its default branch.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final int VIDEO_LIST = 400;
    public static final int VIDEO_ITEM = 401;
    public static final int VIDEO_ITEM_CONNECTED = 402;
    private static final String DEBUG_TAG = "VideoProvider";

    static {
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Video", "videos", VIDEO_LIST);
        // # accepts only digits, so the id that the item branches concatenate into SQL is always
        // numeric.
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Video", "videos" + "/#", VIDEO_ITEM);
        // This path has no videos prefix, so the video_has_news URI is a separate entry that only
        // query and getType accept.
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Video", "video_has_news" , VIDEO_ITEM_CONNECTED);
    }

    private Database mDb;

    @Override
    public boolean onCreate() {

        // Stores the Database handle that every data method uses.
        mDb = Database.getInstance(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables( "videos" );

        switch(sURIMatcher.match(uri)) {
            case VIDEO_LIST: {
                break;
            }
            case VIDEO_ITEM: {
                // SQLiteQueryBuilder ANDs this with the caller's selection, so a videos/9 query is
                // limited to _id 9.
                queryBuilder.appendWhere( "_id" + " = " + uri.getLastPathSegment());
                break;
            }
            case VIDEO_ITEM_CONNECTED:{

                // Replaces the videos table set above, so this query runs against video_has_news
                // with only the caller's selection and no id filter.
                queryBuilder.setTables( "video_has_news" );
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        Cursor cursor = mDb.query(queryBuilder, projection, selection, selectionArgs, null, null, sortOrder);
        // Writes here notify only videos URIs, so a cursor on video_has_news is not reloaded by
        // this provider's insert, update or delete.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Long id;
        Uri returnVal = null;

        switch(sURIMatcher.match(uri)) {
            case VIDEO_LIST: {

                try {
                    id = mDb.insertOrThrow("videos", null, values);

                    // A result of 0 or less becomes an SQLException, which the catch below does
                    // not take, so it propagates to the caller.
                    if(id <= 0) {
                        throw new SQLException("Failed to insert row into " + uri);
                    }

                    // For a new id of 42 this gives videos/42, which matches VIDEO_ITEM.
                    returnVal = ContentUris.withAppendedId(uri, id);
                    getContext().getContentResolver().notifyChange(uri, null);

                } catch(SQLiteConstraintException e) {

                    // On a constraint violation nothing is notified and insert returns null.
                    Log.i(DEBUG_TAG, "Ignoring constraint failure.");
                }
                break;
            }
            default:
                throw new IllegalArgumentException("Invalid URI for insert");

        }
        return returnVal;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int count;

        switch(sURIMatcher.match(uri)){
            case VIDEO_LIST:{
                count = mDb.update("videos", values, selection, selectionArgs);
                break;
            }
            case VIDEO_ITEM:{

                String where;
                String id = uri.getLastPathSegment();
                // Without a selection no args are bound. Otherwise the selection is parenthesised
                // so that an OR in it stays inside the id filter. For example, "a = ? OR b = ?" on
                // videos/6 becomes (a = ? OR b = ?) AND _id = 6.
                if(TextUtils.isEmpty(selection)){
                    where = "_id" + " = " + id;
                    count = mDb.update("videos", values, where, null);

                } else {
                    where = "(" + selection + ") AND " + "_id" + " = " + id;
                    count = mDb.update("videos", values, where, selectionArgs);
                }

                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }

        // Sent after either branch, even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int count;

        switch(sURIMatcher.match(uri)){
            case VIDEO_LIST:{

                count = mDb.delete("videos", selection, selectionArgs);

                break;
            }
            case VIDEO_ITEM:{


                String where;
                String id = uri.getLastPathSegment();
                // Builds the where clause as in update: the id alone, or the parenthesised
                // selection ANDed with the id.
                if(TextUtils.isEmpty(selection)) {
                    where = "_id" + " = " + id;
                    count = mDb.delete("videos", where, null);
                } else {
                    where = "(" + selection + ") AND " + "_id" + " = " + id;
                    count = mDb.delete("videos", where, selectionArgs);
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
            case VIDEO_LIST: {

                contentType = "vnd.android.cursor.dir/vnd.app.videos";
                break;
            }
            case VIDEO_ITEM: {

                contentType = "vnd.android.cursor.item/vnd.app.video";

                break;
            }
            case VIDEO_ITEM_CONNECTED :
            {
                // The video_has_news URI reports a cursor.dir type carrying the news name, not the
                // videos one.
                contentType = "vnd.android.cursor.dir/vnd.app.news";
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);

        }

        return contentType;
    }
}
