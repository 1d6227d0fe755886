package hu.quarevo.android.olimpia.data.handler.local;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.a.b.b.a;
import com.a.b.b.e;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.data.handler.LocalDataHandler;
import hu.quarevo.android.olimpia.data.table.Participant;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Turns a server JSON object with an "items" array into one insert operation per item for the
 * Participant table.
 */
public class ParticipantLocalDataHandler extends LocalDataHandler {
    private static final String DEBUG_TAG = "ParticipantLocalDataHandler";

    public ParticipantLocalDataHandler(final Context context) {
        super(context, "hu.quarevo.android.olimpia.data.table.Participant");
    }

    /**
     * Returns the URL stored under the key from DeviceUtils.getDensityName(mContext) when the field is an object, and ""
     * when the field is a plain string or that key is absent. A read error is logged and thrown
     * on, so the item is not written.
     */
    private String parseImagePhoto(a jsonReader) throws IOException {
        String imagePhoto = "";
        try {
            final String res = DeviceUtils.getDensityName(mContext);
            final e type = jsonReader.f();
            // A string value is skipped rather than used, so only the object form can yield a URL.
            if (type != e.STRING) {
                jsonReader.c();
                while (jsonReader.e()) {
                    final String SEARCH = jsonReader.g();
                    if (SEARCH.equals(res)) {
                        imagePhoto = jsonReader.h();
                    } else {
                        jsonReader.k();
                    }
                }
                jsonReader.d();
            } else {
                jsonReader.k();
            }
        } catch (IOException e) {
            Log.d(DEBUG_TAG, e.getMessage(), e);
            throw e;
        }

        return imagePhoto;
    }

    /**
     * Reads a JSON array of item objects; a null operation from parseItem is dropped rather than
     * added.
     */
    private ArrayList parseItems(a jsonReader, ContentResolver resolver) throws IOException {
        ArrayList input = new ArrayList();

        jsonReader.a();
        while (jsonReader.e()) {
            ContentProviderOperation temp = parseItem(jsonReader, resolver);
            if (temp != null) {
                input.add(temp);
            }
        }
        jsonReader.b();

        return input;
    }

    /**
     * Only the top-level "items" key is used and every other key is skipped, so the reader ends
     * after the closing brace of the root object.
     */
    public ArrayList parse(a jsonReader, ContentResolver resolver) throws IOException {
        ArrayList input = new ArrayList();

        jsonReader.c();
        while (jsonReader.e()) {
            //Read the next key
            final String SEARCH = jsonReader.g();

            if (SEARCH.equals("items")) {
                input.addAll(parseItems(jsonReader, resolver));
            } else {
                jsonReader.k();
            }
        }

        jsonReader.d();

        return input;
    }

    @Override
    public ArrayList parse(Object jsonReader, ContentResolver resolver) throws IOException {
        return parse((a) jsonReader, resolver);
    }

    protected ContentProviderOperation parseItem(a jsonReader, ContentResolver resolver) throws IOException {
        ContentValues input = new ContentValues();

        //Get the values
        jsonReader.c();
        while (jsonReader.e()) {
            //Read the next key
            final String SEARCH = jsonReader.g();

            //Assign the values
            if (SEARCH.equals(Columns.ID)) {
                // The server "id" becomes the local "_id", so a repeated id maps to the same row.
                input.put("_id", jsonReader.j());
            } else if (SEARCH.equals(Columns.SPORT_ID)) {
                input.put("sport_id", jsonReader.h());
            } else if (SEARCH.equals(Columns.IS_PARALYMPICS)) {
                input.put("is_paralympics", jsonReader.i());
            } else if (SEARCH.equals(Columns.NAME)) {
                input.put("name", jsonReader.h());
            } else if (SEARCH.equals(Columns.BIRTHDATE)) {
                input.put("birthdate", jsonReader.h());
            } else if (SEARCH.equals(Columns.RESULT)) {
                input.put("result", jsonReader.h());
            } else if (SEARCH.equals(Columns.DATA_SHEET)) {
                input.put("data_sheet", jsonReader.h());
            } else if (SEARCH.equals(Columns.IMAGE_PHOTO)) {
                // The photo and thumbnail fields share one parser, so both hold "" when the server
                // sends a string instead of an object.
                input.put("image_photo", parseImagePhoto(jsonReader));
            } else if (SEARCH.equals(Columns.IMAGE_THUMBNAIL)) {
                input.put("image_thumbnail", parseImagePhoto(jsonReader));
            } else {
                jsonReader.k();
            }
        }
        jsonReader.d();

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Participant.CONTENT_URI);

        //Add info about the last update
        input.put("updated", System.currentTimeMillis() / 1000);

        builder.withValues(input);
        return builder.build();
    }

    /**
     * JSON keys as sent by the server. Here they match the local column names, but parseItem
     * writes the local names as literals.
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
