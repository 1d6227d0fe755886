/*
 * Debug task that queries medal_table with raw SQL through the Database helper and logs the column
 * names, then one line per row. The HomeFragment must still have its activity when the task runs.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import hu.quarevo.android.olimpia.data.helper.Database;

import java.util.Arrays;

class TesztTask extends AsyncTask<Void, Void, Void> {
  final HomeFragment homeFragment;
  
  TesztTask(final HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }
  
  @Override
  protected Void doInBackground(final Void... params) {
    final Cursor cursor = Database.getInstance(this.homeFragment.getActivity().getApplicationContext())
        .rawQuery("SELECT _id, is_paralympics FROM medal_table", null);
    if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
      final String[] names = cursor.getColumnNames();
      Log.d("HomeFragment", "Column names: " + Arrays.toString(names));
      
      do {
        String values = "";
        for(final String name : names) {
          final int index = cursor.getColumnIndex(name);
          // Each value is followed by ", ", so a row with _id 5 and is_paralympics 1 logs "5, 1,
          // ".
          values += (cursor.getString(index) + ", ");
        }
        Log.d("HomeFragment", "Values: " + values);
      } while(cursor.moveToNext());
      
      // The cursor is closed in both non-null branches, including when it holds no rows.
      cursor.close();
    }
    else if(cursor != null) {
      cursor.close();
    }
    
    return null;
  }
}
