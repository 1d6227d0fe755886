/*
 * Parses a JSON object of sports into insert operations for the Sport content URI, without writing
 * anything itself. Only the "items" array is read. Each element goes through parseItem, which
 * copies the id, the names, the paralympics flag and the density-specific photo URL, then adds an
 * "updated" time in seconds. The flow mirrors the participant handler, with a smaller column set
 * and no thumbnail.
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
import hu.quarevo.android.olimpia.data.table.Sport;

import java.io.IOException;
import java.util.ArrayList;

public class SportLocalDataHandler extends LocalDataHandler {
    private static final String DEBUG_TAG = "SportLocalDataHandler";

    public SportLocalDataHandler(final Context context) {
        // The table class name is given to the base handler as a fully qualified string.
        super(context, "hu.quarevo.android.olimpia.data.table.Sport");
    }

    /**
     * Returns the URL stored under the key from DeviceUtils.getDensityName(mContext) when the field is an object, and ""
     * for a string value or a missing key. A read error is logged and thrown on.
     */
    private String parseImagePhoto(JsonReader jsonReader) throws IOException {
        String imagePhoto = "";
        try {
            final String density = DeviceUtils.getDensityName(mContext);
            final JsonToken type = jsonReader.peek();
            // Only a string token is skipped as is; everything else is opened as an object, so a
            // JSON null here would stop the whole parse.
            if (type != JsonToken.STRING) {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    final String key = jsonReader.nextName();
                    // Example: if getDensityName returns "hdpi", then {"hdpi":"u1","xhdpi":"u2"}
                    // yields "u1", and {"xhdpi":"u2"} yields "".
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

    /**
     * Collects one operation per array element, in array order, and drops any null result; an
     * empty array gives an empty list.
     */
    private ArrayList parseItems(JsonReader jsonReader, ContentResolver resolver) throws IOException {
        ArrayList input = new ArrayList();

        // Each array element must be an object, since parseItem opens it with beginObject().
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

        // The top-level value must be an object. Only "items" is used, and every other key is
        // skipped together with its whole value.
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
        // Adapts the untyped base method; passing anything but a JsonReader throws
        // ClassCastException.
        return parse((JsonReader) jsonReader, resolver);
    }

    /**
     * Maps one sport object to an insert. Missing keys simply leave their columns unset.
     * is_paralympics must be a JSON boolean, or nextBoolean throws and the parse stops.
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
                input.put("_id", jsonReader.nextLong());
            } else if (key.equals(Columns.NAME)) {
                input.put("name", jsonReader.nextString());
            } else if (key.equals(Columns.NAME_UNACCENTED)) {
                input.put("name_unaccented", jsonReader.nextString());
            } else if (key.equals(Columns.IS_PARALYMPICS)) {
                input.put("is_paralympics", jsonReader.nextBoolean());
            } else if (key.equals(Columns.IMAGE_PHOTO)) {
                input.put("image_photo", parseImagePhoto(jsonReader));
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();

        // Always an insert. The current time is added below as whole seconds; for example, 59,999
        // ms gives 59.
        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Sport.CONTENT_URI);

        //Add info about the last update
        input.put("updated", System.currentTimeMillis() / 1000);

        builder.withValues(input);
        return builder.build();
    }

    /**
     * JSON keys of a sport item. The same text is used for the columns, except id, which is stored
     * as _id.
     */
    interface Columns {
        String ID = "id";
        String NAME = "name";
        String NAME_UNACCENTED = "name_unaccented";
        String IS_PARALYMPICS = "is_paralympics";
        String IMAGE_PHOTO = "image_photo";
    }

}
