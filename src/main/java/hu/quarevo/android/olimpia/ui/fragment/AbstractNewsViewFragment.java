/*
 * Shows one news item, or the news list when no id is given, with its related articles, and leaves
 * drawing the item to subclasses through updateContent. onCreateView must run before
 * onActivityCreated, because the latter hands the adapter to the connections layout found there.
 * Two cursor loaders report to this object: the item loader passes its first row to setCursor and
 * then updateContent, and the connections loader fills the adapter and toggles the connections
 * title. Callers that supply the item themselves call setUpdateFromLoader(false) before the
 * activity is created, so only the connections loader starts.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.News;
import hu.quarevo.android.olimpia.data.table.view.NewsHasArticles;
import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.iface.OnArticleSelectedListener;
import hu.quarevo.android.olimpia.widget.ArticleCursorAdapter;
import hu.quarevo.android.olimpia.widget.ConnectionsLayout;
import hu.quarevo.android.olimpia.widget.ConnectionsLayout.OnItemClickListener;

import java.text.SimpleDateFormat;

public abstract class AbstractNewsViewFragment extends SherlockFragment implements
		LoaderCallbacks<Cursor>, OnItemClickListener {
	
	/**
	 * Item cursor read by subclasses through getCursor; it is set by the item loader, already
	 * moved to its first row, or from outside through setCursor.
	 */
	private Cursor mCursor;
	/**
	 * Loader ids; onLoadFinished and onLoaderReset tell the two queries apart by these, so they
	 * must differ.
	 */
	private static final int ITEM_LOADER = 1;
	private static final int CONNECTIONS_LOADER = 2;
	/*
	 * Component references
	 */
	protected View mSecondColumn;
	/**
	 * Created in onActivityCreated, so subclasses can only use it from then on, for example inside
	 * updateContent.
	 */
	protected SimpleDateFormat mFormatter;
	protected View mConnectionsTitle;
	private ArticleCursorAdapter mAdapter;

	protected ConnectionsLayout mConnectionsLayout;

	/**
	 * Zero means no item was chosen: the item loader then queries the whole news table, and the
	 * connections URI gets "0" appended.
	 */
	private long mSelectedNewsId = 0;

	/**
	 * When false, onActivityCreated skips the item loader and calls updateContent once with
	 * whatever cursor was set from outside.
	 */
	private boolean mNeedLoader = true;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		BaseActivity parent = (BaseActivity) getActivity();
		/*
		 * Get arguments
		 */
		if (getArguments() != null) {
			// A missing "id" argument keeps the default 0, which is list mode.
			mSelectedNewsId = getArguments().getLong("id", 0);
		}
		/*
		 * Prepare structures
		 */
		mFormatter = new SimpleDateFormat("yyyy. MM. dd. HH:mm");
		/*
		 * News connections view
		 */
		mAdapter = new ArticleCursorAdapter(parent, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		// mConnectionsLayout comes from onCreateView, which the fragment lifecycle runs before
		// this method.
		mConnectionsLayout.setAdapter(mAdapter);
		
		LoaderManager loaderManager = getLoaderManager();
		if (mNeedLoader) {
			loaderManager.initLoader(ITEM_LOADER, null /* bundle */, this);
		} else {
			// Retaining the instance keeps the cursor set from outside through configuration
			// changes, since no loader would fill it again.
			setRetainInstance(true);
			updateContent();
		}
		// The connections loader starts in both branches.
		loaderManager.initLoader(CONNECTIONS_LOADER, null /* bundle */, this);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle params) {
		Context applicationContext = getActivity().getApplicationContext();

		CursorLoader loader = null;
		// Restricts only the item query to the current games mode, e.g. "is_paralympics = 1" when
		// OlimpiaApplication.isParalympics() is true; the connections query does not use it.
		StringBuilder where = new StringBuilder();
		where.append("is_paralympics").append(" = ");
		where.append(OlimpiaApplication.isParalympics() ? "1" : "0");
		String order = "publish_date DESC, title ASC";
		
		switch (id) {
		case ITEM_LOADER:
			Uri uri;
			// With no selected id the whole table is loaded with highlighted items first;
			// otherwise the id becomes the last URI segment, e.g. id 5 appends "5".
			if (0 == mSelectedNewsId) {
				order = "is_highlighted DESC, publish_date DESC, title ASC";
				uri = News.CONTENT_URI;
			} else {
				uri = Uri.withAppendedPath(News.CONTENT_URI,
						String.valueOf(mSelectedNewsId));
			}
	
			loader = new CursorLoader(applicationContext, uri,
					null, where.toString(), null, order);
			break;
	
		case CONNECTIONS_LOADER:
			// Related articles are looked up by the same selected id through the NewsHasArticles
			// URI.
			uri = Uri.withAppendedPath(NewsHasArticles.CONTENT_URI,
					String.valueOf(mSelectedNewsId));
	
			loader = new CursorLoader(applicationContext, uri,
					null, null, null, "publish_date DESC, title ASC");
			break;
		}
		
		// Content changes reach onLoadFinished at most once every two seconds.
		loader.setUpdateThrottle(2000L);
		return loader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.content_viewer, null);
		
		mConnectionsTitle = (View) root.findViewById(R.id.connections_title);
		
		mConnectionsLayout = (ConnectionsLayout) root.findViewById(R.id.connections_box);
		mConnectionsLayout.setOnItemClickListener(this);
		
		mSecondColumn = (View) root.findViewById(R.id.second_column);
		
		return root;
	}
	
	@Override
	public void onItemClick(ConnectionsLayout c, View v, int position, long id) {
		// The host activity must implement OnArticleSelectedListener or this cast throws; the
		// row's type string picks the callback, and any other type is ignored.
		OnArticleSelectedListener parent = (OnArticleSelectedListener) getActivity();
		
		String type = mAdapter.getItemType(position);
	
		if (type.equals("news")) {
			parent.onNewsSelected(id);
		} else if (type.equals("video")) {
			parent.onVideoSelected(id);
		} else if (type.equals("gallery")) {
			parent.onGallerySelected(id);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == CONNECTIONS_LOADER) {
			mAdapter.swapCursor(cursor);
			// The second column exists only in some layouts and is only ever made visible here;
			// the title follows the row count both ways.
			if (mAdapter.getCount() > 0) {
				mConnectionsTitle.setVisibility(View.VISIBLE);
				if (null != mSecondColumn) {
					mSecondColumn.setVisibility(View.VISIBLE);
				}
			} else {
				mConnectionsTitle.setVisibility(View.GONE);
			}
		} else {
			// A null or empty item result leaves the previous cursor and content as they were.
			if (null != cursor && 0 < cursor.getCount() && cursor.moveToFirst()) {
				setCursor(cursor);
				updateContent();
			}
		}
	}
	
	/**
	 * Called after each non-empty item load, or once from onActivityCreated when loading is off;
	 * getCursor then holds the row to show.
	 */
	protected abstract void updateContent();

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Only the connections side is cleared; the item cursor kept in mCursor stays referenced.
		if (loader.getId() == CONNECTIONS_LOADER) {
			mConnectionsTitle.setVisibility(View.GONE);
			mAdapter.swapCursor(null);
		}
	}
	
	public Cursor getCursor() {
		return mCursor;
	}

	public void setCursor(Cursor mCursor) {
		this.mCursor = mCursor;
	}

	/**
	 * Has effect only if called before onActivityCreated.
	 */
	public void setUpdateFromLoader(boolean mNeedLoader) {
		this.mNeedLoader = mNeedLoader;
	}
}
