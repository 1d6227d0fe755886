/*
 * A settings screen built straight from the preferences XML.
 */
package hu.quarevo.android.olimpia.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import hu.quarevo.android.olimpia.R;

/**
 * The settings screen without fragments, for platforms before Honeycomb.
 */
public class CompatPreferenceActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the pre-fragment API, which the warning suppression above covers.
        addPreferencesFromResource(R.xml.preferences);
    }
}
