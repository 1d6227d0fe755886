/*
 * Replaces the stock list-fragment layout with usual_list_view, which holds its own progress
 * container, list container and empty view, and reimplements the shown or hidden switch over those
 * views. The public setListShown variants route into the private one, so callers keep the usual
 * list-fragment calls.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import hu.quarevo.android.olimpia.R;

public class CustomListFragment extends SherlockListFragment {
	
	private View mEmptyView;
	private View mProgressContainer;
	private View mListContainer;
	
	/**
	 * Starts true; only a change of state triggers the fades and the visibility swap.
	 */
	private boolean mListShown = true;

	public CustomListFragment() {
		super();
	}
	
	private void setListShown(boolean shown, boolean animate) {
		// Same state again means nothing to do, so repeated calls cause no flicker.
		if (mListShown == shown) {
			return;
		}
		mListShown = shown;
		if (shown) {
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), android.R.anim.fade_out));

				mListContainer.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), android.R.anim.fade_in));
			}
			mProgressContainer.setVisibility(View.GONE);
			mListContainer.setVisibility(View.VISIBLE);
		} else {
			if (animate) {
				mProgressContainer.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), android.R.anim.fade_in));

				mListContainer.startAnimation(AnimationUtils.loadAnimation(
						getActivity(), android.R.anim.fade_out));
			}
			mProgressContainer.setVisibility(View.VISIBLE);
			mListContainer.setVisibility(View.GONE);
		}
	}
	
	protected View getEmptyView() {
		return mEmptyView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Attached here because the list and empty view only exist after onCreateView.
		getListView().setEmptyView(mEmptyView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.usual_list_view, container, false);

		// The list must use the android.R.id.list id so getListView can find it.
		ListView list = (ListView) root.findViewById(android.R.id.list);
		list.setVerticalFadingEdgeEnabled(false);
		
		mProgressContainer = root.findViewById(R.id.progress_container);
		mListContainer = root.findViewById(R.id.list_container);
		mEmptyView = root.findViewById(R.id.empty_view);

		return root;
	}

	@Override
	public void setListShown(boolean shown) {
		setListShown(shown, true);
	}

	@Override
	public void setListShownNoAnimation(boolean shown) {
		setListShown(shown, false);
	}
}
