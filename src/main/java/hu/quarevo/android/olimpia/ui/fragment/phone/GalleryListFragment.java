/*
 * Shows only gallery articles that match the activity's current filter, and opens the tapped one
 * through the host activity. A single cursor loader queries the article view with mCurFilter
 * joined to a bound type condition. The filter is read from the action bar navigation index once
 * before the loader starts. It is read again, with a loader restart, whenever the activity reports
 * a change. The host must be an AbstractArticleActivity implementing OnArticleSelectedListener.
 */
package hu.quarevo.android.olimpia.ui.fragment.phone;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.view.Article;
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity;
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity.FilterUpdateListener;
import hu.quarevo.android.olimpia.ui.fragment.CustomListFragment;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;

public class GalleryListFragment extends CustomListFragment implements LoaderCallbacks<Cursor>, FilterUpdateListener {
    private static final int LIST_LOADER = 0x01;

    private ArticleCursorAdapter mAdapter;
    /**
     * Placeholder selection, for example "is_paralympics = 0", replaced in onActivityCreated
     * before the loader is created.
     */
    private String mCurFilter = "is_paralympics" + " = " + (OlimpiaApplication.isParalympics() ? 1 : 0);

    /**
     * Asks the activity for the selection with the gallery type passed in; restart is false for
     * the first call, which runs before initLoader.
     */
    private void onFilterUpdated(int selectedNavigationIndex, boolean restart){
        mCurFilter = ((AbstractArticleActivity) getActivity()).getFilter(selectedNavigationIndex, "gallery");

        if (restart) {
            getLoaderManager().restartLoader(LIST_LOADER, null, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SherlockFragmentActivity activity = getSherlockActivity();
        onFilterUpdated(activity.getSupportActionBar().getSelectedNavigationIndex(), false);
        mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(mAdapter);
        // set progressbar
        setListShown(false);
        // create loader
        getLoaderManager().initLoader(LIST_LOADER, getArguments(), this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
        Uri baseUri = Article.CONTENT_URI;
        String[] projection = new String[] {
                "_id",
                "title",
                "image_thumbnail",
                "type"
        };
        // With the default filter this is "is_paralympics = 0 AND type = ?" bound to ["gallery"],
        // so the list holds only gallery rows even when the filter itself does not restrict type.
        String selection = mCurFilter + " AND " + "type" + " = ?";
        String[] selectionArgs = new String[] { "gallery" };
        CursorLoader loader = new CursorLoader(
                getActivity().getApplicationContext(), baseUri,
                projection,
                selection,
                selectionArgs,
                "publish_date DESC, title ASC");
        // Content changes trigger a reload at most once every 2000 ms.
        loader.setUpdateThrottle(2000L);
        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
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
        // With no header and only gallery rows, the row id from the adapter is passed on
        // unchanged.
        listener.onGallerySelected(id);
    }

    /**************************************************************************
     * LoaderCallbacks methods
     **************************************************************************/

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {
        // swap the new cursor in
        mAdapter.swapCursor(c);
        // the list should now be shown
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }
        // Set on every load so the text fits the current filter if the list is empty. is_hungarian
        // is checked before is_favorite, and this list has no separate paralympics message.
        TextView emptyMessage = (TextView) getEmptyView().findViewById(R.id.message);
        if (mCurFilter.contains("is_hungarian")) {
            emptyMessage.setText(R.string.zero_matches_hungarian_gallery);
        } else if (mCurFilter.contains("is_favorite")) {
            emptyMessage.setText(R.string.zero_matches_favourites_gallery);
        } else {
            emptyMessage.setText(R.string.zero_matches_gallery);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        // swap in a null cursor, releasing the reference to the old one
        mAdapter.swapCursor(null);
    }
}
