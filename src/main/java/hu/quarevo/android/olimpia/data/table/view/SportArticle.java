/*
 * Constants for articles tied to sports: the URI, MIME types, column names including SPORT_ID, and
 * a default ordering.
 */
package hu.quarevo.android.olimpia.data.table.view;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class SportArticle implements BaseColumns {
    
    /**
     * Shares Article's authority, so ArticleProvider serves CONTENT_URI as its sport list; it
     * registers no sport_articles/<id> form and rejects such a URI.
     */
    public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.view.Article";
    public static final String TABLENAME = "sport_articles";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLENAME);
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.app.articles";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.app.article";

    public static final String PUBLISH_DATE = "publish_date";
    /**
     * ArticleProvider adds no sport filter of its own, so callers must put this column in their
     * where clause.
     */
    public static final String SPORT_ID = "sport_id";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String IMAGE_THUMBNAIL = "image_thumbnail";
    
    public static final String DEFAULT_SORT_ORDER = "publish_date DESC, title ASC";
    
    private SportArticle() {}

}
