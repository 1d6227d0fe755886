/*
 * Shows schedule rows from a cursor as list items, each styled by whether the event is over, live
 * or upcoming and by its channel. getView works out that status from start_time and end_time,
 * which are in seconds, against the current clock. It then swaps the inflater for one wrapped in a
 * matching theme and lets CursorAdapter create or reuse the row. newView caches views and column
 * indices in an EventViewHolder that bindView reads, while getFirstActivePosition and isLiveEvent
 * read the same time columns for callers.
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
import hu.quarevo.android.olimpia.util.ThemeUtils;

import java.util.Calendar;

public class EventCursorAdapter extends CursorAdapter {

  /**
   * Replaced in getView by an inflater whose context carries the chosen event theme, so newView
   * inflates with whatever theme the last getView picked.
   */
  private LayoutInflater mInflater;

  public EventCursorAdapter(Context context, Cursor c, int flags) {
    super(context, c, flags);
    mInflater = LayoutInflater.from(context);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    // The holder is attached in newView; a view not made there has no tag and fails here.
    EventViewHolder eventViewHolder = (EventViewHolder) view.getTag();
    eventViewHolder.primaryTextView.setText(cursor.getString(eventViewHolder.sportNameIndex));
    eventViewHolder.secondaryTextView.setText(cursor.getString(eventViewHolder.descriptionIndex));
    // The stored times and channel are what getView reads back when this view is offered for
    // reuse.
    eventViewHolder.startTime = cursor.getLong(eventViewHolder.startTimeIndex);
    eventViewHolder.endTime = cursor.getLong(eventViewHolder.endTimeIndex);
    eventViewHolder.channel = cursor.getString(eventViewHolder.channelIndex);

    Calendar calendar = Calendar.getInstance();
    // Times are in seconds and Calendar wants milliseconds, read in the device's default time
    // zone; for example 9:05 local becomes "09:05" because %02d pads each field to two digits.
    calendar.setTimeInMillis(eventViewHolder.startTime * 1000);
    eventViewHolder.startTimeView.setText(new StringBuilder().append(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))).append(":").append(String.format("%02d", calendar.get(Calendar.MINUTE))).toString());
    calendar.setTimeInMillis(eventViewHolder.endTime * 1000);
    // The leading dash makes the pair read as a range, e.g. "09:05" and "-10:30".
    eventViewHolder.endTimeView.setText(new StringBuilder().append("-").append(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))).append(":").append(String.format("%02d", calendar.get(Calendar.MINUTE))).toString());

    boolean isFinal = cursor.getInt(eventViewHolder.isFinalIndex) > 0;
    if (isFinal) {
      eventViewHolder.medalView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE keeps the medal's space so rows line up, while the flag below uses GONE and
      // gives its space back.
      eventViewHolder.medalView.setVisibility(View.INVISIBLE);
    }
    boolean isHungarian = cursor.getInt(eventViewHolder.isHungarianIndex) > 0;
    if (isHungarian) {
      eventViewHolder.flagView.setVisibility(View.VISIBLE);
    } else {
      eventViewHolder.flagView.setVisibility(View.GONE);
    }

    long now = System.currentTimeMillis() / 1000;
    // Only a running event (both ends inclusive) moves its bar; the second values are narrowed to
    // int, the type the progress bar's setters take.
    if (eventViewHolder.startTime <= now && now <= eventViewHolder.endTime) {
      eventViewHolder.progressBarView.setStartTime((int) eventViewHolder.startTime);
      eventViewHolder.progressBarView.setEndTime((int) eventViewHolder.endTime);
      eventViewHolder.progressBarView.updateProgress();
    }
  }

  /**
   * Returns the index of the first row whose end time has not passed, e.g. end times 100, 200, 300
   * with now 150 give 1; with no cursor, no rows or every event over it returns 0. The cursor is
   * left on the last row read.
   */
  public int getFirstActivePosition() {
    int position = 0;

    boolean foundFirstActive = false;
    Cursor cursor = getCursor();
    if (cursor != null && cursor.moveToFirst()) {
      long now = System.currentTimeMillis() / 1000;
      for (int i = 0, j = cursor.getCount(); i < j && !foundFirstActive; ++i) {
        cursor.moveToPosition(i);
        long endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
        if (now <= endTime) {
          position = i;
          foundFirstActive = true;
        }
      }
    }
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    View result;
    Cursor cursor = getCursor();
    // Status and channel must be known before super.getView, since they decide the theme used if a
    // new row is inflated.
    if (cursor.moveToPosition(position)) {
      long now = System.currentTimeMillis() / 1000;
      long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
      long endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
      String channel = cursor.getString(cursor.getColumnIndex("channel"));

      boolean isPast = endTime < now;
      boolean isCurrent = startTime <= now && now <= endTime;
      boolean isFuture = now < startTime;

      boolean create = true;
      if (view != null) {
        EventViewHolder eventViewHolder = (EventViewHolder) view.getTag();
        boolean wasPast = eventViewHolder.endTime < now;
        boolean wasCurrent = eventViewHolder.startTime <= now && now <= eventViewHolder.endTime;
        boolean wasFuture = now < eventViewHolder.startTime;

        boolean sameStatus = (isPast && wasPast) && (isCurrent && wasCurrent) && (isFuture && wasFuture);
        boolean sameChannel = channel.equals(eventViewHolder.channel);
        create = !sameChannel || !sameStatus;
      }

      if (create) {
        // Dropping the old view makes CursorAdapter call newView, which inflates with the themed
        // inflater set below.
        view = null;
        // theme resource chosen by event status and channel
        int themeId = R.style.Theme_Mtva_Olimpia_Event;
        // M1 and M2 each get their own style and any other channel falls to the MR style; the
        // plain event theme stays only if no status flag holds.
        if (isPast) {
          if (channel.equals("M1")) {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Past_M1;
          } else if (channel.equals("M2")) {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Past_M2;
          } else {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Past_MR;
          }
        } else if (isCurrent) {
          if (channel.equals("M1")) {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Live_M1;
          } else if (channel.equals("M2")) {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Live_M2;
          } else {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Live_MR;
          }
        } else if (isFuture) {
          if (channel.equals("M1")) {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Future_M1;
          } else if (channel.equals("M2")) {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Future_M2;
          } else {
            themeId = R.style.Theme_Mtva_Olimpia_Event_Future_MR;
          }
        }
        // The wrapper is built from the current inflater's context, and newView then inflates
        // through it.
        mInflater = (LayoutInflater) ThemeUtils.getThemeWrapper(mInflater.getContext(), themeId).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }

      result = super.getView(position, view, parent);
    } else {
      // A position the cursor cannot reach goes straight to CursorAdapter and its own position
      // check.
      result = super.getView(position, view, parent);
    }
    return result;
  }

  /**
   * Tells whether the row's event is running now, both ends inclusive; false for a missing or
   * empty cursor or a position the cursor can't reach.
   */
  public boolean isLiveEvent(int position) {
    boolean isLive = false;
    Cursor cursor = getCursor();
    if (cursor != null && cursor.getCount() > 0) {
      // The position is put back after reading so code walking the cursor is not moved by this
      // check.
      int oldPosition = cursor.getPosition();
      if (cursor.moveToPosition(position)) {
        long now = System.currentTimeMillis() / 1000;
        long startTime = cursor.getLong(cursor.getColumnIndex("start_time"));
        long endTime = cursor.getLong(cursor.getColumnIndex("end_time"));
        cursor.moveToPosition(oldPosition);

        isLive = startTime <= now && now <= endTime;
      }
    }
    return isLive;
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
    // Uses the inflater last set by getView, so the row takes that theme.
    View view = mInflater.inflate(R.layout.brand_event_list_item_mobile, null);

    EventViewHolder eventViewHolder = new EventViewHolder();
    eventViewHolder.primaryTextView = (TextView) view.findViewById(R.id.event_primary_text);
    eventViewHolder.secondaryTextView = (TextView) view.findViewById(R.id.event_secondary_text);
    eventViewHolder.startTimeView = (TextView) view.findViewById(R.id.event_start_time);
    eventViewHolder.endTimeView = (TextView) view.findViewById(R.id.event_end_time);
    eventViewHolder.medalView = view.findViewById(R.id.event_medal);
    eventViewHolder.flagView = view.findViewById(R.id.event_flag);
    eventViewHolder.progressBarView = (EventProgressBar) view.findViewById(R.id.event_progress_bar);

    // Column indices are looked up once per view so bindView can read by index.
    eventViewHolder.sportNameIndex = cursor.getColumnIndex("sport_name");
    eventViewHolder.descriptionIndex = cursor.getColumnIndex("text_content");
    eventViewHolder.startTimeIndex = cursor.getColumnIndex("start_time");
    eventViewHolder.endTimeIndex = cursor.getColumnIndex("end_time");
    eventViewHolder.channelIndex = cursor.getColumnIndex("channel");
    eventViewHolder.isFinalIndex = cursor.getColumnIndex("is_final");
    eventViewHolder.isHungarianIndex = cursor.getColumnIndex("is_hungarian");

    view.setTag(eventViewHolder);
    // Fills the new row at once from the cursor's current row.
    bindView(view, context, cursor);

    return view;
  }

}
