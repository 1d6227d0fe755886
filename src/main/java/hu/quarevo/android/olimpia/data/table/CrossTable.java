/*
 * Names the link tables that join news, videos and galleries to participants, sports and other
 * content, and gives the parent and child column names. Unlike the other table classes, it does
 * not implement BaseColumns.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;

public class CrossTable {
	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.CrossTable";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.crosstables";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.crosstable";

	/**
	 * A specific link table is reached by appending its name to this URI, as the video handler
	 * does to get crosstable/video_x_sport.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "crosstable");

	public static final String TABLE_NEWS_X_PARTICIPANT = "news_x_participant";
	public static final String TABLE_VIDEO_X_PARTICIPANT = "video_x_participant";
	public static final String TABLE_GALLERY_X_PARTICIPANT = "gallery_x_participant";

	public static final String TABLE_NEWS_X_SPORT = "news_x_sport";
	public static final String TABLE_VIDEO_X_SPORT = "video_x_sport";
	public static final String TABLE_GALLERY_X_SPORT = "gallery_x_sport";

	public static final String TABLE_NEWS_X_NEWS = "news_x_news";
	public static final String TABLE_NEWS_X_VIDEO = "news_x_video";
	public static final String TABLE_NEWS_X_GALLERY = "news_x_gallery";

	/**
	 * The video handler stores the video id as the parent and a participant or sport id as the
	 * child.
	 */
	public static final String PARENT_ID = "parent_id";
	public static final String CHILD_ID = "child_id";

	private CrossTable() {}
}
