package hu.quarevo.android.olimpia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.ActionBar;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.widget.FilterAdapter;

/**
 * The articles: four lists as tabs (all, news, galleries, videos) under the action bar's filter
 * (all, Hungarian, favourite sports). The lists ask for the filter's SQL condition over the
 * articles view and are told when it changes.
 */
public abstract class AbstractArticleActivity extends BaseActivity implements ActionBar.OnNavigationListener {

    /**
     * Implemented by the list fragments that must query again when the filter changes.
     */
    public static interface FilterUpdateListener {
        void onFilterUpdated(int navIndex);
    }

    /**
     * Indexes into article_filter_array; 0 and any other index mean all.
     */
    private static final int FILTER_HUNGARIAN = 1;
    private static final int FILTER_FAVORITES = 2;

    private int mFilter;

    /** The list fragments of the four tabs: all, news, galleries, videos. */
    protected abstract Class<?>[] getPages();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        // The filter is restored across recreation, so the same list item comes back selected.
        mFilter = savedInstanceState != null ? savedInstanceState.getInt("filter") : 0;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(
                new FilterAdapter(this, getResources().getStringArray(R.array.article_filter_array)), this);
        // Selecting the current index again is ignored by onNavigationItemSelected, so this
        // notifies no list.
        actionBar.setSelectedNavigationItem(mFilter);

        setUpTabs(savedInstanceState, new int[] { R.string.activity_news_tab_all, R.string.activity_news_tab_news,
                R.string.activity_news_tab_gallery, R.string.activity_news_tab_video }, getPages());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("filter", mFilter);
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Reselecting the current filter notifies nobody.
        if (itemPosition != mFilter) {
            mFilter = itemPosition;
            // Only the fragment on the shown tab is told.
            Fragment list = getSupportFragmentManager().findFragmentById(R.id.tab_content);
            if (list instanceof FilterUpdateListener) {
                ((FilterUpdateListener) list).onFilterUpdated(itemPosition);
            }
        }
        return true;
    }

    /**
     * The condition of the filter at the navigation index (-1 before the navigation exists: all)
     * over the articles view, for all three types.
     */
    public String getFilter(int navIndex) {
        // Outside favourites the condition does not depend on the type, so the null type is never
        // read.
        if (navIndex != FILTER_FAVORITES) {
            return getFilter(navIndex, null);
        }
        // Each type is matched through its own link table, e.g. "is_paralympics = 0 AND ((type =
        // 'news' AND ...) OR (type = 'video' ...) OR (type = 'gallery' ...))".
        return gamesCondition() + " AND (" + favoriteCondition("news") + " OR " + favoriteCondition("video")
                + " OR " + favoriteCondition("gallery") + ")";
    }

    /** The condition of the filter at the navigation index for one type of article. */
    public String getFilter(int navIndex, String type) {
        switch (navIndex) {
        case FILTER_HUNGARIAN:
            return gamesCondition() + " AND is_hungarian = 1";
        case FILTER_FAVORITES:
            return gamesCondition() + " AND " + favoriteCondition(type);
        default:
            return gamesCondition();
        }
    }

    private static String gamesCondition() {
        // This is read on every call, so after a switch between the games the next query follows
        // it.
        return "is_paralympics = " + (OlimpiaApplication.isParalympics() ? 1 : 0);
    }

    /** Articles of the type linked to a favourite sport. */
    private static String favoriteCondition(String type) {
        // The type goes into the table name, e.g. "video" gives video_x_sport.
        return "(type = '" + type + "' AND _id IN (SELECT parent_id FROM " + type + "_x_sport"
                + " WHERE child_id IN (SELECT _id FROM sports WHERE is_favorite = 1)))";
    }
}
