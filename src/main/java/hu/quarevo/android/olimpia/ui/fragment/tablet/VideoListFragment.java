/*
 * Shows video articles in a single-choice grid, loaded from the article content provider through a
 * CursorLoader. The SQL filter in mCurFilter starts as the paralympics condition and is replaced
 * from the host activity's navigation index in onActivityCreated. Each later onFilterUpdated call
 * rebuilds the filter and restarts the loader, so onCreateLoader reads the new filter. The host
 * activity must be an AbstractArticleActivity, a SherlockFragmentActivity and an
 * OnArticleSelectedListener, because the code casts to each of them. Loaded cursors go into the
 * adapter, and the filter text also picks the empty-list message.
 */
package hu.quarevo.android.olimpia.ui.fragment.tablet;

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
import android.widget.GridView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.view.Article;
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity;
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity.FilterUpdateListener;
import hu.quarevo.android.olimpia.ui.fragment.CustomGridFragment;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;

public class VideoListFragment extends CustomGridFragment implements
        LoaderCallbacks<Cursor>, FilterUpdateListener {

    private ArticleCursorAdapter mAdapter;

    private static final int LIST_LOADER = 1;
    /**
     * SQL condition without the type clause; onCreateLoader appends the video type test to it, and
     * onLoadFinished searches it to choose the empty message.
     */
    private String mCurFilter;

    public VideoListFragment() {
        super();

        int isParalympics = (OlimpiaApplication.isParalympics()) ? 1 : 0;

        // With paralympics mode on this gives "is_paralympics = 1", otherwise "is_paralympics =
        // 0".
        mCurFilter = "is_paralympics" + " = " + isParalympics;
    }

    private void onFilterUpdated(int index, boolean init) {
        mCurFilter = ((AbstractArticleActivity) getActivity()).getFilter(index,
                "video");

        // Restart only for later filter changes; during onActivityCreated the initLoader call that
        // follows already builds the query with the new filter.
        if (init)
            getLoaderManager().restartLoader(LIST_LOADER, null, this);
    }

    // Called when the activity is first created.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SherlockFragmentActivity activity = getSherlockActivity();

        onFilterUpdated(activity.getSupportActionBar()
                .getSelectedNavigationIndex(), false);

        // Create an empty adapter we will use to display the loaded data.
        mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(mAdapter);

        // The grid stays hidden until onLoadFinished delivers the first cursor.
        setListShown(false);       

        // Prepare the loader. Either re-connect with an existing one,
        // or start a new one.
        getLoaderManager().initLoader(LIST_LOADER, getArguments(), this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        Uri baseUri = Article.CONTENT_URI;
        String[] projection = { "_id", "title",
                "image_thumbnail", "type" };
        // A filter of "is_paralympics = 0" yields "is_paralympics = 0 AND type = ?", with the
        // placeholder bound to "video".
        String selection = mCurFilter + " AND " + "type" + " = ?";
        String[] selectionArgs = { "video" };
        String sortOrder = "publish_date DESC, title ASC";
        CursorLoader loader = new CursorLoader(getActivity().getApplicationContext(),
                baseUri, projection, selection, selectionArgs, sortOrder);
        // Content changes are delivered at most once per 2000 ms.
        loader.setUpdateThrottle(500 * 4); // 2 seconds
        return loader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Set before super.onCreateView runs, so it is already in place while the base class
        // builds the view.
        mLayoutResourceId = R.layout.article_video_list_row;
        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container,
                savedInstanceState);

        GridView gv = getGridView();
        gv.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        View emptyView = inflater.inflate(R.layout.root_empty_text, root, false);
        // The shared empty layout's button is hidden here; only its text is used.
        emptyView.findViewById(R.id.emptyButton).setVisibility(View.GONE);
        ((ViewGroup) getEmptyView()).addView(emptyView);

        return root;
    }

    @Override
    public void onFilterUpdated(int index) {
        // The activity calls this when the navigation selection changes; true makes the loader
        // restart with the new filter.
        onFilterUpdated(index, true);
    }

    @Override
    public void onListItemClick(GridView l, View v, int position, long id) {
        // The cast below throws ClassCastException if the host activity does not implement
        // OnArticleSelectedListener; id is the row's _id.
        super.onListItemClick(l, v, position, id);
        ((OnArticleSelectedListener) getActivity()).onVideoSelected(id);
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // This is called when a new Cursor is available. Once we have
        // it, we just swap it in the adapter to display it.
        mAdapter.swapCursor(cursor);

        // The list should now be shown.
        if (isResumed()) {
            // Animate only while resumed; before that the list is shown without animation.
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }

        // The message depends on the filter text. A filter containing "is_hungarian" wins over one
        // containing "is_favorite", and any other filter gets the general message.
        TextView tv = (TextView) getEmptyView().findViewById(R.id.emptyText);

        // empty message
        if (mCurFilter.contains("is_hungarian")) {
            tv.setText(R.string.txt_not_exists_video_hungarian);
        } else if (mCurFilter.contains("is_favorite")) {
            tv.setText(R.string.txt_not_exists_video_favorite);
        } else {
            tv.setText(R.string.txt_not_exists_video_all);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Drops the adapter's reference to the old cursor, which the loader is about to close.
        mAdapter.swapCursor(null);
    }
}
