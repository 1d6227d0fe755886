/*
 * Fills the screen with a RankingFragment and, as the listener for participant picks, opens
 * ParticipantListActivity with the picked id in the "id" extra.
 */
package hu.quarevo.android.olimpia.ui.activity.tablet;

import android.content.Intent;
import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.activity.ParticipantListActivity;
import hu.quarevo.android.olimpia.ui.fragment.tablet.RankingFragment;
import hu.quarevo.android.olimpia.ui.iface.OnParticipantSelectedListener;

/**
 * The ranks 1 to 6 as six strips; a chosen participant opens among the participants.
 */
public class RankingActivity extends BaseActivity implements OnParticipantSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new RankingFragment());
    }

    @Override
    public void onParticipantSelected(long id) {
        // A new activity is started on each pick, with this screen left beneath it.
        startActivity(new Intent(this, ParticipantListActivity.class).putExtra("id", id));
    }
}
