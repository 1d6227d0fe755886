/*
 * Lists the video articles that match the filter chosen in the action bar's navigation, and
 * reports the row id of a tapped video to the host activity. onActivityCreated reads the selected
 * navigation index into mCurFilter without reloading, then sets up the adapter and starts the
 * loader. Later navigation changes arrive through onFilterUpdated, which replaces mCurFilter and
 * restarts the loader. onCreateLoader reads mCurFilter, so the filter must be set before any
 * loader is created or restarted. onLoadFinished also picks the empty-list message from the text
 * of the filter.
 */
package hu.quarevo.android.olimpia.ui.fragment.phone;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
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

public class VideoListFragment extends CustomListFragment
	implements LoaderManager.LoaderCallbacks<Cursor>, FilterUpdateListener {
	private static final int LIST_LOADER = 1;
	private ArticleCursorAdapter mAdapter;
    /**
     * The default keeps only rows of the current games; it is overwritten in onActivityCreated
     * before the first load.
     */
    private String mCurFilter = "is_paralympics = "+(OlimpiaApplication.isParalympics() ? 1 : 0);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    final SherlockFragmentActivity activity = getSherlockActivity();
	    
	    // Passing false skips the restart because no loader exists yet; the loader started below
	    // reads this filter.
	    onFilterUpdated(activity.getSupportActionBar().getSelectedNavigationIndex(), false);
	    
	    mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	    setListAdapter(mAdapter);
		setListShown(false);

	    getLoaderManager().initLoader(LIST_LOADER, getArguments(), this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		
		View emptyView = inflater.inflate(R.layout.empty_view, rootView, false);
		// Hides the info part of the shared empty layout; only its text is used, and
		// onLoadFinished sets that text.
		emptyView.findViewById(R.id.empty_info).setVisibility(View.GONE);
		((ViewGroup)getEmptyView()).addView(emptyView);
		
		return rootView;
	}
	
	@Override
	public void onFilterUpdated(int position) {
		onFilterUpdated(position, true);
	}
	
    private void onFilterUpdated(int navigationItemPosition, boolean doRefresh) {
    	// Asks the activity for the SQL filter of this navigation item, restricted to video. The
    	// host activity must be an AbstractArticleActivity.
    	mCurFilter = ((AbstractArticleActivity) getActivity()).getFilter(navigationItemPosition, "video");

    	if(doRefresh) {
    		// restartLoader drops the running query and calls onCreateLoader again, which picks up
    		// the new filter.
    		getLoaderManager().restartLoader(LIST_LOADER, null, this);
    	}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		((OnArticleSelectedListener)getActivity()).onVideoSelected(id);
	}

	@Override
	public Loader onCreateLoader(int loaderId, Bundle args) {
		Uri baseUri = Article.CONTENT_URI;
		String[] cursorColumns = { "_id", "title", "image_thumbnail", "type" };

		// The filter is plain SQL joined to the type condition. For example, the filter
		// "is_paralympics = 1" gives "is_paralympics = 1 AND type = ?", with "video" bound to the
		// placeholder.
		String selection = mCurFilter+" AND type = ?";
		
		String[] selectionArgs = new String[] {"video"};
		
	    // Newest first; items with the same publish date are ordered alphabetically by title.
	    CursorLoader cursorLoader = new CursorLoader(getActivity().getApplicationContext(), baseUri, cursorColumns, selection, selectionArgs, "publish_date DESC, title ASC");
	    // Content changes reload the list at most once every 2 seconds.
	    cursorLoader.setUpdateThrottle(2000L); //2 seconds
		
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader loader, Cursor newCursor) {
	    // Set the new data in the adapter.
	    mAdapter.swapCursor(newCursor);
	    
	    // The list should now be shown.
	    if (isResumed()) {
	    	setListShown(true);
	    } else {
	    	setListShownNoAnimation(true);
	    }
	    
	    TextView emptyView = (TextView) getEmptyView().findViewById(R.id.empty_text);
	    
	    // Chooses the empty message by which column name appears in the filter text; the Hungarian
	    // check wins when both appear.
	    if(mCurFilter.contains("is_hungarian")) {
	    	emptyView.setText(R.string.empty_video_hungarian);
	    } else if(mCurFilter.contains("is_favorite")) {
	    	emptyView.setText(R.string.empty_video_favorite);
	    } else {
	    	emptyView.setText(R.string.empty_videos);
	    }
	}

	@Override
	public void onLoaderReset(Loader loader) {
	    // This is called when the last Cursor provided to onLoadFinished()
	    // above is about to be closed.  We need to make sure we are no
	    // longer using it.
		mAdapter.swapCursor(null);
	}
}
