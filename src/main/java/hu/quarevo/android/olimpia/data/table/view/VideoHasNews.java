/*
 * Constants for news linked to a video: the URI, MIME types, column names including VIDEO_ID, and
 * a default ordering.
 */
package hu.quarevo.android.olimpia.data.table.view;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class VideoHasNews implements BaseColumns {
    
    /**
     * Uses the Video authority, so requests to CONTENT_URI go to whichever provider registers that
     * authority, not to ArticleProvider.
     */
    public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.Video";
    public static final String TABLENAME = "video_has_news";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLENAME);
    /**
     * Reuses the article MIME strings, so the type does not distinguish these rows from articles.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.app.articles";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.app.article";
    
    public static final String PUBLISH_DATE = "publish_date";
    public static final String VIDEO_ID = "video_id";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String IMAGE_THUMBNAIL = "image_thumbnail";
    
    public static final String DEFAULT_SORT_ORDER = "publish_date DESC, title ASC";
    
    private VideoHasNews() {}

}
