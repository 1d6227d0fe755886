/*
 * Shared base for the app's screens. It sets up single-fragment content or a row of tabs. Each
 * fragment is built with the launching intent's extras as its arguments. setUpTabs must run after
 * a layout holding the tabs and tab_content views is set. The selected page index is kept in mPage
 * and saved across recreation. The options menu and the article callbacks turn choices into
 * intents for other screens.
 */
package hu.quarevo.android.olimpia.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.ui.activity.phone.GalleryViewActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.NewsViewActivity;
import hu.quarevo.android.olimpia.ui.activity.phone.VideoViewActivity;
import hu.quarevo.android.olimpia.ui.helper.PhoneMenuHelper;
import hu.quarevo.android.olimpia.ui.helper.TabletMenuHelper;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;

/**
 * Base of the app's activities: the options menu leads to every section, switches between the
 * Olympics and the Paralympics and opens the schedule; a chosen article opens in its own screen.
 */
public class BaseActivity extends SherlockFragmentActivity implements OnArticleSelectedListener {

    /**
     * The tab row; set by setUpTabs, so showPage works only after that call.
     */
    private ViewGroup mTabs;
    private Class<?>[] mPages;
    /**
     * Index into mPages of the page shown; saved under "page".
     */
    private int mPage;

    /**
     * The intent's extras as fragment arguments; an empty Bundle when there are none.
     */
    public static Bundle intentToFragmentArguments(Intent intent) {
        // Built fresh on every call, so each fragment gets its own Bundle.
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
        // On recreation the fragment manager restores the earlier fragment, so the one passed in
        // is not added, which avoids a second copy.
        if (savedInstanceState == null) {
            fragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().add(R.id.root_container, fragment).commit();
        }
    }

    /**
     * Tabs over the layout's page container: a title and a fragment class per page, each page
     * created with the intent's extras as its arguments.
     */
    protected void setUpTabs(Bundle savedInstanceState, int[] titles, Class<?>[] pages) {
        mPages = pages;
        mTabs = (ViewGroup) findViewById(R.id.tabs);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.tab_layout, mTabs, false);
            tab.setText(titles[i]);
            // A final copy of the loop index for the click listener to capture.
            final int page = i;
            tab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPage(page);
                }
            });
            mTabs.addView(tab);
        }
        // Restores the saved page, or opens the first page on a fresh start.
        showPage(savedInstanceState != null ? savedInstanceState.getInt("page") : 0);
    }

    private void showPage(int page) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // Marks only the tab of the page shown as selected.
            mTabs.getChildAt(i).setSelected(i == page);
        }
        // A fragment is replaced only when none is shown yet or the page changes. For example, a
        // restored page 0 keeps its restored fragment, while a restored page 2 differs from the
        // field's initial 0 and gets a new fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.tab_content) == null || page != mPage) {
            // Built from the class name, so each page class needs a public no-argument
            // constructor.
            Fragment fragment = Fragment.instantiate(this, mPages[page].getName());
            fragment.setArguments(intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction().replace(R.id.tab_content, fragment).commit();
        }
        mPage = page;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by setUpTabs when the screen is recreated.
        outState.putInt("page", mPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_default, menu);
        // Both menu resources are inflated into the same menu, so their items appear together.
        getSupportMenuInflater().inflate(R.menu.menu_paralympics, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The title names the other games, the ones the item switches to.
        menu.findItem(R.id.menu_switch).setTitle(OlimpiaApplication.isParalympics()
                ? R.string.menu_switch_olympics_title : R.string.menu_switch_paralympics_title);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tablets and phones use different target screens for the same menu items.
        final boolean tablet = DeviceUtils.isTablet(this);
        Intent intent;
        if (item.getItemId() == R.id.menu_switch) {
            // The screen opens again, so its lists follow the other games.
            OlimpiaApplication.setParalympics(!OlimpiaApplication.isParalympics());
            // Reuses this screen's own intent, so startActivity below reopens the same screen with
            // the same extras once finish has closed this one.
            intent = getIntent();
            finish();
        } else if (item.getItemId() == R.id.menu_broadcasts) {
            intent = new Intent(this, tablet ? hu.quarevo.android.olimpia.ui.activity.tablet.SheduleActivity.class
                    : hu.quarevo.android.olimpia.ui.activity.phone.SheduleActivity.class);
        } else {
            // The helper maps the item id to an intent; a null result falls through to the default
            // handling below.
            intent = (tablet ? TabletMenuHelper.getInstance() : PhoneMenuHelper.getInstance())
                    .getTargetPageIntent(this, item.getItemId());
        }
        if (intent == null) {
            return super.onOptionsItemSelected(item);
        }
        startActivity(intent);
        return true;
    }

    @Override
    public void onNewsSelected(long id) {
        // Each article type opens its phone screen with the article's id as the "id" extra.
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
