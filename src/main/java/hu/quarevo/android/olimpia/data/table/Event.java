/*
 * Holds the contract for the events table: its provider authority, MIME types, content URI, table
 * and view names, and column names. Implementing BaseColumns adds the standard _id and _count
 * names. The private constructor keeps the class a holder of constants.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class Event implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.Event";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.events";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.event";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "events");

	public static final String TABLENAME = "events";
	public static final String VIEWNAME = "event_with_joined_data_view";
	/**
	 * Expands to start_time ASC, end_time ASC, so events that start at the same time are ordered
	 * by their end time.
	 */
	public static final String DEFAULT_SORT_ORDER = Event.START_TIME + " ASC, " + Event.END_TIME + " ASC";

	/**
	 * The column is named updated here, while some other tables use updated_at, so always refer to
	 * it through this constant.
	 */
	public static final String UPDATED_AT = "updated";
	public static final String START_TIME = "start_time";
	public static final String TEXT_CONTENT = "text_content";
	public static final String TEXT_CONTENT_EXTRA = "text_content_extra";
	public static final String END_TIME = "end_time";
	public static final String IS_FINAL = "is_final";
	public static final String IS_HUNGARIAN = "is_hungarian";
	public static final String CHANNEL = "channel";
	public static final String SPORT_ID = "sport_id";

	public static final String CHANNEL_M1 = "M1";
	public static final String CHANNEL_M2 = "M2";
	public static final String CHANNEL_MR1 = "MR1";

	public static final String JOINED_SPORT_NAME = "sport_name";

	private Event() {}
}
