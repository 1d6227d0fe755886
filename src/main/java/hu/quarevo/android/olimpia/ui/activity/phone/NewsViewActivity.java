package hu.quarevo.android.olimpia.ui.activity.phone;

import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.fragment.phone.NewsViewFragment;

/**
 * One news item, the "id" extra (0 or none: the first news, highlighted first).
 */
public class NewsViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras, including "id", become the fragment's arguments.
        setContentFragment(savedInstanceState, new NewsViewFragment());
    }
}
