/*
 * Constants for reading articles through a content provider: the authority, the content URI, list
 * and item MIME types, column names, the TYPE values and a default ordering. ArticleProvider
 * registers this authority, matching CONTENT_URI for lists and CONTENT_URI/<id> for a single
 * article.
 */
package hu.quarevo.android.olimpia.data.table.view;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class Article implements BaseColumns {
    
    public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.view.Article";
    public static final String TABLENAME = "articles";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLENAME);
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.app.articles";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.app.article";
    
    public static final String PUBLISH_DATE = "publish_date";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String IS_PARALYMPICS = "is_paralympics";
    public static final String IMAGE_THUMBNAIL = "image_thumbnail";
    public static final String IS_HUNGARIAN = "is_hungarian";
    
    public static final String TYPE_VIDEO = "video";    
    public static final String TYPE_GALLERY = "gallery";
    public static final String TYPE_NEWS = "news";
    
    /**
     * Raw ORDER BY text, newest first with ties sorted by title; it spells the column names out,
     * so renaming PUBLISH_DATE or TITLE means editing this string too.
     */
    public static final String DEFAULT_SORT_ORDER = "publish_date DESC, title ASC";
    
    private Article() {}

}
