/*
 * Keeps one writable SQLite database for the whole process and sends every read and write through
 * it. getInstance builds the single Database on its first call, opening the database through
 * DatabaseOpenHelper, and later calls ignore the context they pass. Each method is synchronized on
 * that one instance, so calls from different threads run one after another. The lock covers only
 * the call itself, so cursors from query and rawQuery are read after it has been released.
 */
package hu.quarevo.android.olimpia.data.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

public class Database {

	/**
	 * Static, so it is set by the constructor and shared through the single instance.
	 */
	private static SQLiteDatabase sDatabase = null;
	private static Database sInstance = null;

	private Database(Context context) {
		DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
		sDatabase = databaseOpenHelper.getWritableDatabase();
	}

	public static synchronized Database getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new Database(context);
		}
		return sInstance;
	}

	public synchronized int delete(String table, String whereClause, String[] whereArgs) {
		return sDatabase.delete(table, whereClause, whereArgs);
	}

	public synchronized void execSQL(String sql) {
		sDatabase.execSQL(sql);
	}

	public synchronized void execSQL(String sql, Object[] bindArgs) {
		sDatabase.execSQL(sql, bindArgs);
	}

	public synchronized long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
		return sDatabase.insertOrThrow(table, nullColumnHack, values);
	}

	public synchronized Cursor query(SQLiteQueryBuilder qb, String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having, String sortOrder) {
		return qb.query(sDatabase, projection, selection, selectionArgs, groupBy, having, sortOrder);
	}

	public synchronized Cursor rawQuery(String sql, String[] selectionArgs) {
		return sDatabase.rawQuery(sql, selectionArgs);
	}

	public synchronized int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return sDatabase.update(table, values, whereClause, whereArgs);
	}

}
