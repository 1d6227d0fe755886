/*
 * Turns a JSON payload of participant records into a list of insert operations for the Participant
 * content URI. parse expects a top-level object and reads only its "items" array. It hands each
 * element to parseItem, which maps known JSON keys to table columns, resolves image fields to one
 * density-specific URL through parseImagePhoto, and stamps the row with the current time in
 * seconds. Nothing is written to the database here; the caller receives the operations and decides
 * when to apply them.
 */
package hu.quarevo.android.olimpia.data.handler.local;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.data.handler.LocalDataHandler;
import hu.quarevo.android.olimpia.data.table.Participant;

import java.io.IOException;
import java.util.ArrayList;

public class ParticipantLocalDataHandler extends LocalDataHandler {
    private static final String DEBUG_TAG = "ParticipantLocalDataHandler";

    public ParticipantLocalDataHandler(final Context context) {
        // The table class name is passed to the base handler as a fully qualified string.
        super(context, "hu.quarevo.android.olimpia.data.table.Participant");
    }

    /**
     * Returns the URL stored under the key from DeviceUtils.getDensityName(mContext) when the field is an object, and ""
     * when the field is a plain string or that key is absent. A read error is logged and thrown
     * on, so the item is not written.
     */
    private String parseImagePhoto(JsonReader jsonReader) throws IOException {
        String imagePhoto = "";
        try {
            final String density = DeviceUtils.getDensityName(mContext);
            final JsonToken type = jsonReader.peek();
            // Any token that is not a string is treated as the density-keyed object, so a JSON
            // null or number here fails inside beginObject.
            if (type != JsonToken.STRING) {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    final String key = jsonReader.nextName();
                    // Example: if the density name is "xhdpi", the value {"mdpi":"a","xhdpi":"b"}
                    // skips "a" and returns "b". If the key appeared twice, the later value would
                    // win.
                    if (key.equals(density)) {
                        imagePhoto = jsonReader.nextString();
                    } else {
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } else {
                // skipValue consumes the string so the reader stays positioned at the next key of
                // the item.
                jsonReader.skipValue();
            }
        } catch (IOException e) {
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }

        return imagePhoto;
    }

    /**
     * Reads one JSON array and passes each element to parseItem. Null results are dropped, so the
     * list holds only operations, in array order. An empty array gives an empty list.
     */
    private ArrayList parseItems(JsonReader jsonReader, ContentResolver resolver) throws IOException {
        ArrayList input = new ArrayList();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            ContentProviderOperation op = parseItem(jsonReader, resolver);
            if (op != null) {
                input.add(op);
            }
        }
        jsonReader.endArray();

        return input;
    }

    public ArrayList parse(JsonReader jsonReader, ContentResolver resolver) throws IOException {
        ArrayList input = new ArrayList();

        // The payload must be a JSON object. Any key other than "items" is skipped whole, and if
        // "items" appears more than once, the operations of each are appended in order.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            //Read the next key
            final String key = jsonReader.nextName();

            if (key.equals("items")) {
                input.addAll(parseItems(jsonReader, resolver));
            } else {
                jsonReader.skipValue();
            }
        }

        jsonReader.endObject();

        return input;
    }

    @Override
    public ArrayList parse(Object jsonReader, ContentResolver resolver) throws IOException {
        // Adapts the untyped base signature; an argument that is not a JsonReader makes the cast
        // throw ClassCastException.
        return parse((JsonReader) jsonReader, resolver);
    }

    /**
     * Builds one insert from the current array element, which must be an object. Keys absent from
     * the element leave their columns out of the ContentValues, and unrecognised keys are skipped
     * so extra fields do not derail the reader.
     */
    protected ContentProviderOperation parseItem(JsonReader jsonReader, ContentResolver resolver) throws IOException {
        ContentValues input = new ContentValues();

        //Get the values
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            //Read the next key
            final String key = jsonReader.nextName();

            //Assign the values
            if (key.equals(Columns.ID)) {
                // The JSON "id" becomes the row's _id, so the inserted row keeps the server's
                // identifier.
                input.put("_id", jsonReader.nextLong());
            } else if (key.equals(Columns.SPORT_ID)) {
                input.put("sport_id", jsonReader.nextString());
            } else if (key.equals(Columns.IS_PARALYMPICS)) {
                input.put("is_paralympics", jsonReader.nextBoolean());
            } else if (key.equals(Columns.NAME)) {
                input.put("name", jsonReader.nextString());
            } else if (key.equals(Columns.BIRTHDATE)) {
                input.put("birthdate", jsonReader.nextString());
            } else if (key.equals(Columns.RESULT)) {
                input.put("result", jsonReader.nextString());
            } else if (key.equals(Columns.DATA_SHEET)) {
                input.put("data_sheet", jsonReader.nextString());
            } else if (key.equals(Columns.IMAGE_PHOTO)) {
                input.put("image_photo", parseImagePhoto(jsonReader));
            } else if (key.equals(Columns.IMAGE_THUMBNAIL)) {
                // The thumbnail goes through the same density lookup as the photo.
                input.put("image_thumbnail", parseImagePhoto(jsonReader));
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        // Every item becomes an insert, never an update. The values also get an "updated" column
        // in whole seconds; for example, 12,345 ms becomes 12 through integer division.
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Participant.CONTENT_URI);

        //Add info about the last update
        input.put("updated", System.currentTimeMillis() / 1000);

        builder.withValues(input);
        return builder.build();
    }

    /**
     * Holds the JSON key names read from each item. The table column names are the literals passed
     * to put, and they match these keys except id, which is stored as _id.
     */
    interface Columns {
        String ID = "id";
        String SPORT_ID = "sport_id";
        String NAME = "name";
        String BIRTHDATE = "birthdate";
        String RESULT = "result";
        String DATA_SHEET = "data_sheet";
        String IMAGE_PHOTO = "image_photo";
        String IMAGE_THUMBNAIL = "image_thumbnail";
        String IS_PARALYMPICS = "is_paralympics";
    }

}
