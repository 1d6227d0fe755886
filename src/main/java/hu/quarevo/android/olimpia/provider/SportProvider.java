/*
 * Exposes the sports table of the shared Database as a content provider. A static UriMatcher maps
 * sports and sports/<numeric id> to codes that each operation switches on. query, update and
 * delete work on either the whole table or one row, and update and delete call notifyChange on the
 * given URI afterwards. insert accepts only the list URI. Instead of a plain insert it runs a raw
 * INSERT OR REPLACE, so writing a sport whose _id already exists overwrites its data but carries
 * over the stored is_favorite value. onCreate supplies the mDb that every data method uses.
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

public class SportProvider extends ContentProvider {

    /**
     * With NO_MATCH as the root code, an unregistered URI yields -1 and reaches each switch's
     * default branch.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final int SPORT_LIST = 900;
    public static final int SPORT_ITEM = 901;
    public static final int SPORT_ITEM_CONNECTED = 902;
    private static final String DEBUG_TAG = "SportProvider";

    static {
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Sport", "sports", SPORT_LIST);
        // # matches digits only, so the id taken from an item URI below is always numeric when it
        // is spliced into SQL.
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Sport", "sports" + "/#", SPORT_ITEM);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.Sport", "sports" + "/connections/#", SPORT_ITEM_CONNECTED);
    }

    private Database mDb;

    @Override
    public boolean onCreate() {

        // Stores the Database handle that query, insert, update and delete rely on.
        mDb = Database.getInstance(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables( "sports" );

        switch(sURIMatcher.match(uri)) {
            case SPORT_LIST: {
                break;
            }
            case SPORT_ITEM: {
                // SQLiteQueryBuilder ANDs this id filter with the caller's selection, so a
                // sports/3 query never returns a row other than _id 3.
                queryBuilder.appendWhere( "_id" + " = " + uri.getLastPathSegment());
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        Cursor cursor = mDb.query(queryBuilder, projection, selection, selectionArgs, null, null, sortOrder);
        // Lets a notifyChange on this URI from a later write prompt the cursor to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        long id;
        Uri returnVal = null;

        switch(sURIMatcher.match(uri)) {
            case SPORT_LIST: {

                try {

                    // Keeps the existing favorite flag when the row is replaced
                    String sql = "INSERT OR REPLACE INTO " + "sports" + " ("
                                            + "_id" + ", "
                                            + "name" + ", "
                                            + "name_unaccented" + ", "
                                            + "is_paralympics" + ", "
                                            + "image_photo" + ", "
                                            + "updated" + ", "
                                            + "is_favorite" + ") VALUES (?, ?, ?, ?, ?, ?, coalesce((SELECT "
                                            + "is_favorite" + " FROM sports WHERE " + "_id" + " = ?), ?))";

                     // Arguments bind in placeholder order, so _id appears twice: first as the
                     // value to store, then as the seventh argument inside the coalesce subquery,
                     // with the caller's is_favorite last as the fallback. For example, if _id 5
                     // is stored with is_favorite 1 and values carry 0, the row is replaced but
                     // keeps 1. For a new _id 7 the subquery finds nothing and the supplied value
                     // is used. A key missing from values binds as NULL.
                     mDb.execSQL( sql, new Object[] { values.get( "_id"),
                                                       values.get( "name"),
                                                       values.get( "name_unaccented"),
                                                       values.get( "is_paralympics"),
                                                       values.get( "image_photo"),
                                                       values.get( "updated"),
                                                       values.get( "_id"),
                                                       values.get( "is_favorite")
                                                     }
                    );
                    // execSQL reports no row id, so the returned id comes from the caller's _id.
                    // It must be present and positive, or the SQLException below, which this catch
                    // does not take, reaches the caller.
                    id = values.getAsLong( "_id" );

                    if(id <= 0) {
                        throw new SQLException("Failed to insert row into " + uri);
                    }

                    // For _id 12 this gives sports/12, which matches SPORT_ITEM.
                    returnVal = ContentUris.withAppendedId(uri, id);
                    getContext().getContentResolver().notifyChange(uri, null);

                } catch(SQLiteConstraintException e) {

                    // On a constraint failure nothing is notified and insert returns null.
                    Log.i(DEBUG_TAG, "Ignoring constraint failure.");
                }
                break;
            }
            default:
                // Any URI other than the list URI, including an item URI, is rejected for inserts.
                throw new IllegalArgumentException("Invalid URI for insert");

        }
        return returnVal;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        int count;

        switch(sURIMatcher.match(uri)){
            case SPORT_LIST:{
               // The caller's selection and args are passed through unchanged.
               count = mDb.update("sports", values, selection, selectionArgs);
                break;
            }
            case SPORT_ITEM:{

                String where;
                String id = uri.getLastPathSegment();
                // With no selection only the id filter applies and no args are bound. Otherwise
                // the selection is parenthesised before the AND, so "a = ? OR b = ?" on sports/4
                // becomes (a = ? OR b = ?) AND _id = 4 and cannot reach other rows.
                if(TextUtils.isEmpty(selection)){
                    where = "_id" + " = " + id;
                    count = mDb.update("sports", values, where, null);

                } else {
                    where = "(" + selection + ") AND " + "_id" + " = " + id;
                    count = mDb.update("sports", values, where, selectionArgs);
                }

                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }

        // Runs after either branch, even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int count;

        switch(sURIMatcher.match(uri)){
            case SPORT_LIST:{

                count = mDb.delete("sports", selection, selectionArgs);

                break;
            }
            case SPORT_ITEM:{


                String where;
                String id = uri.getLastPathSegment();
                // Uses the same where-building as update, with the caller's args kept only when a
                // selection is present.
                if(TextUtils.isEmpty(selection)) {
                    where = "_id" + " = " + id;
                    count = mDb.delete("sports", where, null);
                } else {
                    where = "(" + selection + ") AND " + "_id" + " = " + id;
                    count = mDb.delete("sports", where, selectionArgs);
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
            case SPORT_LIST: {

                // Reports a cursor.dir type for the table and a cursor.item type for one row.
                contentType = "vnd.android.cursor.dir/vnd.app.sports";
                break;
            }
            case SPORT_ITEM: {

                contentType = "vnd.android.cursor.item/vnd.app.sport";

                break;
            }
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);

        }

        return contentType;
    }
}
