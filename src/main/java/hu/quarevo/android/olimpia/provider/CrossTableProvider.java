/*
 * Maintains link rows in crosstables that join news to news, galleries, videos, participants and
 * sports, and galleries and videos to participants and sports. Each row pairs a parent_id with a
 * child_id. The URI path picks the crosstable name and two content URIs, under which insert and
 * delete notify connections URIs so that observers of either side can refresh. Reads and updates
 * are not supported. insert and delete are synchronized on the provider, so one call's select,
 * write and notify steps never interleave with another's.
 */
package hu.quarevo.android.olimpia.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.util.Log;

import hu.quarevo.android.olimpia.data.helper.Database;
import hu.quarevo.android.olimpia.data.table.Gallery;
import hu.quarevo.android.olimpia.data.table.News;
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.data.table.Video;

import java.util.ArrayList;

public class CrossTableProvider extends ContentProvider {

    private Database mDb;
    
    public static final String CROSSTABLE_NAME = "crosstable_name";
    public static final String CALLER_URI = "caller_uri";
    
    private static final String DEBUG_TAG = "CrossTableProvider";
    
    /**
     * Codes are grouped by parent kind: the 1000s for news links, the 2000s for gallery links and
     * the 3000s for video links.
     */
    public static final int CROSSTABLE_NEWS_X_NEWS = 1000;
    public static final int CROSSTABLE_NEWS_X_GALLERY = 1001;
    public static final int CROSSTABLE_NEWS_X_VIDEO = 1002;
    public static final int CROSSTABLE_NEWS_X_PARTICIPANT = 1003;
    public static final int CROSSTABLE_NEWS_X_SPORT = 1004;
    public static final int CROSSTABLE_GALLERY_X_PARTICIPANT = 2000;
    public static final int CROSSTABLE_GALLERY_X_SPORT = 2001;
    public static final int CROSSTABLE_VIDEO_X_PARTICIPANT = 3000;
    public static final int CROSSTABLE_VIDEO_X_SPORT = 3001;
    /**
     * Matches incoming URIs to internal IDs
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // All nine paths share one authority under crosstable/ and carry no id segment, so delete
        // works only from the where clause and insert only from the values.
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/news_x_news", CROSSTABLE_NEWS_X_NEWS);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/news_x_gallery", CROSSTABLE_NEWS_X_GALLERY);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/news_x_video", CROSSTABLE_NEWS_X_VIDEO);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/news_x_participant", CROSSTABLE_NEWS_X_PARTICIPANT);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/news_x_sport", CROSSTABLE_NEWS_X_SPORT);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/gallery_x_participant", CROSSTABLE_GALLERY_X_PARTICIPANT);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/gallery_x_sport", CROSSTABLE_GALLERY_X_SPORT);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/video_x_participant", CROSSTABLE_VIDEO_X_PARTICIPANT);
        sURIMatcher.addURI("hu.quarevo.android.olimpia.data.table.CrossTable", "crosstable/video_x_sport", CROSSTABLE_VIDEO_X_SPORT);
    }
    
    @Override
    public synchronized int delete(Uri uri, String where, String[] whereArgs) {
        int deletedRowCount = 0;
        
        // The list of Uris we must notify once the rows are deleted.
        ArrayList<Uri> notifyUriList = new ArrayList<Uri>();
        
        // Which table to use.
        String tableName = null;
        
        // Which id column name to use.
        String idColumnName = null;
        
        // @var	parentUri
        //		Parent URI for this specific crosstable, notified with the parent ID
        //		when the parent side is being deleted.
        // @var	childUri
        //		Child URI for this specific crosstable, e.g. for News-x-Gallery, 
        //		this will always be Gallery.CONTENT_URI.
        // @var	idUri
        // 		Child (or parent) URI with the ID, whichever is being deleted from the crosstable.
        Uri parentUri = null;
        Uri childUri = null;
        Uri idUri = null;
        
        // Picks the crosstable and the two URIs used for notifications; an unmatched URI throws
        // before the database is touched. This mapping is repeated in insert, so a new crosstable
        // must be added to both switches.
        switch (sURIMatcher.match(uri)) {
            case CROSSTABLE_NEWS_X_NEWS:
                tableName = "news_x_news";
                parentUri = News.CONTENT_URI;
                childUri = News.CONTENT_URI;
                break;
            case CROSSTABLE_NEWS_X_GALLERY:
                tableName = "news_x_gallery";
                parentUri = News.CONTENT_URI;
                childUri = Gallery.CONTENT_URI;
                break;
            case CROSSTABLE_NEWS_X_VIDEO:
                tableName = "news_x_video";
                parentUri = News.CONTENT_URI;
                childUri = Video.CONTENT_URI;
                break;
            case CROSSTABLE_NEWS_X_SPORT:
                tableName = "news_x_sport";
                parentUri = News.CONTENT_URI;
                childUri = Sport.CONTENT_URI;
                break;
            case CROSSTABLE_NEWS_X_PARTICIPANT:
                tableName = "news_x_participant";
                parentUri = News.CONTENT_URI;
                childUri = Participant.CONTENT_URI;
                break;
            case CROSSTABLE_GALLERY_X_PARTICIPANT:
                tableName = "gallery_x_participant";
                parentUri = News.CONTENT_URI;
                childUri = Participant.CONTENT_URI;
                break;
            case CROSSTABLE_GALLERY_X_SPORT:
                tableName = "gallery_x_sport";
                parentUri = News.CONTENT_URI;
                childUri = Sport.CONTENT_URI;
                break;
            case CROSSTABLE_VIDEO_X_PARTICIPANT:
                tableName = "video_x_participant";
                parentUri = News.CONTENT_URI;
                childUri = Participant.CONTENT_URI;
                break;
            case CROSSTABLE_VIDEO_X_SPORT:
                tableName = "video_x_sport";
                parentUri = News.CONTENT_URI;
                childUri = Sport.CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }
        
        // Is it parent with children, or child with parent? The notification is sent
        // with the corresponding ID, which lets the views update accordingly.
        idColumnName = where.contains("parent_id") ?
            			"parent_id" : "child_id";
        
        // The line above needs a non-null where: a where that mentions parent_id at all counts as
        // a delete by parent, and anything else counts as a delete by child.
        Cursor cursor = null;

        // Reads the rows before they are removed, filtering only on the chosen id column with the
        // single placeholder bound from whereArgs. For example, where "parent_id = ?" with args
        // {"7"} reads every link of parent 7.
        cursor = mDb.rawQuery("SELECT * FROM " + tableName + " "
                + "WHERE " + idColumnName + " = ?", whereArgs);
        // If there are results...
        if (null != cursor && cursor.getCount() > 0) {
            // Loop through the cursor, collecting the Uris to notify.
            if (cursor.moveToFirst()) {
                // Collects one connections URI per row, all on the side being deleted by; a parent
                // with three children yields the same parent URI three times, and each copy is
                // notified.
                do {
                    // Get parent and child IDs associated with this row
                    int parentIdColumnIndex = cursor.getColumnIndex("parent_id");
                    int childIdColumnIndex = cursor.getColumnIndex("child_id");
                    
                    // Notify only the side that is being deleted by.
                    if (idColumnName.equals("parent_id")) {
                        // The URI is built from the row's own id column, not from whereArgs.
                        idUri = Uri.withAppendedPath(parentUri, "/connections/" 
                                + cursor.getString(parentIdColumnIndex));
                        notifyUriList.add(idUri);
                    } else {
                        idUri = Uri.withAppendedPath(childUri, "/connections/" 
                                + cursor.getString(childIdColumnIndex));
                        notifyUriList.add(idUri);
                    }
                } while (cursor.moveToNext());
            }
        }
        // The cursor is only needed for the collected URIs, so it is closed before the rows are
        // removed.
        cursor.close();
        
        // Delete the affected rows now.
        deletedRowCount = mDb.delete(
                tableName,
                where,
                whereArgs);
        
        // Send a notification to the Content Resolver for each collected Uri.
        if (!notifyUriList.isEmpty()) {
            // Notifications are sent only after the delete, so observers that re-query already see
            // the links gone; if the select found nothing, nothing is notified.
            for (Uri notifyUri : notifyUriList) {
                getContext().getContentResolver().notifyChange(notifyUri, null);
            }
        }
            
        // The count comes from the caller's full where clause, while the notifications above come
        // from the id-only select.
        return deletedRowCount;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI gets the same item MIME type, matched or not.
        return "vnd.android.cursor.item/vnd.app.crosstable";
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // The parent gets a notification with its ID, the child with its own.
        String parentId = values.getAsString("parent_id");
        // values must carry parent_id and child_id. They are read here only to build the
        // notification URIs; the whole values set is what gets inserted.
        String childId = values.getAsString("child_id");
        Uri result = null;
        
        // The URIs to notify with the IDs when the connections have changed
        Uri parentUri = null;
        Uri childUri = null;
        String crosstableName = null;
        
        // Same table and URI mapping as in delete.
        switch (sURIMatcher.match(uri)) {
            case CROSSTABLE_NEWS_X_NEWS:
                crosstableName = "news_x_news";
                parentUri = News.CONTENT_URI;
                childUri = News.CONTENT_URI;
                break;
            case CROSSTABLE_NEWS_X_GALLERY:
                crosstableName = "news_x_gallery";
                parentUri = News.CONTENT_URI;
                childUri = Gallery.CONTENT_URI;
                break;
            case CROSSTABLE_NEWS_X_VIDEO:
                crosstableName = "news_x_video";
                parentUri = News.CONTENT_URI;
                childUri = Video.CONTENT_URI;
                break;
            case CROSSTABLE_NEWS_X_PARTICIPANT:
                crosstableName = "news_x_participant";
                parentUri = News.CONTENT_URI;
                childUri = Participant.CONTENT_URI;
                break;
            case CROSSTABLE_NEWS_X_SPORT:
                crosstableName = "news_x_sport";
                parentUri = News.CONTENT_URI;
                childUri = Sport.CONTENT_URI;
                break;
            case CROSSTABLE_GALLERY_X_PARTICIPANT:
                crosstableName = "gallery_x_participant";
                parentUri = News.CONTENT_URI;
                childUri = Participant.CONTENT_URI;
                break;
            case CROSSTABLE_GALLERY_X_SPORT:
                crosstableName = "gallery_x_sport";
                parentUri = News.CONTENT_URI;
                childUri = Sport.CONTENT_URI;
                break;
            case CROSSTABLE_VIDEO_X_PARTICIPANT:
                crosstableName = "video_x_participant";
                parentUri = News.CONTENT_URI;
                childUri = Participant.CONTENT_URI;
                break;
            case CROSSTABLE_VIDEO_X_SPORT:
                crosstableName = "video_x_sport";
                parentUri = News.CONTENT_URI;
                childUri = Sport.CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid URI " + uri);
        }

        try {
            // A row that violates a table constraint raises SQLiteConstraintException. The catch
            // below handles it: the link is skipped, nothing is notified and null is returned.
            long id = mDb.insertOrThrow(crosstableName, null, values);
            // On success both sides are notified; for example, parent 7 and child 12 in
            // news_x_gallery notify News.CONTENT_URI/connections/7 and
            // Gallery.CONTENT_URI/connections/12. The returned URI is the parent's connections
            // URI, not the new row's.
            if (id > 0)  {
                // Notification URI is one that contains the id, otherwise observers won't pick it up
                result = Uri.withAppendedPath(parentUri, "connections/" + parentId);
                // notify UI about this
                getContext().getContentResolver().notifyChange(result, null);
                // for the related children
                getContext().getContentResolver().notifyChange(Uri.withAppendedPath(childUri, 
                        "connections/" + childId), null);
            }  else {
                // A non-positive id without a constraint error reaches the caller as SQLException,
                // since the catch covers only SQLiteConstraintException.
                throw new SQLException("Failed to insert row into " + uri);
            }
        } catch (SQLiteConstraintException e) {
            // Ignore
            Log.i(DEBUG_TAG,"Ignoring constraint failure.");
        }

        // Null means the insert hit a constraint and was skipped.
        return result;
    }

    @Override
    public boolean onCreate() {
        // Database handle used by insert and delete, obtained once when the provider is created.
        mDb = Database.getInstance(getContext());
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String where,
            String[] whereArgs, String sort) {
        // Links are only written and removed here; query and update both throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String where,
            String[] whereArgs) {
        throw new UnsupportedOperationException();
    }

}
