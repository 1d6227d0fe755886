package hu.quarevo.android.olimpia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.phone.GalleryViewActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.NewsViewActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.VideoViewActivity;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;

/**
 * Base of the app's activities. A chosen article opens in its own screen.
 */
public class BaseActivity extends SherlockFragmentActivity implements OnArticleSelectedListener {

    /**
     * The intent's extras as fragment arguments; an empty Bundle when there are none.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        final Bundle arguments = new Bundle();
        if (intent != null && intent.getExtras() != null) {
            arguments.putAll(intent.getExtras());
        }
        return arguments;
    }

    /**
     * Shows the fragment as the screen, with the intent's extras as its arguments; a recreated
     * screen keeps its restored fragment.
     */
    protected void setContentFragment(Bundle savedInstanceState, Fragment fragment) {
        setContentView(R.layout.activity_singlepane_empty);
        if (savedInstanceState == null) {
            fragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.root_container, fragment).commit();
        }
    }

    @Override
    public void onNewsSelected(long id) {
        startActivity(new Intent(this, NewsViewActivity.class).putExtra("id", id));
    }

    @Override
    public void onGallerySelected(long id) {
        startActivity(new Intent(this, GalleryViewActivity.class).putExtra("id", id));
    }

    @Override
    public void onVideoSelected(long id) {
        startActivity(new Intent(this, VideoViewActivity.class).putExtra("id", id));
    }
}
