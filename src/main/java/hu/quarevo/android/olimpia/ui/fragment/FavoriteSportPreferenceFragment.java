/*
 * Shows an empty preference screen at once and fills it with favourite-sport entries from a
 * SportPreferenceLoaderTask run in the background, on the thread pool from Honeycomb on.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.task.SportPreferenceLoaderTask;

public class FavoriteSportPreferenceFragment extends PreferenceFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The task receives this screen to fill, so the screen is created and attached first.
		PreferenceScreen pc = getPreferenceManager().createPreferenceScreen(
				getActivity());
		setPreferenceScreen(pc);
		
		SportPreferenceLoaderTask spltask = new SportPreferenceLoaderTask(getActivity(), pc);
		if (DeviceUtils.hasHoneycomb()) {
			spltask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			spltask.execute();
		}
	}
}
