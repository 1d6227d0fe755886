/*
 * A checkbox preference for marking a sport as favorite that keeps nothing in shared preferences
 * itself. Each change starts an UpdateFavoriteSportTask, which writes the new value to the sports
 * data.
 */
package hu.quarevo.android.olimpia.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import com.belvilor.android.util.DeviceUtils;

public class IsFavoriteSportPreference extends CheckBoxPreference implements Preference.OnPreferenceChangeListener {

  public IsFavoriteSportPreference(Context context) {
    super(context);
    init();
  }

  public IsFavoriteSportPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public IsFavoriteSportPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // Not persistent, so the checked value is written only by the task into the sports table.
    setPersistent(false);
    setOnPreferenceChangeListener(this);
  }

  @Override
  public synchronized boolean onPreferenceChange(Preference preference, Object newValue) {
    UpdateFavoriteSportTask updateFavoriteSportTask = new UpdateFavoriteSportTask(this);
    if (DeviceUtils.hasHoneycomb()) {
      // From Honeycomb on, the pool executor lets tasks run in parallel rather than one after
      // another.
      updateFavoriteSportTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Boolean) newValue);
    } else {
      updateFavoriteSportTask.execute((Boolean) newValue);
    }
    // Accepting at once lets the checkbox flip before the background write finishes.
    return true;
  }

}
