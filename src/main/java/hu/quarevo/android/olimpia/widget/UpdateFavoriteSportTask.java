/*
 * Runs off the main thread to save a sport's favorite flag and then refresh a shared preference
 * telling whether any sport is a favorite. The preference's key is used as the sport's _id.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import hu.quarevo.android.olimpia.data.helper.Database;
import hu.quarevo.android.olimpia.data.table.Sport;

class UpdateFavoriteSportTask extends AsyncTask<Boolean, Void, Void> {

  final IsFavoriteSportPreference preference;

  UpdateFavoriteSportTask(IsFavoriteSportPreference value) {
    preference = value;
  }

  @Override
  protected Void doInBackground(Boolean... params) {
    boolean isFavorite = params[0];

    ContentValues values = new ContentValues();
    values.put("is_favorite", isFavorite);
    // Updates through the content resolver so only the row whose _id equals the key gets the new
    // flag.
    preference.getContext().getContentResolver().update(Sport.CONTENT_URI, values, "_id = ?", new String[] {preference.getKey()});

    // Counted after the update, so the stored flag takes this change into account.
    Cursor cursor = Database.getInstance(preference.getContext()).rawQuery("SELECT _id FROM sports WHERE is_favorite = 1", null);
    // If the query gives no cursor, the shared preference is left as it was.
    if (cursor != null) {
      int count = cursor.getCount();
      cursor.close();
      SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(preference.getContext()).edit();
      editor.putBoolean("hu.quarevo.android.olimpia.HAS_FAVORITE_SPORT", count > 0);
      // commit blocks until the value is written; this runs on the task's background thread.
      editor.commit();
    }
    return null;
  }
}
