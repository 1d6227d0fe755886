/*
 * Loads gallery image rows from a server. Each JSON item becomes an insert for the GalleryImage
 * content URI, and each list of deleted ids becomes one delete. Built without a gallery id, the
 * handler defers to the base class sync; built with one, handle fetches that gallery's image list
 * directly. Image fields are objects keyed by screen density, and parseImagePhoto picks the URL
 * for the current device, so the photo, big photo and thumbnail columns each hold one URL.
 */
package hu.quarevo.android.olimpia.data.handler.remote;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.belvilor.android.util.DeviceUtils;
import com.belvilor.android.util.StringUtils;

import hu.quarevo.android.olimpia.data.handler.MiddleWareDataHandler;
import hu.quarevo.android.olimpia.data.table.GalleryImage;
import hu.quarevo.android.olimpia.helper.HttpClientHelper;
import hu.quarevo.android.olimpia.helper.MiddleWareHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class GalleryImageRemoteDataHandler extends MiddleWareDataHandler {

    private static final String DEBUG_TAG = "GalleryImageRemoteDataHandler";
    /**
     * Null when the one-argument constructor was used; this alone decides which request handle
     * makes.
     */
    private Long mGalleryId;

    public GalleryImageRemoteDataHandler(final Context context) {
        super(context, "hu.quarevo.android.olimpia.data.table.GalleryImage", "gallery/image");
    }

    /**
     * galleryId is boxed into mGalleryId, so any value, 0 included, selects the per-gallery
     * request.
     */
    public GalleryImageRemoteDataHandler(final Context context, long galleryId) {
        super(context, "hu.quarevo.android.olimpia.data.table.GalleryImage", "gallery/image");
        mGalleryId = galleryId;
    }

    /**
     * Returns the URL under the key from DeviceUtils.getDensityName(mContext) when the field is an object, otherwise "".
     * A read error is logged and thrown on, so the list is not applied.
     */
    private String parseImagePhoto(JsonReader jsonReader) throws IOException {
        String imagePhoto = "";
        try {
            final String density = DeviceUtils.getDensityName(mContext);
            final JsonToken type = jsonReader.peek();
            // A plain string is consumed and discarded, and only an object is searched for the
            // density key; a JSON null would throw in beginObject.
            if (type != JsonToken.STRING) {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    final String key = jsonReader.nextName();
                    if (key.equals(density)) {
                        imagePhoto = jsonReader.nextString();
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } else {
                jsonReader.skipValue();
            }
        } catch (IOException e) {
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }

        return imagePhoto;
    }

    @Override
    public void handle(final ContentResolver resolver) {

        // Without a gallery id, the base class runs its normal sync.
        if (mGalleryId == null) {
            super.handle(resolver);
        } else {

            // The resolver is stored before the request, so it is set when the reply is handled.
            mResolver = resolver;

            // Example: gallery id 7 gives "/gallery/get/7/image/list". No range parameters are
            // sent and there is no count step; the reply goes straight to the inherited list
            // handler.
            final String url = MiddleWareHelper.getApiUrl("/gallery/get/" + mGalleryId + "/image/list");

            HttpClientHelper.getClient(mContext).get(url, updatedItemsResponseHandler);
        }
    }

    /**
     * Collects the deleted ids as strings and returns one delete with a placeholder per id; two
     * ids give "_id IN (?,?)". Returns null for an empty array, so no empty IN list is built.
     */
    @Override
    protected ContentProviderOperation parseDeleted(final JsonReader jsonReader, final ContentResolver contentResolver) throws IOException {
        final ArrayList <String> deleted = new ArrayList<>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            deleted.add(jsonReader.nextString());
        }
        jsonReader.endArray();

        ContentProviderOperation operation = null;

        if (deleted.size() > 0) {
            final String[] placeholders = new String[deleted.size()];
            Arrays.fill(placeholders, "?");

            final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(GalleryImage.CONTENT_URI);
            builder.withSelection("_id IN (" + StringUtils.join(placeholders, ",") + ")", deleted.toArray(new String[deleted.size()]));

            operation = builder.build();
        }

        return operation;
    }

    /**
     * Converts one image object into an insert. Three keys go through the density lookup, and each
     * becomes "" if its value is a string or lacks the device's density key.
     */
    @Override
    protected ContentProviderOperation parseItem(final JsonReader jsonReader, final ContentResolver resolver) throws IOException {
        final ContentValues input = new ContentValues();

        //Get the values
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            //Read the next key
            final String key = jsonReader.nextName();

            //Assign the values
            if (key.equals(Columns.ID)) {
                input.put("_id", jsonReader.nextLong());
            } else if (key.equals(Columns.GALLERY_ID)) {
                input.put("gallery_id", jsonReader.nextString());
            } else if (key.equals(Columns.IMAGE_PHOTO)) {
                // The JSON key image_photo_cropped fills the image_photo column, while the JSON
                // key image_photo fills image_photo_big.
                input.put("image_photo", parseImagePhoto(jsonReader));
            } else if (key.equals(Columns.IMAGE_PHOTO_BIG)) {
                input.put("image_photo_big", parseImagePhoto(jsonReader));
            } else if (key.equals(Columns.IMAGE_THUMBNAIL)) {
                input.put("image_thumbnail", parseImagePhoto(jsonReader));
            } else if (key.equals(Columns.DESCRIPTION)) {
                input.put("description", jsonReader.nextString());
            } else if (key.equals(Columns.POSITION)) {
                // position is stored as a string even when the JSON holds a number, since
                // nextString also accepts numeric tokens.
                input.put("position", jsonReader.nextString());
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        // Always an insert. This table receives updated_at in whole seconds; for example, 4,321 ms
        // gives 4.
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(GalleryImage.CONTENT_URI);

        //Add info about the last update
        input.put("updated_at", System.currentTimeMillis() / 1000);

        builder.withValues(input);
        return builder.build();
    }

    /**
     * JSON keys of an image item. The two photo keys do not share names with the columns they
     * fill, as parseItem shows.
     */
    interface Columns {
        String ID = "id";
        String GALLERY_ID = "gallery_id";
        String IMAGE_PHOTO = "image_photo_cropped";
        String IMAGE_PHOTO_BIG = "image_photo";
        String IMAGE_THUMBNAIL = "image_thumbnail";
        String DESCRIPTION = "description";
        String POSITION = "position";
    }

}
