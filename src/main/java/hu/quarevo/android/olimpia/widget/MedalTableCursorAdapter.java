/*
 * Shows the medal table from a cursor as all rows, only the first half or only the second half.
 * swapCursor records the row count and the split point, and getCount reports the size of the
 * chosen part. When only the second half shows, the positions passed to getItem, getItemId,
 * getItemViewType and getView are shifted by the split so the list sees its own range from 0.
 * bindView numbers and colours each row by its real cursor position.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hu.quarevo.android.olimpia.R;

public class MedalTableCursorAdapter extends CursorAdapter {

  private LayoutInflater mInflater;
  /**
   * Set only by the three setters below; no setter clears both.
   */
  private boolean showFirstHalf = true;
  private boolean showSecondHalf = true;
  /**
   * totalCount and halfCount are set only in swapCursor, so they stay 0 until a cursor comes
   * through it.
   */
  private int totalCount = 0;
  private int halfCount = 0;

  public MedalTableCursorAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    MedalTableViewHolder medalTableViewHolder = (MedalTableViewHolder) view.getTag();
    // After the shift in getView the cursor sits on the real row, so numbering runs on across
    // halves: the second half of a 7-row table starts at "5.".
    int position = cursor.getPosition();
    String countryName = cursor.getString(medalTableViewHolder.countryIndex);
    int color;
    // A country name containing "magyar" in any case gets its own colour ahead of the top-three
    // rule; rows 0 to 2 get the hot colour and the rest the cold one.
    if (countryName.toLowerCase().contains("magyar")) {
      color = context.getResources().getColor(R.color.medal_table_hungary);
    } else if (position < 3) {
      color = context.getResources().getColor(R.color.medal_table_hot);
    } else {
      color = context.getResources().getColor(R.color.medal_table_cold);
    }

    medalTableViewHolder.numberTextView.setText(new StringBuilder().append(++position).append(".").toString());
    medalTableViewHolder.numberTextView.setTextColor(color);
    medalTableViewHolder.countryTextView.setText(countryName);
    medalTableViewHolder.countryTextView.setTextColor(color);
    medalTableViewHolder.goldMedalTextView.setText(cursor.getString(medalTableViewHolder.goldMedalIndex));
    medalTableViewHolder.goldMedalTextView.setTextColor(color);
    medalTableViewHolder.silverMedalTextView.setText(cursor.getString(medalTableViewHolder.silverMedalIndex));
    medalTableViewHolder.silverMedalTextView.setTextColor(color);
    medalTableViewHolder.bronzeMedalTextView.setText(cursor.getString(medalTableViewHolder.bronzeMedalIndex));
    medalTableViewHolder.bronzeMedalTextView.setTextColor(color);
    medalTableViewHolder.pointsTextView.setText(cursor.getString(medalTableViewHolder.pointsIndex));
    medalTableViewHolder.pointsTextView.setTextColor(color);
  }

  @Override
  public int getCount() {
    int count;
    // First half only gives halfCount rows, second half only gives the rest, e.g. 7 rows give 4
    // and 3; otherwise the full cursor count.
    if (showFirstHalf && !showSecondHalf) {
      count = halfCount;
    } else if (!showFirstHalf && showSecondHalf) {
      count = totalCount - halfCount;
    } else {
      count = super.getCount();
    }
    return count;
  }

  // the second half starts right after the rows of the first half
  @Override
  public Object getItem(int position) {
    return super.getItem(!showFirstHalf && showSecondHalf ? position + halfCount : position);
  }

  @Override
  public long getItemId(int position) {
    return super.getItemId(!showFirstHalf && showSecondHalf ? position + halfCount : position);
  }

  @Override
  public int getItemViewType(int position) {
    return super.getItemViewType(!showFirstHalf && showSecondHalf ? position + halfCount : position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // CursorAdapter moves the cursor to the shifted position before binding, so the view shows the
    // matching row.
    return super.getView(!showFirstHalf && showSecondHalf ? position + halfCount : position, convertView, parent);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    // Inflated against the parent without attaching, leaving the list to attach it.
    View view = mInflater.inflate(R.layout.brand_medal_table_list_item_mobile, viewGroup, false);

    // Column indices are cached once per view so bindView can read by index.
    MedalTableViewHolder medalTableViewHolder = new MedalTableViewHolder(this);
    medalTableViewHolder.numberTextView = (TextView) view.findViewById(R.id.medal_table_number_text_view);
    medalTableViewHolder.countryTextView = (TextView) view.findViewById(R.id.medal_table_country_text_view);
    medalTableViewHolder.goldMedalTextView = (TextView) view.findViewById(R.id.medal_table_gold_medal_text_view);
    medalTableViewHolder.silverMedalTextView = (TextView) view.findViewById(R.id.medal_table_silver_medal_text_view);
    medalTableViewHolder.bronzeMedalTextView = (TextView) view.findViewById(R.id.medal_table_bronze_medal_text_view);
    medalTableViewHolder.pointsTextView = (TextView) view.findViewById(R.id.medal_table_points_text_view);

    medalTableViewHolder.countryIndex = cursor.getColumnIndex("country_name");
    medalTableViewHolder.goldMedalIndex = cursor.getColumnIndex("medal_count_gold");
    medalTableViewHolder.silverMedalIndex = cursor.getColumnIndex("medal_count_silver");
    medalTableViewHolder.bronzeMedalIndex = cursor.getColumnIndex("medal_count_bronze");
    medalTableViewHolder.pointsIndex = cursor.getColumnIndex("points");

    view.setTag(medalTableViewHolder);
    bindView(view, context, cursor);

    return view;
  }

  /**
   * The setters only change the flags and call no notify method, so the list shows the new part
   * only when it is refreshed.
   */
  public void setShowAll() {
    showFirstHalf = true;
    showSecondHalf = true;
  }

  public void setShowFirstHalf() {
    showFirstHalf = true;
    showSecondHalf = false;
  }

  public void setShowSecondHalf() {
    showFirstHalf = false;
    showSecondHalf = true;
  }

  @Override
  public Cursor swapCursor(Cursor cursor) {
    if (cursor != null) {
      // Counts come from the incoming cursor; a null cursor resets both to 0.
      totalCount = cursor.getCount();
      // The division is integer, so Math.round does nothing here. For example, 7 rows give 7/2 + 1
      // = 4 in the first half and 3 in the second, and 6 rows give 4 and 2. An empty table has no
      // rows in either half.
      halfCount = totalCount > 0 ? Math.round(totalCount / 2) + 1 : 0;
    } else {
      halfCount = totalCount = 0;
    }
    // Hands back the old cursor without closing it, as CursorAdapter.swapCursor does.
    return super.swapCursor(cursor);
  }

}
