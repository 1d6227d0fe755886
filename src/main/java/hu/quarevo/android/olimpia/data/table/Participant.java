/*
 * Holds the constants for participants. It keeps the plain table name apart from a view name, and
 * the JOINED_ names are columns that this table's own column list does not include. BaseColumns
 * supplies _id, and the private constructor blocks instances.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class Participant implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.Participant";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.participants";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.participant";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "participants");

	public static final String TABLENAME = "participants";
	public static final String VIEWNAME = "participant_with_joined_data_view";
	/**
	 * Sorting is by name only, ascending.
	 */
	public static final String DEFAULT_SORT_ORDER = Participant.NAME + " ASC";

	/**
	 * This column is named updated, not updated_at.
	 */
	public static final String UPDATED_AT = "updated";
	public static final String SPORT_ID = "sport_id";
	public static final String NAME = "name";
	public static final String BIRTHDATE = "birthdate";
	public static final String IS_PARALYMPICS = "is_paralympics";
	public static final String RESULT = "result";
	public static final String IMAGE_PHOTO = "image_photo";
	public static final String IMAGE_THUMBNAIL = "image_thumbnail";
	public static final String DATA_SHEET = "data_sheet";

	public static final String JOINED_RANKING = "ranking_rank";
	public static final String JOINED_SPORT_NAME = "sport_name";
	public static final String JOINED_SPORT_IMAGE = "sport_image";

	private Participant() {}
}
