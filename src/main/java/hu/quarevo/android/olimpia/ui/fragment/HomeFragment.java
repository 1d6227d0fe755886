/*
 * Shows the static home layout and, once the activity exists, starts a TesztTask that writes the
 * medal table rows to the debug log in the background.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hu.quarevo.android.olimpia.R;

public class HomeFragment extends Fragment {
  private static final String DEBUG_TAG = "HomeFragment";
  
  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    
    // éremtábla tartalmának naplózása (debug)
    final TesztTask task = new TesztTask(this);
    // Started here rather than in onCreateView because the task reaches the database through
    // getActivity().
    task.execute();
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View v = inflater.inflate(R.layout.fragment_home, container, false);
    
    return v;
  }
}
