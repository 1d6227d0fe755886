/*
 * Shows a tablet grid of news articles topped by a header for one highlighted story, both filled
 * from content-provider queries run through the support LoaderManager. The grid loader combines
 * the filter string obtained from the hosting activity with a type = news condition, and it is
 * restarted whenever the activity reports a new navigation position. The header loader selects
 * highlighted rows for the current is_paralympics flag, and only its first row is shown. The
 * header stores that row's _id as its view tag, which the click path reads back. Header and grid
 * items share one selection state, so checking one unchecks the other, and the chosen id is passed
 * to the hosting activity.
 */
package hu.quarevo.android.olimpia.ui.fragment.tablet;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.News;
import hu.quarevo.android.olimpia.data.table.view.Article;
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity;
import hu.quarevo.android.olimpia.ui.fragment.CustomGridFragment;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.util.SettingsUtils;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;

import android.view.View.OnClickListener;

public class NewsListFragment extends CustomGridFragment implements LoaderManager.LoaderCallbacks,
        AbstractArticleActivity.FilterUpdateListener {

    /**
     * Loader id for the article grid. The header loader's id is derived from it so the two stay
     * distinct, and both callbacks switch on these values.
     */
    private static final int LIST_LOADER = 1;

    private static final int HIGHLIGHTED_LOADER = LIST_LOADER + 1;

    private ArticleCursorAdapter mAdapter;

    private TextView mHeaderLeadTextView;

    private TextView mHeaderTitleTextView;

    private View mHeaderView;

    private ImageView mHeaderThumbnailImageView;

    // Default Filter
    private String mCurFilter = "is_paralympics = "
            + (OlimpiaApplication.isParalympics() ? 1 : 0);

    /**
     * Image options for the header thumbnail, built in onActivityCreated with the placeholder
     * shown both while loading and for an empty URI.
     */
    private DisplayImageOptions mOptions;

    /**
     * Asks the hosting activity for the filter SQL for the given navigation position and the
     * "news" category. The restart is needed because initLoader would keep a loader built with the
     * old selection. The flag is false when the loaders have not been initialised yet, since their
     * first onCreateLoader call reads mCurFilter anyway.
     */
    private void onFilterUpdated(int position, boolean restartLoader) {
        // The hosting activity must be an AbstractArticleActivity or this cast throws.
        mCurFilter = ((AbstractArticleActivity)getActivity()).getFilter(position, "news");
        if (restartLoader) {
            getLoaderManager().restartLoader(LIST_LOADER, null, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SherlockFragmentActivity activity = getSherlockActivity();

        // Loads the filter for the currently selected navigation item before the loaders are
        // created, so the first grid query already uses it.
        onFilterUpdated(activity.getSupportActionBar().getSelectedNavigationIndex(), false);

        mOptions = SettingsUtils.getDefaultOptionsBuilder()
                .showImageForEmptyUri(R.drawable.thumbnail_placeholder)
                .showImageOnLoading(R.drawable.thumbnail_placeholder)
                .build();

        // Create an empty adapter we will use to display the loaded data.
        mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(mAdapter);
        // The list should not be shown until it has content.
        setListShown(false);
        // Prepare the loader. Either re-connect with an existing one or start a
        // new one.
        LoaderManager loaderManager = getLoaderManager();
        // Both loaders receive the fragment arguments, though onCreateLoader does not read them.
        loaderManager.initLoader(LIST_LOADER, getArguments(), this);
        loaderManager.initLoader(HIGHLIGHTED_LOADER, getArguments(), this);
    }

    /**
     * Builds the query for either loader id; any other id throws IllegalArgumentException. Both
     * queries sort newest publish_date first and break ties by title.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Uri CONTENT_URI;
        String PROJECTION[], SELECTION;
        String[] SELECTION_ARGS;
        switch (id) {
            case LIST_LOADER:
                CONTENT_URI = Article.CONTENT_URI;
                PROJECTION = new String[] {
                        "_id", "title", "image_thumbnail", "type"
                };
                // The filter is pasted into the SQL text while the type value is bound. For
                // example, a filter "is_paralympics = 0" yields "is_paralympics = 0 AND type = ?"
                // with the argument "news".
                SELECTION = mCurFilter + " AND " + "type" + " = ?";
                SELECTION_ARGS = new String[] {
                    "news"
                };
                break;
            case HIGHLIGHTED_LOADER:
                CONTENT_URI = News.CONTENT_URI;
                PROJECTION = new String[] {
                        "_id", "title", "lead", "image_thumbnail"
                };
                // Selects highlighted rows with the same paralympics flag as the default filter,
                // using the bound values "1" or "0", then "1".
                SELECTION = "is_paralympics = ? AND is_highlighted = ?";
                SELECTION_ARGS = new String[] {
                        OlimpiaApplication.isParalympics() ? "1" : "0", "1"
                };
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid Loader Id: " + id);
        }
        CursorLoader cursorLoader = new CursorLoader(getActivity()
                .getApplicationContext(), CONTENT_URI, PROJECTION, SELECTION, SELECTION_ARGS,
                "publish_date DESC, title ASC");
        // Content changes reach onLoadFinished at most about every 2000 ms.
        cursorLoader.setUpdateThrottle(2000);
        return cursorLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before super.onCreateView, which returns the root view searched below.
        mLayoutResourceId = R.layout.f_grid_list_hl;
        ViewGroup rootView = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);
        rootView.findViewById(R.id.gridLinearLayout).setVisibility(View.VISIBLE);
        mHeaderView = rootView.findViewById(R.id.headerContainer);
        // Stays hidden until the header loader delivers a row.
        mHeaderView.setVisibility(View.GONE);
        mHeaderView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reuses the grid click path with dummy position and id. onListItemClick
                // recognises the header view and takes the id from its tag instead.
                onListItemClick(getGridView(), v, 0, 0);
            }
        });
        mHeaderTitleTextView = (TextView)mHeaderView.findViewById(R.id.headerTitle);
        mHeaderLeadTextView = (TextView)mHeaderView.findViewById(R.id.headerLead);
        mHeaderThumbnailImageView = (ImageView)mHeaderView.findViewById(R.id.headerThumbnail);
        // Single choice mode lets setItemChecked keep at most one grid cell checked.
        getGridView().setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        View emptyContent = inflater
                .inflate(R.layout.empty_box_text_with_button, rootView, false);
        emptyContent.findViewById(R.id.emptyButton).setVisibility(View.GONE);
        ViewGroup emptyView = (ViewGroup)getEmptyView();
        emptyView.addView(emptyContent);
        return rootView;
    }

    @Override
    public void onFilterUpdated(int position) {
        onFilterUpdated(position, true);
    }

    /**
     * Keeps the header and grid selection mutually exclusive, then reports the article id to the
     * hosting activity, which must implement OnArticleSelectedListener. For the header, the id is
     * the Long tag stored when the header row loaded.
     */
    @Override
    public void onListItemClick(GridView gridView, View view, int position, long id) {
        if (view.equals(mHeaderView)) {
            id = (Long)mHeaderView.getTag();
            getGridView().setItemChecked(getGridView().getCheckedItemPosition(), false);
            ((Checkable)mHeaderView).setChecked(true);
        } else {
            ((Checkable)mHeaderView).setChecked(false);
            getGridView().setItemChecked(position, true);
        }
        super.onListItemClick(gridView, view, position, id);
        ((OnArticleSelectedListener)getActivity()).onNewsSelected(id);
    }

    /**
     * Typed overload reached through the raw onLoadFinished below. It switches on the loader id
     * and throws for an unknown one.
     */
    public void onLoadFinished(Loader loader, Cursor data) {
        switch (loader.getId()) {
            case LIST_LOADER:
                // Swap the new cursor in. (The framework will take care of closing the
                // old cursor once we return.)
                mAdapter.swapCursor(data);
                // The list should now be shown.
                if (isResumed()) {
                    setListShown(true);
                } else {
                    setListShownNoAnimation(true);
                }
                // The empty message follows the filter text. A filter containing "is_hungarian"
                // wins over one containing "is_favorite"; otherwise the paralympics flag chooses
                // between two generic messages.
                TextView emptyTextView = (TextView)getEmptyView().findViewById(R.id.emptyTextView);
                if (mCurFilter.contains("is_hungarian")) {
                    emptyTextView.setText(R.string.news_empty_text_hungarian);
                } else if (mCurFilter.contains("is_favorite")) {
                    emptyTextView.setText(R.string.news_empty_text_favorite);
                } else {
                    if (OlimpiaApplication.isParalympics()) {
                        emptyTextView.setText(R.string.news_empty_text_paralympics);
                    } else {
                        emptyTextView.setText(R.string.news_empty_text_olympics);
                    }
                }
                break;
            case HIGHLIGHTED_LOADER:
                // A null cursor, zero rows or a failed moveToFirst hides the header; otherwise
                // only the first row is used.
                if (data == null || data.getCount() <= 0 || !data.moveToFirst()) {
                    mHeaderView.setVisibility(View.GONE);
                    break;
                }
                mHeaderTitleTextView
                        .setText(data.getString(data.getColumnIndex("title")));
                mHeaderLeadTextView.setText(data.getString(data.getColumnIndex("lead")));

                String imageUrl = data.getString(data
                        .getColumnIndex("image_thumbnail"));
                // With no thumbnail URL the image view is hidden and cleared, so an image from an
                // earlier header row is not left behind.
                if (!TextUtils.isEmpty(imageUrl)) {
                    mHeaderThumbnailImageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imageUrl, mHeaderThumbnailImageView,
                            mOptions);
                } else {
                    mHeaderThumbnailImageView.setVisibility(View.GONE);
                    mHeaderThumbnailImageView.setImageDrawable(null);
                }
                // Stored as a boxed Long, which matches the cast in onListItemClick.
                mHeaderView.setTag(data.getLong(data.getColumnIndex("_id")));
                mHeaderView.setVisibility(View.VISIBLE);
                break;
            default:
                throw new IllegalArgumentException("Unknown or Invalid Loader Id: " + loader.getId());
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Bridges the raw LoaderCallbacks signature to the Cursor overload.
        onLoadFinished(loader, (Cursor)data);
    }

    /**
     * Only the grid loader releases its cursor here. A reset of the header loader leaves the
     * header as it was.
     */
    @Override
    public void onLoaderReset(Loader loader) {
        switch (loader.getId()) {
            case LIST_LOADER:
                // This is called when the last Cursor provided to onLoadFinished()
                // above is about to be closed. We need to make sure we are no
                // longer using it.
                mAdapter.swapCursor(null);
                break;
            default:
                // no-op
        }
    }
}
