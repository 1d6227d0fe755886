/*
 * Shows one sport as two tabs, its events and its articles, taking the sport's id from the "id"
 * extra (0 when it is absent) and copying it into "sportId" on the activity's own intent before
 * the tabs are built.
 */
package hu.quarevo.android.olimpia.ui.activity.phone;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.fragment.EventListFragment;
import hu.quarevo.android.olimpia.ui.fragment.SportArticleListFragment;

/**
 * One sport, the "id" extra: today's events and its articles, as two tabs.
 */
public class SportViewActivity extends BaseActivity implements View.OnTouchListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_view);
        // Both pages read the sport as "sportId".
        getIntent().putExtra("sportId", getIntent().getLongExtra("id", 0));
        // The title and fragment arrays pair by index: the events title goes with
        // EventListFragment, the news title with SportArticleListFragment.
        setUpTabs(savedInstanceState, new int[] { R.string.activity_selected_sport_tab_events,
                R.string.activity_selected_sport_tab_news },
                new Class<?>[] { EventListFragment.class, SportArticleListFragment.class });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false consumes no touch, so every event goes on to the view's own handling.
        return false;
    }
}
