package hu.quarevo.android.olimpia.ui.activity;

import android.os.Bundle;

import hu.quarevo.android.olimpia.ui.fragment.VideoPlayerFragment;

/**
 * Plays the stream or video named by the "url" and "type" extras. The notification reopens it
 * without extras: a running player is brought back (singleTop), otherwise there is nothing to play.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start without "url" closes at once. A recreated player keeps its restored
        // fragment even without the extra.
        if (savedInstanceState == null && !getIntent().hasExtra("url")) {
            finish();
            return;
        }
        setContentFragment(savedInstanceState, new VideoPlayerFragment());
    }
}
