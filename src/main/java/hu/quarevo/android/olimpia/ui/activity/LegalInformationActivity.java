/*
 * Shows the legal information fragment as the whole screen.
 */
package hu.quarevo.android.olimpia.ui.activity;

import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.fragment.LegalInformationFragment;

/**
 * Hosts the legal information page.
 */
public class LegalInformationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new LegalInformationFragment());
    }
}
