/*
 * Shows a tablet grid of gallery articles that match the navigation filter and reports the row id
 * of a tapped gallery to the host activity. The selected navigation item sets mCurFilter in
 * onActivityCreated before the loader starts. Later changes arrive through onFilterUpdated, which
 * replaces the filter and restarts the loader, and the query reads mCurFilter each time it is
 * built. Once a cursor loads, onLoadFinished hands it to the adapter, reveals the grid and picks
 * the empty-grid message from the text of the filter.
 */
package hu.quarevo.android.olimpia.ui.fragment.tablet;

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

public class GalleryListFragment extends CustomGridFragment
	implements LoaderManager.LoaderCallbacks<Cursor>, FilterUpdateListener {
	private static final int LIST_LOADER = 1;
	private ArticleCursorAdapter mAdapter;
    /**
     * A default that keeps only the current games; it is replaced from the selected navigation
     * item before the first load.
     */
    private String mCurFilter = "is_paralympics = "+(OlimpiaApplication.isParalympics() ? 1 : 0);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    final SherlockFragmentActivity activity = getSherlockActivity();
	    
	    // Passes false because no loader exists yet to restart; the loader started below reads
	    // this filter.
	    onFilterUpdated(activity.getSupportActionBar().getSelectedNavigationIndex(), false);
	    
	    mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	    setListAdapter(mAdapter);
		setListShown(false);

	    getLoaderManager().initLoader(LIST_LOADER, getArguments(), this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutResourceId = R.layout.article_item;
		ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		
		// Single choice keeps the tapped gallery marked in the grid.
		getGridView().setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		
		View emptyView = inflater.inflate(R.layout.empty_view, rootView, false);
		// Only the empty text of the shared layout is used, so its info part is hidden.
		emptyView.findViewById(R.id.empty_info).setVisibility(View.GONE);
		((ViewGroup)getEmptyView()).addView(emptyView);
		
		return rootView;
	}
	
	@Override
	public void onFilterUpdated(int position) {
		onFilterUpdated(position, true);
	}
	
    private void onFilterUpdated(int navigationItemPosition, boolean doRefresh) {
    	// Gets the filter for this navigation item, restricted to galleries. The host activity
    	// must be an AbstractArticleActivity.
    	mCurFilter = ((AbstractArticleActivity) getActivity()).getFilter(navigationItemPosition, "gallery");

    	if(doRefresh) {
    		// Rebuilds the query through onCreateLoader with the new filter.
    		getLoaderManager().restartLoader(LIST_LOADER, null, this);
    	}
	}
	
	@Override
	public void onListItemClick(GridView l, View v, int position, long id) {
		// The id is the row's _id from the cursor adapter and is passed on as the gallery's id.
		super.onListItemClick(l, v, position, id);
		
		((OnArticleSelectedListener)getActivity()).onGallerySelected(id);
	}
	
	@Override
	public Loader onCreateLoader(int loaderId, Bundle args) {
		Uri baseUri = Article.CONTENT_URI;
		String[] cursorColumns = { "_id", "title", "image_thumbnail", "type" };

		// For example, the filter "is_paralympics = 0" becomes "is_paralympics = 0 AND type = ?",
		// with "gallery" bound to the placeholder.
		String selection = mCurFilter+" AND type = ?";
		
		String[] selectionArgs = new String[] {"gallery"};
		
	    CursorLoader cursorLoader = new CursorLoader(getActivity().getApplicationContext(), baseUri, cursorColumns, selection, selectionArgs, "publish_date DESC, title ASC");
	    // Reloads after content changes happen at most once every 2 seconds.
	    cursorLoader.setUpdateThrottle(2000L); //2 seconds
		
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader loader, Cursor newCursor) {
	    // Set the new data in the adapter.
	    mAdapter.swapCursor(newCursor);
	    
	    // The list should now be shown.
	    if (isResumed()) {
	    	// Animates the grid in only while the fragment is resumed; otherwise it appears at
	    	// once.
	    	setListShown(true);
	    } else {
	    	setListShownNoAnimation(true);
	    }
	    
	    TextView emptyView = (TextView) getEmptyView().findViewById(R.id.empty_text);
	    
	    // Column names found in the filter text choose the message, and the Hungarian check wins
	    // over the favorite check if both appear.
	    if(mCurFilter.contains("is_hungarian")) {
	    	emptyView.setText(R.string.empty_gallery_hungarian);
	    } else if(mCurFilter.contains("is_favorite")) {
	    	emptyView.setText(R.string.empty_gallery_favorite);
	    } else {
	    	emptyView.setText(R.string.empty_galleries);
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
