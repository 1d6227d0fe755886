/*
 * Constants for articles linked to news: the URI, MIME types, column names including NEWS_ID, and
 * a default ordering.
 */
package hu.quarevo.android.olimpia.data.table.view;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class NewsHasArticles implements BaseColumns {
    
    /**
     * This is the News authority, not Article's, so ArticleProvider, which registers only
     * Article's authority, does not answer CONTENT_URI.
     */
    public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.News";
    public static final String TABLENAME = "news_articles";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLENAME);
    /**
     * Same MIME strings as Article, so the type string alone does not tell these rows from plain
     * articles.
     */
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.app.articles";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.app.article";
    
    public static final String PUBLISH_DATE = "publish_date";
    public static final String NEWS_ID = "news_id";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String IMAGE_THUMBNAIL = "image_thumbnail";
    
    public static final String DEFAULT_SORT_ORDER = "publish_date DESC, title ASC";
    
    private NewsHasArticles() {}

}
