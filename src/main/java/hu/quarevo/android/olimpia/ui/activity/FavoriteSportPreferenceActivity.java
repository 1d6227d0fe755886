/*
 * Shows the favourite sports preference fragment as the whole screen.
 */
package hu.quarevo.android.olimpia.ui.activity;

import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.fragment.FavoriteSportPreferenceFragment;

/**
 * The favourite sports setting on its own screen.
 */
public class FavoriteSportPreferenceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps recreation from adding a second copy. The platform fragment manager is
        // used because the preference fragment is a platform fragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FavoriteSportPreferenceFragment())
                    .commit();
        }
    }
}
