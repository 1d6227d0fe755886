/*
 * Holds the constants for the sports table and its provider: authority, MIME types, content URI,
 * sort order and column names, with _id coming from BaseColumns.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class Sport implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.Sport";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.sports";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.sport";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "sports");

	public static final String TABLENAME = "sports";
	/**
	 * Orders by name_unaccented, not name, so that column decides the list order whatever name
	 * holds.
	 */
	public static final String DEFAULT_SORT_ORDER = Sport.NAME_UNACCENTED + " ASC";

	public static final String IS_PARALYMPICS = "is_paralympics";
	public static final String IS_FAVORITE = "is_favorite";
	public static final String NAME = "name";
	public static final String NAME_UNACCENTED = "name_unaccented";
	public static final String IMAGE_PHOTO = "image_photo";
	public static final String UPDATED_AT = "updated";

	private Sport() {}
}
