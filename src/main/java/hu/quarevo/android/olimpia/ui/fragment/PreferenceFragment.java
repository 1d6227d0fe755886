/*
 * A platform preference fragment that builds its settings screen from the R.xml.preferences
 * resource when it is created.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.os.Bundle;

import hu.quarevo.android.olimpia.R;

public class PreferenceFragment extends android.preference.PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
