/*
 * Shows a tablet grid of all article types that match the navigation filter, topped by a header
 * for the newest highlighted news item, and routes taps to the host activity's news, video or
 * gallery handler. Two loaders share the callbacks and are told apart by id. LIST_LOADER feeds the
 * grid adapter from mCurFilter, and HIGHLIGHTED_LOADER fills the header views, which stay hidden
 * until a row arrives. Filter changes restart only the list loader, so the header does not follow
 * the navigation filter. The header and the grid keep one shared selection: checking one unchecks
 * the other.
 */
package hu.quarevo.android.olimpia.ui.fragment.tablet;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CursorAdapter;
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
import hu.quarevo.android.olimpia.ui.activity.AbstractArticleActivity.FilterUpdateListener;
import hu.quarevo.android.olimpia.ui.fragment.CustomGridFragment;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.util.SettingsUtils;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;

public class ArticleListFragment extends CustomGridFragment
	implements LoaderManager.LoaderCallbacks<Cursor>, FilterUpdateListener {
	private static final int LIST_LOADER = 1;
	/**
	 * Loads the highlighted news item shown in the header, independent of mCurFilter.
	 */
	private static final int HIGHLIGHTED_LOADER = 2;
	private ArticleCursorAdapter mAdapter;
    private String mCurFilter = "is_paralympics = "+(OlimpiaApplication.isParalympics() ? 1 : 0);
    /**
     * Hidden until HIGHLIGHTED_LOADER delivers a row. Its tag then holds that row's _id as a Long,
     * which is read back when the header is clicked.
     */
    private View mHeaderView;
    private ImageView mHeaderThumbnailImageView;
    private TextView mHeaderTitleTextView;
    private TextView mHeaderLeadTextView;
    /**
     * Placeholder options for the header thumbnail, used both while the image loads and when the
     * URL is empty.
     */
    private DisplayImageOptions mOptions;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    final SherlockFragmentActivity activity = getSherlockActivity();
	    
	    // Sets the filter from the current navigation item before the loaders start; false because
	    // there is nothing to restart yet.
	    onFilterUpdated(activity.getSupportActionBar().getSelectedNavigationIndex(), false);
	    
	    mOptions = SettingsUtils.getDefaultOptionsBuilder()
				.showImageForEmptyUri(R.drawable.thumbnail_placeholder)
				.showImageOnLoading(R.drawable.thumbnail_placeholder)
				.build();
		
	    mAdapter = new ArticleCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	    setListAdapter(mAdapter);
		setListShown(false);

		final LoaderManager lm = getLoaderManager();
	    lm.initLoader(LIST_LOADER, null, this);
	    // Both loaders run independently, and onLoadFinished tells their results apart by id.
	    lm.initLoader(HIGHLIGHTED_LOADER, null, this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutResourceId = R.layout.article_item;
		ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
		rootView.findViewById(R.id.gridview).setVisibility(View.VISIBLE);
		
		mHeaderView = rootView.findViewById(R.id.main_header);
		
		mHeaderView.setVisibility(View.GONE);
		// Routes header taps through onListItemClick with the header as the view. The position and
		// id passed here are not used, because the id comes from the header's tag.
		mHeaderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onListItemClick(getGridView(), v, 0, 0L);
			}
		});
		
		mHeaderTitleTextView = (TextView) mHeaderView.findViewById(R.id.main_article_title);
		mHeaderLeadTextView = (TextView) mHeaderView.findViewById(R.id.main_article_lead);
		mHeaderThumbnailImageView = (ImageView) mHeaderView.findViewById(R.id.main_article_thumbnail);
		
		// Single choice lets the grid mark one checked item, and onListItemClick keeps that mark
		// exclusive with the header.
		getGridView().setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		
		View emptyView = inflater.inflate(R.layout.empty_view, rootView, false);
		emptyView.findViewById(R.id.empty_info).setVisibility(View.GONE);
		((ViewGroup)getEmptyView()).addView(emptyView);
		
		return rootView;
	}

	@Override
	public void onFilterUpdated(int position) {
    	onFilterUpdated(position, true);
    }
	
    private void onFilterUpdated(int position, boolean doRefresh) {
    	// Uses the one-argument getFilter, with no type restriction, because the grid mixes news,
    	// videos and galleries.
    	mCurFilter = ((AbstractArticleActivity) getActivity()).getFilter(position);
    	
    	if(doRefresh) {
    		// Only the list reloads; the highlighted header keeps its current data.
    		getLoaderManager().restartLoader(LIST_LOADER, null, this);
    	}
    }
	
	@Override
	public void onListItemClick(GridView g, View v, int position, long id) {
		OnArticleSelectedListener ls = ((OnArticleSelectedListener)getActivity());

		// Header clicks come from the listener set in onCreateView.
		if(v.equals(mHeaderView)) {
			// Unchecks the grid's current item so that only the header shows as selected. The
			// header view must implement Checkable.
			getGridView().setItemChecked(getGridView().getCheckedItemPosition(), false);
			((Checkable)mHeaderView).setChecked(true);
			
			ls.onNewsSelected((Long) mHeaderView.getTag());
		} else {
			((Checkable)mHeaderView).setChecked(false);
			getGridView().setItemChecked(position, true);
			
			super.onListItemClick(g, v, position, id);
			
			// The type column of the clicked row decides which handler runs; a value other than
			// news, video or gallery leads to no callback.
			String type = mAdapter.getItemType(position);
			
			if(type.equals("news")) {
				ls.onNewsSelected(id);
			} else if(type.equals("video")){
				ls.onVideoSelected(id);
			} else if(type.equals("gallery")){
				ls.onGallerySelected(id);
			}
		}
	}

	@Override
	public Loader onCreateLoader(int loaderId, Bundle args) {
		Uri baseUri = Article.CONTENT_URI;
		String[] cursorColumns = { "_id", "title", "image_thumbnail", "type" };

		String selection = mCurFilter;
		
		String[] selectionArgs = null;
		
		// Any id other than the two loaders is rejected with an IllegalArgumentException.
		switch (loaderId) {
			case HIGHLIGHTED_LOADER:
				baseUri = News.CONTENT_URI;
				cursorColumns = new String[] { "_id", "title", "lead", "image_thumbnail" };
				// Both values are bound as arguments: the flag for the current games, and 1 for
				// highlighted items.
				selection = "is_paralympics = ? AND is_highlighted = ?";
				selectionArgs = new String[] {OlimpiaApplication.isParalympics() ? "1" : "0", "1"};
				break;
			case LIST_LOADER:
				break;
			default:
				throw new IllegalArgumentException("Unknown or Invalid Loader Id: "+loaderId);
		}
		
	    // The sort is shared by both loaders. For the header, the newest highlighted news comes
	    // first, and only that first row is shown.
	    CursorLoader cursorLoader = new CursorLoader(getActivity().getApplicationContext(), baseUri, cursorColumns, selection, selectionArgs, "publish_date DESC, title ASC");
	    cursorLoader.setUpdateThrottle(2000L); //2 seconds
		
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader loader, Cursor newCursor) {
		switch (loader.getId()) {
		case LIST_LOADER:
		    // Set the new data in the adapter.
		    mAdapter.swapCursor(newCursor);
		    
		    // The list should now be shown.
		    if (isResumed()) {
		    	setListShown(true);
		    } else {
		    	setListShownNoAnimation(true);
		    }
		    
		    TextView emptyView = (TextView) getEmptyView().findViewById(R.id.empty_text);
		    
		    if(mCurFilter.contains("is_hungarian")) {
		    	emptyView.setText(R.string.empty_full_hungarian);
		    } else if(mCurFilter.contains("is_favorite")) {
		    	emptyView.setText(R.string.empty_full_favorite);
		    } else {
		    	emptyView.setText(OlimpiaApplication.isParalympics() ? R.string.empty_full_paralympics : R.string.empty_full);
		    }
			break;
		case HIGHLIGHTED_LOADER:
			// Fills the header from the first row only; a null or empty cursor hides the header.
			if(newCursor != null && newCursor.getCount() > 0 && newCursor.moveToFirst()) {
				mHeaderTitleTextView.setText(newCursor.getString(newCursor.getColumnIndex("title")));
				mHeaderLeadTextView.setText(newCursor.getString(newCursor.getColumnIndex("lead")));
				
				final String thumbnailUrl = newCursor.getString(newCursor.getColumnIndex("image_thumbnail"));
				
				// An empty or null URL hides the thumbnail and clears any image left from an
				// earlier load.
				if(!TextUtils.isEmpty(thumbnailUrl)) {
					mHeaderThumbnailImageView.setVisibility(View.VISIBLE);
					
					ImageLoader.getInstance().displayImage(thumbnailUrl, mHeaderThumbnailImageView, mOptions);
				} else {
					mHeaderThumbnailImageView.setVisibility(View.GONE);
					mHeaderThumbnailImageView.setImageDrawable(null);
				}
				
				mHeaderView.setTag(newCursor.getLong(newCursor.getColumnIndex("_id")));
				
				mHeaderView.setVisibility(View.VISIBLE);
			} else {
				mHeaderView.setVisibility(View.GONE);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown or Invalid Loader Id: "+loader.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		switch(loader.getId()) {
		case LIST_LOADER:
		    mAdapter.swapCursor(null);
			break;
		// Nothing to release here, because the header keeps no reference to the cursor.
		case HIGHLIGHTED_LOADER:
			break;
		}
	}
}
