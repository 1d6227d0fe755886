/*
 * Holds an event row's views, the cursor column indices looked up in EventCursorAdapter.newView,
 * and the times and channel last bound to the row, which getView reads when the view is reused.
 */
package hu.quarevo.android.olimpia.widget;

import android.view.View;
import android.widget.TextView;

class EventViewHolder {

  public TextView primaryTextView;
  public TextView secondaryTextView;
  public TextView startTimeView;
  public TextView endTimeView;

  public int sportNameIndex;
  public int descriptionIndex;
  public int startTimeIndex;
  public int endTimeIndex;
  public int channelIndex;
  public int isFinalIndex;
  public int isHungarianIndex;

  public View medalView;
  public View flagView;
  public EventProgressBar progressBarView;

  public long startTime;
  public long endTime;
  public String channel;

}
