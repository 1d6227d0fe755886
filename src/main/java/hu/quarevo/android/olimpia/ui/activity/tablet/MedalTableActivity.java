/*
 * Places two MedalTableFragments side by side in the layout's two containers, each carrying a
 * single boolean argument, "is_first" for one and "is_second" for the other, set to true.
 */
package hu.quarevo.android.olimpia.ui.activity.tablet;

import android.os.Bundle;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.fragment.MedalTableFragment;

/**
 * The medal table in two halves side by side.
 */
public class MedalTableActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_table);
        // Adding only on a first creation matters: after a restore the fragment manager brings
        // both halves back itself, and adding again would put a second pair on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.medal_table_first, half("is_first"))
                    .add(R.id.medal_table_second, half("is_second"))
                    .commit();
        }
    }

    /**
     * The string passed in becomes the argument key, always with the value true.
     */
    private static MedalTableFragment half(String which) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(which, true);
        MedalTableFragment fragment = new MedalTableFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
