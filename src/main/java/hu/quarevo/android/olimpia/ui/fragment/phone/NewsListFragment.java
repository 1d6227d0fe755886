/*
 * Lists news articles that match the activity's filter, with a header above the list for the
 * newest highlighted news item, and opens a tapped item through the host activity. LIST_LOADER
 * queries the article view with mCurFilter plus a bound news type condition and feeds the adapter.
 * HIGHLIGHTED_LOADER queries the news table for the highlighted row and fills the header views
 * directly. A filter change from the activity restarts only the list loader. The host must be an
 * AbstractArticleActivity implementing OnArticleSelectedListener.
 */
package hu.quarevo.android.olimpia.ui.fragment.phone;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.News;
import hu.quarevo.android.olimpia.data.table.view.Article;
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity;
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity.FilterUpdateListener;
import hu.quarevo.android.olimpia.ui.fragment.CustomListFragment;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.util.SettingsUtils;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;

public class NewsListFragment extends CustomListFragment implements LoaderCallbacks<Cursor>, FilterUpdateListener {
    private static final int LIST_LOADER = 0x01;
    private static final int HIGHLIGHTED_LOADER = 0x02;

    private ArticleCursorAdapter mAdapter;
    private DisplayImageOptions mOptions;
    /**
     * The wrapper stays in the ListView as row 0 for the fragment's life; hiding and showing
     * happen on the inner mHeaderView only.
     */
    private View mHeaderViewWrapper;
    private View mHeaderView;
    private TextView mHeaderTitleTextView;
    private ImageView mHeaderThumbnailImageView;

    /**
     * Placeholder selection, such as "is_paralympics = 1" when isParalympics() is true;
     * onActivityCreated replaces it before the loaders exist.
     */
    private String mCurFilter = "is_paralympics" + " = " + (OlimpiaApplication.isParalympics() ? 1 : 0);

