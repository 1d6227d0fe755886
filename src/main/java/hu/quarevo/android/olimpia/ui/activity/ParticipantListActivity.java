/*
 * Lays out the participant list, and on tablets a profile pane beside it. Both are fed the
 * intent's extras. A new intent, such as another search, replaces the stored intent and refreshes
 * the list and its selection. A chosen participant either updates the pane or, without one, opens
 * a separate screen. getSelectedId reads the chosen id from the current intent.
 */
package hu.quarevo.android.olimpia.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.phone.ParticipantViewActivity;
import hu.quarevo.android.olimpia.ui.fragment.ParticipantListFragment;
import hu.quarevo.android.olimpia.ui.fragment.ParticipantProfileFragment;
import hu.quarevo.android.olimpia.ui.iface.OnParticipantSelectedListener;

/**
 * The participants of the current games, searched by the "query" extra (the search's target) and
 * with the "id" extra chosen. A tablet shows the chosen one's profile beside the grid; a phone
 * opens it.
 */
public class ParticipantListActivity extends BaseActivity implements OnParticipantSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participants);
        // Fragments are added only on a fresh start; on recreation the manager restores them.
        if (savedInstanceState == null) {
            ParticipantListFragment list = new ParticipantListFragment();
            list.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.participant_list, list).commit();
            // Only tablets get the profile pane, and onParticipantSelected tells the two layouts
            // apart by whether that pane exists.
            if (DeviceUtils.isTablet(this)) {
                ParticipantProfileFragment profile = new ParticipantProfileFragment();
                profile.setArguments(intentToFragmentArguments(getIntent()));
                getSupportFragmentManager().beginTransaction().add(R.id.participant_profile, profile).commit();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so getSelectedId and later reads of getIntent see the new extras.
        setIntent(intent);
        ParticipantListFragment list = (ParticipantListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.participant_list);
        // The list is refreshed from the new intent first, then its selection is set from the same
        // intent.
        list.updateList(intent);
        list.setSelection(intent);
    }

    public long getSelectedId() {
        // Returns -1 when no "id" extra was given.
        return getIntent().getLongExtra("id", -1);
    }

    @Override
    public void onParticipantSelected(long id) {
        ParticipantProfileFragment profile = (ParticipantProfileFragment) getSupportFragmentManager()
                .findFragmentById(R.id.participant_profile);
        // No profile pane means the phone layout, so the participant opens in its own screen.
        if (profile == null) {
            startActivity(new Intent(this, ParticipantViewActivity.class).putExtra("id", id));
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putLong("id", id);
        // The pane is updated in place with the new id, and the list's selection is set to match.
        profile.update(arguments);
        ((ParticipantListFragment) getSupportFragmentManager().findFragmentById(R.id.participant_list))
                .setSelection(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_search, menu);
        // super adds the base menu after the search item.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            // The result of onSearchRequested is returned as whether the item was handled.
            return onSearchRequested();
        }
        return super.onOptionsItemSelected(item);
    }
}
