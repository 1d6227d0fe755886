/*
 * Serves read-only queries over the articles, sport_articles and participant_articles sources
 * through one authority. A static UriMatcher maps each URI to a code. From that code, query picks
 * the source and, for a single article, an _id filter, then hands the builder to the Database
 * handle obtained in onCreate. getType reports list or item MIME types, and insert, update and
 * delete throw UnsupportedOperationException.
 */
package hu.quarevo.android.olimpia.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import hu.quarevo.android.olimpia.data.helper.Database;
import hu.quarevo.android.olimpia.data.table.view.Article;
import hu.quarevo.android.olimpia.data.table.view.ParticipantArticle;
import hu.quarevo.android.olimpia.data.table.view.SportArticle;

public class ArticleProvider extends ContentProvider {

	// Used for the UriMatcher
    public static final int ARTICLE_LIST = 100;
    public static final int ARTICLE_ITEM = 101;
    public static final int SPORT_ARTICLE_LIST = 102;
    public static final int PARTICIPANT_ARTICLE_LIST = 103;
    
	private Database mDb;

	private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);
	
	static {
        sURIMatcher.addURI(Article.AUTHORITY, Article.TABLENAME, ARTICLE_LIST);
        // The # wildcard matches only a numeric segment, so articles/abc gets NO_MATCH and both
        // query and getType throw IllegalArgumentException.
        sURIMatcher.addURI(Article.AUTHORITY, Article.TABLENAME + "/#", ARTICLE_ITEM);
        // The sport and participant lists use Article.AUTHORITY too, which is why this one
        // provider serves all three; neither has an item form.
        sURIMatcher.addURI(SportArticle.AUTHORITY, SportArticle.TABLENAME, SPORT_ARTICLE_LIST);
        sURIMatcher.addURI(ParticipantArticle.AUTHORITY, ParticipantArticle.TABLENAME, PARTICIPANT_ARTICLE_LIST);
    }
	
	@Override
	public boolean onCreate() {
		mDb = Database.getInstance(getContext());
		return true;
	}
	
	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		switch (sURIMatcher.match(uri)) {
        case SPORT_ARTICLE_LIST:
        case ARTICLE_LIST:
        case PARTICIPANT_ARTICLE_LIST:
            return Article.CONTENT_TYPE;
        case ARTICLE_ITEM:
            return Article.CONTENT_ITEM_TYPE;
        default:
            throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where,
			String[] whereArgs, String sort) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Default source, kept for ARTICLE_LIST and ARTICLE_ITEM; the switch overrides it only for
        // the sport and participant lists.
        qb.setTables(Article.TABLENAME);
        
        switch (sURIMatcher.match(uri)) {
        case PARTICIPANT_ARTICLE_LIST:
        	qb.setTables(ParticipantArticle.TABLENAME);
        	break;
        case SPORT_ARTICLE_LIST:
        	qb.setTables(SportArticle.TABLENAME);
        	break;
        case ARTICLE_LIST:
            break;
        case ARTICLE_ITEM:
            // The segment is digits only because of the /# pattern, so it is concatenated as a
            // number; for example articles/42 restricts the query to _id = 42 alongside any caller
            // where.
            qb.appendWhere(Article._ID + " = " + uri.getLastPathSegment());
            break;
        default:
            throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
 
        Cursor cursor = mDb.query(qb, projection, where, whereArgs, null, null, sort);
        // Registering the request URI lets a later notifyChange on that URI tell observers of this
        // cursor to reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
 
        return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
		throw new UnsupportedOperationException();
	}

}
