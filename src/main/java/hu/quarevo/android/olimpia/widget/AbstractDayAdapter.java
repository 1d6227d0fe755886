/*
 * Holds one millisecond timestamp per calendar day, from a start time to an end time taken from
 * integer resources, and builds the list once in the constructor. Entries can later be added at
 * either end, and getPositionByTime maps a moment back to its day's index.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import hu.quarevo.android.olimpia.R;

import java.util.ArrayList;
import java.util.Calendar;

public abstract class AbstractDayAdapter
  extends BaseAdapter {

  private final int mEndTime;
  private ArrayList mData;
  private final int mStartTime;

  public AbstractDayAdapter(final Context pContext) {

    this.mData = new ArrayList();
    this.mStartTime = pContext.getResources().getInteger(R.integer.volley_start_time);
    this.mEndTime = pContext.getResources().getInteger(R.integer.volley_end_time);

    makeData();
  }

  private void makeData() {

    final Calendar c = Calendar.getInstance();

    // The resources hold seconds, hence the factor of 1000.
    c.setTimeInMillis((Long.valueOf(this.mStartTime)) * 1000);
    int startDay = c.get(Calendar.DAY_OF_YEAR);

    c.setTimeInMillis((Long.valueOf(this.mEndTime)) * 1000);
    int endDay = c.get(Calendar.DAY_OF_YEAR);

    // One entry per day between the configured start and end times
    for (int day = startDay;day <= endDay;day++) {

      // Only the day changes, so each entry keeps the end time's year and time of day.
      c.set(Calendar.DAY_OF_YEAR, day);
      this.mData.add(c.getTimeInMillis());
    }
  }

  public void appendItem(long pItem) {

    this.mData.add(pItem);
  }

  @Override
  public int getCount() {

    return this.mData.size();
  }

  @Override
  public Long getItem(int position) {

    return (Long) this.mData.get(position);
  }

  @Override
  public long getItemId(int position) {

    return position;
  }

  /**
   * Returns the last index whose time lies from hour 0 to hour 23 of the given moment's day, with
   * its minutes kept, or -1 if none does.
   */
  public int getPositionByTime(long pMatchTime) {

    int pos = -1;

    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(pMatchTime);

    c.set(Calendar.HOUR_OF_DAY, 0);
    long start = c.getTimeInMillis();

    c.set(Calendar.HOUR_OF_DAY, 23);
    long end = c.getTimeInMillis();

    for (int index = 0;index < this.mData.size();index++) {
      long time = (Long) this.mData.get(index);
      if ((start <= time) && (time <= end)) {
        pos = index;
      }
    }

    return pos;
  }

  public void prependItem(long pItem) {

    this.mData.add(0, pItem);
  }
}
