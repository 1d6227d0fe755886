/*
 * Gives a GridView the handling a list fragment gives a list: a grid, an empty view and a progress
 * container inflated from mLayoutResourceId, with switching between progress and grid.
 * onCreateView finds the views, onActivityCreated attaches the empty view, and grid clicks are
 * forwarded to onListItemClick for subclasses to override. setListAdapter, getGridView and
 * getGridAdapter need onCreateView to have run first.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.actionbarsherlock.app.SherlockFragment;

import hu.quarevo.android.olimpia.R;

public class CustomGridFragment extends SherlockFragment {
	private GridView mGridView;
	private View mEmptyView;
	private View mProgressContainer;
	private View mGridContainer;
	
	/**
	 * Subclasses may replace this before onCreateView; the layout must contain grid_view,
	 * progress_container, grid_container and empty_view.
	 */
	protected int mLayoutResourceId = R.layout.usual_grid_view;
	/**
	 * Starts true, so a first setListShown(true) does nothing and setListShown(false) is needed to
	 * bring up the progress view.
	 */
	private boolean mGridShown = true;

	public CustomGridFragment() {
		super();
	}
	
	private void setListShown(boolean shown, boolean animate) {
		// A call with the current state returns early, so no animation restarts and visibility
		// stays as is.
		if (mGridShown == shown) {
			return;
		}
		mGridShown = shown;
		if (shown) {
			// Cross-fade: progress fades out while the grid fades in; the visibility change below
			// applies with or without animation.
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						android.R.anim.fade_out));

				mGridContainer
						.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
			}
			mProgressContainer.setVisibility(View.GONE);
			mGridContainer.setVisibility(View.VISIBLE);
		} else {
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(),
						android.R.anim.fade_in));

				mGridContainer
						.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
			}
			mProgressContainer.setVisibility(View.VISIBLE);
			mGridContainer.setVisibility(View.GONE);
		}
	}
	
	protected View getEmptyView() {
		return mEmptyView;
	}

	public ListAdapter getGridAdapter() {
		return mGridView.getAdapter();
	}

	public GridView getGridView() {
		return mGridView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The grid then shows the empty view by itself whenever its adapter has no items.
		getGridView().setEmptyView(mEmptyView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(mLayoutResourceId, container, false);
		
		// grid setup && configuration
		mGridView = (GridView) root.findViewById(R.id.grid_view);
		mGridView.setVerticalFadingEdgeEnabled(false);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long itemId) {
				// Passes the grid itself, matching the GridView parameter of onListItemClick.
				onListItemClick(getGridView(), view, position, itemId);
			}
		});
		
		// containers for the grid and loading progress
		mProgressContainer = root.findViewById(R.id.progress_container);
		mGridContainer = root.findViewById(R.id.grid_container);
		mEmptyView = root.findViewById(R.id.empty_view);

		return root;
	}
	
	/**
	 * Does nothing by default; subclasses override it to handle taps.
	 */
	public void onListItemClick(GridView l, View v, int position, long id) {
	}
	
	public void setListAdapter(ListAdapter adapter) {
		mGridView.setAdapter(adapter);
	}

	public void setListShown(boolean shown) {
		setListShown(shown, true);
	}

	public void setListShownNoAnimation(boolean shown) {
		setListShown(shown, false);
	}
}
