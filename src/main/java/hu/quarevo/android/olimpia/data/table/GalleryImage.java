/*
 * Holds the constants for the gallery image table and its provider. Each row carries a gallery_id
 * and a position, and BaseColumns supplies _id.
 */
package hu.quarevo.android.olimpia.data.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class GalleryImage implements BaseColumns {

	public static final String AUTHORITY = "hu.quarevo.android.olimpia.data.table.GalleryImage";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.app.galleryimages";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.app.galleryimage";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/"
			+ "galleryimages");

	public static final String TABLENAME = "galleryimages";
	/**
	 * Ascending position sets the order in which images come back from a query.
	 */
	public static final String DEFAULT_SORT_ORDER = GalleryImage.POSITION + " ASC";

	public static final String GALLERY_ID = "gallery_id";
	public static final String POSITION = "position";
	public static final String IMAGE_PHOTO = "image_photo";
	public static final String IMAGE_PHOTO_BIG = "image_photo_big";
	public static final String IMAGE_THUMBNAIL = "image_thumbnail";
	public static final String DESCRIPTION = "description";
	/**
	 * Named updated_at, unlike the updated used by several other tables.
	 */
	public static final String UPDATED_AT = "updated_at";

	private GalleryImage() {}
}
