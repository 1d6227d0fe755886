/*
 * Holds the constants for the medal table and its provider: authority, MIME types, content URI,
 * table name, sort order and column names. BaseColumns supplies _id, and the private constructor
 * blocks instances.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class MedalTable implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.MedalTable";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.medal_table";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.medal_table_row";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "medal_table");

	public static final String TABLENAME = "medal_table";
	/**
	 * Expands to medal_count_gold DESC, medal_count_silver DESC, medal_count_bronze DESC,
	 * country_name ASC. A country with 2 gold and 0 silver ranks above one with 1 gold and 5
	 * silver, and only a full medal tie falls back to the name.
	 */
	public static final String DEFAULT_SORT_ORDER = MedalTable.MEDAL_COUNT_GOLD + " DESC, "
			+ MedalTable.MEDAL_COUNT_SILVER + " DESC, "
			+ MedalTable.MEDAL_COUNT_BRONZE + " DESC, "
			+ MedalTable.COUNTRY_NAME + " ASC";

	public static final String UPDATED_AT = "updated";
	public static final String COUNTRY_CODE = "country_code";
	public static final String COUNTRY_NAME = "country_name";
	public static final String IS_PARALYMPICS = "is_paralympics";
	public static final String MEDAL_COUNT_GOLD = "medal_count_gold";
	public static final String MEDAL_COUNT_SILVER = "medal_count_silver";
	public static final String MEDAL_COUNT_BRONZE = "medal_count_bronze";
	public static final String POINTS = "points";
	public static final String IMAGE_PHOTO = "image_photo";

	private MedalTable() {}
}
