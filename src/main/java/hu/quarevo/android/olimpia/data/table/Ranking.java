/*
 * Holds the constants for the rankings table and its provider. Each row carries a participant_id,
 * a rank and a description, and BaseColumns supplies _id.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class Ranking implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.Ranking";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.rankings";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.ranking";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "rankings");

	public static final String TABLENAME = "rankings";
	/**
	 * The lowest rank value comes first.
	 */
	public static final String DEFAULT_SORT_ORDER = Ranking.RANK + " ASC";

	public static final String PARTICIPANT_ID = "participant_id";
	public static final String RANK = "rank";
	public static final String DESCRIPTION = "description";
	public static final String UPDATED_AT = "updated";

	private Ranking() {}
}
