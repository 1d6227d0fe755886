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
import hu.quarevo.android.olimpia.data.table.Sport;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Turns a server JSON object with an "items" array into one insert operation per item for the
 * Sport table.
 */
public class SportLocalDataHandler extends LocalDataHandler {
    private static final String DEBUG_TAG = "SportLocalDataHandler";

    public SportLocalDataHandler(final Context context) {
        super(context, "hu.quarevo.android.olimpia.data.table.Sport");
    }

    /**
     * Returns the URL stored under the key from DeviceUtils.getDensityName(mContext) when the field is an object, and ""
     * for a string value or a missing key. A read error is logged and thrown on.
     */
    private String parseImagePhoto(a jsonReader) throws IOException {
        String imagePhoto = "";
        try {
            final String res = DeviceUtils.getDensityName(mContext);
            final e type = jsonReader.f();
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

    private ArrayList parseItems(a jsonReader, ContentResolver resolver) throws IOException {
        ArrayList input = new ArrayList();

        // Each array element must be an object, since parseItem opens it with c().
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
     * Only the "items" key is used and the rest of the root object is skipped.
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
                // The server "id" is stored as "_id"; an item without it is inserted with no
                // explicit _id.
                input.put("_id", jsonReader.j());
            } else if (SEARCH.equals(Columns.NAME)) {
                input.put("name", jsonReader.h());
            } else if (SEARCH.equals(Columns.NAME_UNACCENTED)) {
                input.put("name_unaccented", jsonReader.h());
            } else if (SEARCH.equals(Columns.IS_PARALYMPICS)) {
                input.put("is_paralympics", jsonReader.i());
            } else if (SEARCH.equals(Columns.IMAGE_PHOTO)) {
                input.put("image_photo", parseImagePhoto(jsonReader));
            } else {
                jsonReader.k();
            }
        }
        jsonReader.d();

        final ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Sport.CONTENT_URI);

        //Add info about the last update
        input.put("updated", System.currentTimeMillis() / 1000);

        builder.withValues(input);
        return builder.build();
    }

    /**
     * JSON keys as sent by the server.
     */
    interface Columns {
        String ID = "id";
        String NAME = "name";
        String NAME_UNACCENTED = "name_unaccented";
        String IS_PARALYMPICS = "is_paralympics";
        String IMAGE_PHOTO = "image_photo";
    }

}
