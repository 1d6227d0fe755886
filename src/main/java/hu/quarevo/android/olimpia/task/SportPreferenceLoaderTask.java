/*
 * Queries the sports of the games currently chosen in OlimpiaApplication off the main thread. Back
 * on the main thread, it turns each row into a checked or unchecked favourite preference appended
 * to the given screen.
 */
package hu.quarevo.android.olimpia.task;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceScreen;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.widget.IsFavoriteSportPreference;

/**
 * Loads the sports of the current games and adds one favourite checkbox per sport to the screen.
 */
public class SportPreferenceLoaderTask extends AsyncTask<Void, Void, Cursor> {

    private final Context mContext;
    private final PreferenceScreen mScreen;

    public SportPreferenceLoaderTask(Context context, PreferenceScreen screen) {
        mContext = context;
        mScreen = screen;
    }

    @Override
    protected Cursor doInBackground(Void... params) {
        // onPostExecute reads the columns by index 0, 1 and 2, so the projection order must stay
        // as it is. The selection argument is "1" for the Paralympics and "0" otherwise.
        return mContext.getContentResolver().query(Sport.CONTENT_URI,
                new String[] { Sport._ID, Sport.NAME, Sport.IS_FAVORITE }, Sport.IS_PARALYMPICS + " = ?",
                new String[] { OlimpiaApplication.isParalympics() ? "1" : "0" }, Sport.DEFAULT_SORT_ORDER);
    }

    @Override
    protected void onPostExecute(Cursor cursor) {
        // A null cursor from the resolver adds no preferences.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            IsFavoriteSportPreference preference = new IsFavoriteSportPreference(mContext);
            // The key is the sport's _id: UpdateFavoriteSportTask writes the flag by it.
            preference.setKey(String.valueOf(cursor.getLong(0)));
            preference.setTitle(cursor.getString(1));
            // The flag is stored as an integer, and only 1 counts as checked.
            preference.setChecked(cursor.getInt(2) == 1);
            mScreen.addPreference(preference);
        }
        // The cursor is closed here once every row has been copied into a preference.
        cursor.close();
    }
}
