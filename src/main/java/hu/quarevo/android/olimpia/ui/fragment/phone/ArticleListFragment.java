/*
 * Shows a filtered list of articles of every type from the article view, topped by a header for
 * the newest highlighted news item, and passes taps to the hosting activity. Two cursor loaders
 * run side by side. LIST_LOADER feeds the adapter using the selection string in mCurFilter.
 * HIGHLIGHTED_LOADER queries the news table on its own and fills the header views directly. The
 * activity supplies the filter from its action bar navigation index, and each later change
 * restarts only the list loader. The host must be an AbstractArticleActivity that also implements
 * OnArticleSelectedListener, or the casts throw.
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

public class ArticleListFragment extends CustomListFragment implements LoaderCallbacks<Cursor>, FilterUpdateListener {
    /**
     * Loader ids; onCreateLoader and onLoadFinished switch on them and throw
     * IllegalArgumentException for any other id.
     */
    private static final int LIST_LOADER = 0x01;
    private static final int HIGHLIGHTED_LOADER = 0x02;

    private ArticleCursorAdapter mAdapter;
    /**
     * Image options for the header thumbnail, built in onActivityCreated; the placeholder drawable
     * shows both while loading and when the URL is empty.
     */
    private DisplayImageOptions mOptions;
    /**
     * mHeaderViewWrapper is the row added to the ListView and stays there for the fragment's life.
     * Only the inner mHeaderView is hidden or shown, so the header always occupies list position
     * 0.
     */
    private View mHeaderViewWrapper;
    private View mHeaderView;
    private TextView mHeaderTitleTextView;
    private ImageView mHeaderThumbnailImageView;

    /**
     * Default selection until the activity provides one: "is_paralympics = 1" when
     * OlimpiaApplication.isParalympics() is true, "is_paralympics = 0" otherwise.
     * onActivityCreated replaces it before any loader is created.
     */
    private String mCurFilter = "is_paralympics" + " = " + (OlimpiaApplication.isParalympics() ? 1 : 0);

    /**
     * Pulls the selection for the chosen navigation entry from the activity. restart is false on
     * the first call, because the loaders do not exist yet, and true on later changes. The
     * highlighted loader is not restarted, since its query ignores the filter.
     */
    private void onFilterUpdated(int selectedNavigationIndex, boolean restart){
        mCurFilter = ((AbstractArticleActivity) getActivity()).getFilter(selectedNavigationIndex);

        if (restart) {
            getLoaderManager().restartLoader(LIST_LOADER, null, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run by this point in the fragment lifecycle, so the header is
        // attached to the ListView before the adapter is set below.
        SherlockFragmentActivity activity = getSherlockActivity();
        onFilterUpdated(activity.getSupportActionBar().getSelectedNavigationIndex(), false);
        mOptions = SettingsUtils.getDefaultOptionsBuilder()
                .showImageForEmptyUri(R.drawable.default_image)
                .showImageOnLoading(R.drawable.default_image)
                .build();
        // Starts with no cursor; onLoadFinished swaps one in. The flag registers a content
        // observer on the cursor the adapter holds.
        mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(mAdapter);
        // set progressbar
        setListShown(false);
        // create loader
        LoaderManager lm = getLoaderManager();
        // list loader
        lm.initLoader(LIST_LOADER, null, this);
        // highlighted article loader
        lm.initLoader(HIGHLIGHTED_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Both loaders share this column list and the sort order; the highlighted case swaps the
        // URI, drops the type column and uses bound arguments.
        Uri contentUri = Article.CONTENT_URI;
        String [] projection = {
                "_id",
                "title",
                "image_thumbnail",
                "type"
        };
        String selection = null;
        String[] selectionArgs = null;
        switch (id) {
        case LIST_LOADER:
            selection = mCurFilter;
            break;
        case HIGHLIGHTED_LOADER:
            // change the content URI for the highlighted news item
            contentUri = News.CONTENT_URI;
            projection = new String[] {
                    "_id",
                    "title",
                    "image_thumbnail"
            };
            // Bound values are ["1", "1"] when isParalympics() is true and ["0", "1"] otherwise.
            // With the descending publish_date sort, the first row is the newest highlighted item,
            // which is the only row onLoadFinished reads.
            selection = "is_paralympics = ? AND is_highlighted = ?";
            selectionArgs = new String[] {
                OlimpiaApplication.isParalympics() ? "1" : "0",
                "1"
            };
            break;
        default:
            throw new IllegalArgumentException ("Unknown or Invalid Loader Id: " + id);
        }
        CursorLoader loader = new CursorLoader(
                getActivity().getApplicationContext(), contentUri,
                projection,
                selection,
                selectionArgs,
                "publish_date DESC, title ASC");
        // Reloads caused by content changes are delivered at most once every 2000 ms.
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
        OnArticleSelectedListener listener = (OnArticleSelectedListener) getActivity();
        // The header carries the id of the highlighted item in its tag. The tag is only set once
        // the highlighted cursor had a row; until then the header opens nothing.
        if (v.equals(mHeaderViewWrapper)) {
            if (mHeaderView.getTag() == null) {
                return;
            }
            // header click
            listener.onNewsSelected((Long) mHeaderView.getTag());
        } else {
            // ListView positions count the header as 0, so the adapter row is one less; for
            // example, position 3 reads adapter row 2. A type other than the three handled opens
            // nothing.
            String type = mAdapter.getItemType(position - 1);
            if (type.equals("news")) {
                listener.onNewsSelected(id);
            } else if (type.equals("video")) {
                listener.onVideoSelected(id);
            } else if (type.equals("gallery")) {
                listener.onGallerySelected(id);
            }
        }
    }

    /**************************************************************************
     *  LoaderCallbacks methods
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
            // The message is chosen on every list load, whether or not rows came back, so it
            // already matches the filter when the list turns out empty. The checks run in order,
            // so a filter naming both is_hungarian and is_favorite gets the Hungarian message.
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
            // With no highlighted row, or a cursor that cannot move to its first row, the header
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
                // Hide and clear the thumbnail so a picture from an earlier load does not stay
                // visible.
                mHeaderThumbnailImageView.setVisibility(View.GONE);
                mHeaderThumbnailImageView.setImageDrawable(null);
            }
            // The id is boxed to a Long, which is the type onListItemClick casts the tag back to.
            mHeaderView.setTag(c.getLong(c.getColumnIndex("_id")));
            mHeaderView.setVisibility(View.VISIBLE);
            break;
        default:
            throw new IllegalArgumentException ("Unknown or Invalid Loader Id: " + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        // Only the list cursor is held by the adapter. The highlighted cursor's values were copied
        // into views, so it has nothing to release.
        if (arg0.getId() == LIST_LOADER) {
            // swap in a null cursor, releasing the reference to the old one
            mAdapter.swapCursor(null);
        }
    }
}
