/*
 * Uses the platform settings screen as a single fragment without headers. When the intent names no
 * fragment, it names the main settings fragment. Only the two known fragment classes are accepted.
 */
package hu.quarevo.android.olimpia.ui.activity;

import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.fragment.FavoriteSportPreferenceFragment;
import hu.quarevo.android.olimpia.ui.fragment.PreferenceFragment;

/**
 * The settings: shows the fragment named in ":android:show_fragment", the settings screen when
 * none is named.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no fragment named, the main settings fragment is shown without the headers list.
        if (getIntent().getStringExtra(EXTRA_SHOW_FRAGMENT) == null) {
            getIntent().putExtra(EXTRA_SHOW_FRAGMENT, PreferenceFragment.class.getName());
            getIntent().putExtra(EXTRA_NO_HEADERS, true);
        }
        // Runs after the extras are set, because the platform activity reads them during onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Any other class name is refused.
        return PreferenceFragment.class.getName().equals(fragmentName)
                || FavoriteSportPreferenceFragment.class.getName().equals(fragmentName);
    }
}
