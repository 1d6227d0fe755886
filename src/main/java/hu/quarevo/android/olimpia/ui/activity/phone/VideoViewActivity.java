/*
 * Fills the screen with a VideoViewFragment and hands out the chosen video's id to whoever asks.
 */
package hu.quarevo.android.olimpia.ui.activity.phone;

import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.fragment.VideoViewFragment;

/**
 * One video, the "id" extra.
 */
public class VideoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new VideoViewFragment());
    }

    /**
     * Reads the "id" extra afresh on each call, giving 0 when the intent carries none.
     */
    public long getSelectedId() {
        return getIntent().getLongExtra("id", 0);
    }
}
