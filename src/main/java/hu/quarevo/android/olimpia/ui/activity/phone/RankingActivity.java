/*
 * Shows the ranking fragment as the whole screen and opens a chosen participant in its own screen.
 */
package hu.quarevo.android.olimpia.ui.activity.phone;

import android.content.Intent;
import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.fragment.phone.RankingFragment;
import hu.quarevo.android.olimpia.ui.iface.OnParticipantSelectedListener;

/**
 * The participants ranked 1 to 6; a chosen one opens.
 */
public class RankingActivity extends BaseActivity implements OnParticipantSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new RankingFragment());
    }

    @Override
    public void onParticipantSelected(long id) {
        // The chosen participant's id travels as the "id" extra.
        startActivity(new Intent(this, ParticipantViewActivity.class).putExtra("id", id));
    }
}
