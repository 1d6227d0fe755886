/*
 * Caches one medal table row's text views and the cursor column indices found in
 * MedalTableCursorAdapter.newView, along with the adapter that created it.
 */
package hu.quarevo.android.olimpia.widget;

import android.widget.TextView;

class MedalTableViewHolder {

  final MedalTableCursorAdapter adapter;

  public TextView numberTextView;
  public TextView countryTextView;
  public TextView goldMedalTextView;
  public TextView silverMedalTextView;
  public TextView bronzeMedalTextView;
  public TextView pointsTextView;

  public int countryIndex;
  public int goldMedalIndex;
  public int silverMedalIndex;
  public int bronzeMedalIndex;
  public int pointsIndex;

  MedalTableViewHolder(MedalTableCursorAdapter medalTableCursorAdapter) {
    adapter = medalTableCursorAdapter;
  }
}
