/*
 * Holds the constants for the news table and its provider: authority, MIME types, content URI, the
 * table name, a connections view name, the sort order and the column names. BaseColumns supplies
 * _id.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class News implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.News";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.news";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.news";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "news");

	public static final String VIEW_CONNECTIONS = "news_connections";
	public static final String TABLENAME = "news";
	/**
	 * Newest first by publish_date, with title ASC breaking ties.
	 */
	public static final String DEFAULT_SORT_ORDER = News.PUBLISH_DATE + " DESC, " + News.TITLE + " ASC";

	/**
	 * Named updated_at here, while events, participants and sports use updated.
	 */
	public static final String UPDATED_AT = "updated_at";
	public static final String IS_HUNGARIAN = "is_hungarian";
	public static final String IS_PARALYMPICS = "is_paralympics";
	public static final String IS_HIGHLIGHTED = "is_highlighted";
	public static final String PUBLISH_DATE = "publish_date";
	public static final String TITLE = "title";
	public static final String LEAD = "lead";
	public static final String CONTENT = "content";
	public static final String SOURCE = "source";
	public static final String IMAGE_PHOTO = "image_photo";
	public static final String IMAGE_THUMBNAIL = "image_thumbnail";

	private News() {}
}
