/*
 * Shows the six best-ranked participants of the current games in a list and reports the row id of
 * a tapped participant to the host activity. onActivityCreated builds an adapter with no cursor,
 * hides the list behind its progress state and starts loader 0. onCreateLoader builds the ranking
 * query, onLoadFinished hands the cursor to the adapter and reveals the list, and onLoaderReset
 * detaches the cursor again. The host activity must implement OnParticipantSelectedListener.
 */
package hu.quarevo.android.olimpia.ui.fragment.phone;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.Participant;
import hu.quarevo.android.olimpia.ui.fragment.CustomListFragment;
import hu.quarevo.android.olimpia.ui.iface.OnParticipantSelectedListener;
import hu.quarevo.android.olimpia.widget.ParticipantRankingCursorAdapter;

public class RankingFragment extends CustomListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Starts without a cursor, takes each loaded cursor in onLoadFinished and is emptied again in
	 * onLoaderReset.
	 */
	private ParticipantRankingCursorAdapter mAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		final FragmentActivity activity = getActivity();
		
		mAdapter = new ParticipantRankingCursorAdapter(activity, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
		
		setListAdapter(mAdapter);
		// Keeps the progress state on screen until the first cursor arrives in onLoadFinished.
		setListShown(false);
		
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

		// The custom empty layout is inflated without attaching it, then added to the superclass's
		// empty container, which must be a ViewGroup.
		View emptyView = inflater.inflate(R.layout.empty_view_ranking, rootView, false);
		((TextView)emptyView.findViewById(R.id.empty_text)).setText(R.string.empty_ranking);
		((ViewGroup)getEmptyView()).addView(emptyView);

		return rootView;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		((OnParticipantSelectedListener)getActivity()).onParticipantSelected(id);
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// This is called when a new Loader needs to be created.
		
		String[] cursorColumns = {
				"_id",
				"name",
				"sport_image",
				"sport_name",
				"ranking_rank"
		};
		
		// Keeps ranks 1 to 6 inclusive, so rows with rank 0 or below, or rank 7 or above, are
		// dropped. Only rows of the games currently selected are kept, with 1 for Paralympic and 0
		// otherwise.
		String selection = "ranking_rank <= 6 AND ranking_rank > 0 AND is_paralympics = "+(OlimpiaApplication.isParalympics() ? "1" : "0");
		
		// Sorted by rank, and tied ranks are ordered by name, so two participants on rank 3 appear
		// alphabetically.
		CursorLoader cursorLoader = new CursorLoader(getActivity().getApplicationContext(), Participant.CONTENT_URI, cursorColumns, selection, null, "ranking_rank ASC, name ASC");
		cursorLoader.setUpdateThrottle(2000L); //2 seconds
		
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader loader, Cursor newCursor) {
		// Set the new data in the adapter.
		mAdapter.swapCursor(newCursor);
		
		// The list should now be shown.
		if (isResumed()) {
			// Animates the list in only when the fragment is resumed; otherwise it appears at
			// once.
			setListShown(true);
		} else {
			setListShownNoAnimation(true);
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
