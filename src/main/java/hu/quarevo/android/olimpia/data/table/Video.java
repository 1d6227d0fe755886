/*
 * Holds the constants for the videos table and its provider, which VideoRemoteDataHandler uses as
 * its authority and as the insert and delete target. BaseColumns supplies the _id that the handler
 * fills from the JSON id.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class Video implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.Video";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.videos";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.video";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "videos");

	/**
	 * Holds news_connections, the same string as News.VIEW_CONNECTIONS.
	 */
	public static final String VIEW_CONNECTIONS = "news_connections";
	public static final String TABLENAME = "videos";
	public static final String DEFAULT_SORT_ORDER = Video.PUBLISH_DATE + " DESC, " + Video.TITLE + " ASC";

	/**
	 * VideoRemoteDataHandler writes this column in seconds, taken from the current time when each
	 * item is parsed.
	 */
	public static final String UPDATED_AT = "updated_at";
	public static final String IS_HUNGARIAN = "is_hungarian";
	public static final String IS_PARALYMPICS = "is_paralympics";
	/**
	 * Filled by the handler as text from the JSON key publish_date_unix.
	 */
	public static final String PUBLISH_DATE = "publish_date";
	public static final String TITLE = "title";
	public static final String LENGTH = "length";
	public static final String DESCRIPTION = "description";
	public static final String HD_LINK = "hd_link";
	public static final String SD_LINK = "sd_link";
	public static final String SOURCE = "source";
	public static final String IMAGE_PHOTO = "image_photo";
	public static final String IMAGE_THUMBNAIL = "image_thumbnail";

	private Video() {}
}
