package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class Gallery implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.Gallery";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.galleries";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.gallery";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "galleries");

	public static final String TABLENAME = "galleries";
	/**
	 * Newest first: publish_date DESC, with title ASC breaking ties between galleries of the same
	 * date.
	 */
	public static final String DEFAULT_SORT_ORDER = Gallery.PUBLISH_DATE + " DESC, " + Gallery.TITLE + " ASC";

	public static final String IS_HUNGARIAN = "is_hungarian";
	public static final String IS_PARALYMPICS = "is_paralympics";
	public static final String PUBLISH_DATE = "publish_date";
	public static final String TITLE = "title";
	public static final String SOURCE = "source";
	public static final String DESCRIPTION = "description";
	public static final String IMAGE_PHOTO = "image_photo";
	public static final String IMAGE_THUMBNAIL = "image_thumbnail";
	public static final String UPDATED_AT = "updated_at";

	private Gallery() {}
}
