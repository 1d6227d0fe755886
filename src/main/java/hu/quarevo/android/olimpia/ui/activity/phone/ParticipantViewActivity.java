package hu.quarevo.android.olimpia.ui.activity.phone;

import android.os.Bundle;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.fragment.ParticipantArticleFragment;
import hu.quarevo.android.olimpia.ui.fragment.ParticipantProfileFragment;
import hu.quarevo.android.olimpia.ui.iface.OnParticipantSelectedListener;

/**
 * One participant, the "id" extra: the profile and the articles, as two tabs.
 */
public class ParticipantViewActivity extends BaseActivity implements OnParticipantSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpTabs needs this layout's tabs and tab_content views.
        setContentView(R.layout.activity_sport_view);
        // Titles and fragments are in the same order: the profile first, then the articles.
        setUpTabs(savedInstanceState, new int[] { R.string.activity_participant_view_tab_profile,
                R.string.activity_participant_view_tab_articles },
                new Class<?>[] { ParticipantProfileFragment.class, ParticipantArticleFragment.class });
    }

    @Override
    public void onParticipantSelected(long id) {
        // Started without an "id", the profile shows the first participant and puts its id into
        // the intent, which the articles tab reads.
    }
}
