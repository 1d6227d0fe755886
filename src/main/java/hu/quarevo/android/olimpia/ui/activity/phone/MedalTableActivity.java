/*
 * Shows the medal table fragment as the whole screen.
 */
package hu.quarevo.android.olimpia.ui.activity.phone;

import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.fragment.MedalTableFragment;

/**
 * The medal table.
 */
public class MedalTableActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new MedalTableFragment());
    }
}