    /**
     * Reads the news-specific selection from the activity. The first call passes restart=false
     * because initLoader has not run yet, and later calls restart only the list loader.
     */
    private void onFilterUpdated(int selectedNavigationIndex, boolean restart){
        mCurFilter = ((AbstractArticleActivity) getActivity()).getFilter(selectedNavigationIndex, "news");

        if (restart) {
            getLoaderManager().restartLoader(LIST_LOADER, null, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so the header is in the ListView before setListAdapter is
        // called.
        SherlockFragmentActivity activity = getSherlockActivity();
        onFilterUpdated(activity.getSupportActionBar().getSelectedNavigationIndex(), false);
        mOptions = SettingsUtils.getDefaultOptionsBuilder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .build();
        // No cursor yet; onLoadFinished swaps in the list loader's result.
        mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(mAdapter);
        // set progressbar
        setListShown(false);
        // create loader
        LoaderManager lm = getLoaderManager();
        // list loader
        lm.initLoader(LIST_LOADER, getArguments(), this);
        // highlighted article loader
        lm.initLoader(HIGHLIGHTED_LOADER, getArguments(), this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
        // These defaults describe the list query. The highlighted case overwrites the URI, the
        // columns, the selection and its arguments, so mCurFilter has no effect on the header.
        Uri baseUri = Article.CONTENT_URI;
        String[] projection = new String[] {
                "_id",
                "title",
                "image_thumbnail",
                "type"
        };
        // With the default filter this is "is_paralympics = 0 AND type = ?" bound to ["news"].
        String selection = mCurFilter + " AND " + "type" + " = ?";
        String[] selectionArgs = new String[] { "news" };
        switch (id) {
        case LIST_LOADER:
            break;
        case HIGHLIGHTED_LOADER:
            // change the content URI for the highlighted news item
            baseUri = News.CONTENT_URI;
            projection = new String[] {
                    "_id",
                    "title",
                    "image_thumbnail"
            };
            selection = "is_paralympics = ? AND is_highlighted = ?";
            // Bound as ["1", "1"] or ["0", "1"]. With publish_date descending, the first row is
            // the newest highlighted item.
            selectionArgs = new String[] {
                OlimpiaApplication.isParalympics() ? "1" : "0",
                "1"
            };
            break;
        default:
            throw new IllegalArgumentException ("Unknown or Invalid Loader Id: " + id);
        }
        CursorLoader loader = new CursorLoader(
                getActivity().getApplicationContext(), baseUri,
                projection,
                selection,
                selectionArgs,
                "publish_date DESC, title ASC");
        // Reloads caused by content changes arrive at most once every 2000 ms.
        loader.setUpdateThrottle(2000L);
        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // prepare ListView for highlighted header
        mHeaderViewWrapper = inflater.inflate(R.layout.listitem_header, null);
        mHeaderView = mHeaderViewWrapper.findViewById(R.id.header_item_container);
        // initially hide the header
        mHeaderView.setVisibility(View.GONE);
        mHeaderTitleTextView = (TextView) mHeaderView.findViewById(R.id.title);
        mHeaderThumbnailImageView = (ImageView) mHeaderView.findViewById(R.id.thumbnail);
        ListView lv = (ListView) rootView.findViewById(android.R.id.list);
        lv.addHeaderView(mHeaderViewWrapper);
        // prepare custom empty view
        View emptyView = inflater.inflate(R.layout.progress_text, rootView, false);
        // hide progress indicator
        View progress = emptyView.findViewById(R.id.progress);
        // Only the message part of the empty layout is used; onLoadFinished sets its text.
        progress.setVisibility(View.GONE);
        // add the new empty view to the layout
        ((ViewGroup) getEmptyView()).addView(emptyView);
        return rootView;
    }

    /**************************************************************************
     * AbstractArticleActivity.FilterUpdateListener methods
     **************************************************************************/

    @Override
    public void onFilterUpdated(int selectedNavigationIndex) {
        onFilterUpdated(selectedNavigationIndex, true);
    }

    @Override
    public void onListItemClick(ListView lv, View v, int position, long id){
        super.onListItemClick(lv, v, position, id);
        if (v.equals(mHeaderViewWrapper)) {
            // The header's own row id is not the article id; the tag set from the highlighted
            // cursor is used instead. Every other row is a news item, so one callback covers both
            // cases. Until a highlighted item has loaded, the header opens nothing.
            if (mHeaderView.getTag() == null) {
                return;
            }
            id = (Long) mHeaderView.getTag();
        }
        OnArticleSelectedListener listener = (OnArticleSelectedListener) getActivity();
        // For ordinary rows, id is the row's _id, which the header does not shift.
        listener.onNewsSelected(id);
    }

    /**************************************************************************
     * LoaderCallbacks methods
     **************************************************************************/

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c){
        switch (loader.getId()) {
        case LIST_LOADER:
            // swap the new cursor in
            mAdapter.swapCursor(c);
            // the list should now be shown
            if (isResumed()) {
                setListShown(true);
            } else {
                setListShownNoAnimation(true);
            }
            // Chosen on each load whatever the row count. is_hungarian is checked before
            // is_favorite, then the paralympics flag decides between the two general messages.
            TextView emptyMessage = (TextView) getEmptyView().findViewById(R.id.message);
            if (mCurFilter.contains("is_hungarian")) {
                emptyMessage.setText(R.string.zero_matches_hungarian);
            } else if (mCurFilter.contains("is_favorite")) {
                emptyMessage.setText(R.string.zero_matches_favourites);
            } else if (OlimpiaApplication.isParalympics()) {
                emptyMessage.setText(R.string.zero_matches_paralympics);
            } else {
                emptyMessage.setText(R.string.zero_matches_olympics);
            }
            break;
        case HIGHLIGHTED_LOADER:
            // With no highlighted row, or a cursor that cannot reach its first row, the header
            // stays hidden.
            if (c == null || c.getCount() <= 0 || !c.moveToFirst()) {
                mHeaderView.setVisibility(View.GONE);
                break;
            }
            mHeaderTitleTextView.setText(c.getString(c.getColumnIndex("title")));
            String imageUrl = c.getString(c.getColumnIndex("image_thumbnail"));
            if (!TextUtils.isEmpty(imageUrl)) {
                mHeaderThumbnailImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(imageUrl, mHeaderThumbnailImageView, mOptions);
            } else {
                // Hide and clear the thumbnail so an earlier picture does not remain.
                mHeaderThumbnailImageView.setVisibility(View.GONE);
                mHeaderThumbnailImageView.setImageDrawable(null);
            }
            // Stored as a boxed Long to match the cast in onListItemClick.
            mHeaderView.setTag(c.getLong(c.getColumnIndex("_id")));
            mHeaderView.setVisibility(View.VISIBLE);
            break;
        default:
            throw new IllegalArgumentException ("Unknown or Invalid Loader Id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        // The highlighted cursor is never handed to an adapter, so only the list cursor needs
        // releasing.
        if (arg0.getId() == LIST_LOADER) {
            // swap in a null cursor, releasing the reference to the old one
            mAdapter.swapCursor(null);
        }
    }
}
