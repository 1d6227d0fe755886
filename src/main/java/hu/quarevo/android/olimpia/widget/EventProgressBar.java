/*
 * Shows how far the current time lies between a start and an end time, both in seconds, as a 0 to
 * 100 progress. Callers set both times and then call updateProgress. The times and progress are
 * saved with the view state in a Bundle and restored from it.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class EventProgressBar extends ProgressBar {

  private int mStartTime = 0;
  private int mEndTime = 0;

  public EventProgressBar(Context context) {
    super(context);
  }

  public EventProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EventProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Only a Bundle made by onSaveInstanceState is unpacked; any other state goes to ProgressBar
    // unchanged.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
      setStartTime(bundle.getInt("startTime"));
      setEndTime(bundle.getInt("endTime"));
      setProgress(bundle.getInt("progress", 0));
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable("instanceState", super.onSaveInstanceState());
    bundle.putInt("startTime", mStartTime);
    bundle.putInt("endTime", mEndTime);
    bundle.putInt("progress", getProgress());
    return bundle;
  }

  public synchronized void setEndTime(int endTime) {
    mEndTime = endTime;
  }

  public synchronized void setStartTime(int startTime) {
    mStartTime = startTime;
  }

  public synchronized void updateProgress() {
    long now = System.currentTimeMillis() / 1000;
    // Elapsed share as a percentage: start 1000, end 2000 and now 1250 give 250 / 1000 * 100 = 25.
    int progress = (int) Math.round((double) (now - mStartTime) / (mEndTime - mStartTime) * 100.0);
    // Clamped so times before the start show 0 and times after the end show 100.
    progress = progress > 100 ? 100 : progress < 0 ? 0 : progress;
    setProgress(progress);
  }

}
