/*
 * Constants for articles tied to participants: the URI, MIME types, column names including
 * PARTICIPANT_ID, and a default ordering.
 */
package hu.quarevo.android.olimpia.data.table.view;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class ParticipantArticle implements BaseColumns {
    
    /**
     * Shares Article's authority, so ArticleProvider serves CONTENT_URI as its participant list;
     * it registers no participant_articles/<id> form and rejects such a URI.
     */
    public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.view.Article";
    public static final String TABLENAME = "participant_articles";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLENAME);
    public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.app.articles";
    public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.app.article";

    public static final String PUBLISH_DATE = "publish_date";
    /**
     * ArticleProvider adds no participant filter of its own, so callers must put this column in
     * their where clause.
     */
    public static final String PARTICIPANT_ID = "participant_id";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final String IMAGE_THUMBNAIL = "image_thumbnail";
    
    public static final String DEFAULT_SORT_ORDER = "publish_date DESC, title ASC";
    
    private ParticipantArticle() {}

}
