/*
 * Lists one day's events: all of them, only Hungarian ones, those of the favourite sports, or one
 * sport's, as the fragment arguments choose. On activity creation it starts an EventRetriverTask
 * for that day and a cursor loader over the local event table; each load result drives the
 * adapter, the switch between progress and list, the scroll position and the empty-list message.
 * While the fragment is started, a Handler restarts the loader every ten seconds and remembers the
 * first visible row so the list does not jump. Tapping a live event opens the video player on its
 * channel stream.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belvilor.android.util.DeviceUtils;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.Event;
import hu.quarevo.android.olimpia.task.EventRetriverTask;
import hu.quarevo.android.olimpia.ui.activity.FavoriteSportPreferenceActivity;
import hu.quarevo.android.olimpia.ui.activity.PreferenceActivity;
import hu.quarevo.android.olimpia.ui.activity.VideoPlayerActivity;
import hu.quarevo.android.olimpia.widget.EventCursorAdapter;

import java.util.Calendar;
import java.util.Date;

public class EventListFragment extends CustomListFragment implements
		LoaderCallbacks<Cursor> {
	EventCursorAdapter mAdapter;
	private String mErrorText;
	private boolean mHasFavorites;
	/*
	 * Resources
	 */
	private EventRetriverTask mRetrieverTask;

	Handler mHandler = new Handler();

	// Periodically refreshes the list, keeping the scroll position
	Runnable mUpdateRunnable = new Runnable() {
		
		@Override
		public void run() {
			mFirstVisiblePosition = getListView().getFirstVisiblePosition();
			// Positions below one restore to the top; otherwise the first visible row is stored,
			// which onLoadFinished then selects.
			if (mFirstVisiblePosition < 1) {
				mFirstVisiblePosition = 0;
			}
			
			// Redraws the current rows right away, before the restarted query returns.
			mAdapter.notifyDataSetChanged();
			getListView().invalidateViews();
			
			// Same id 0 and the same arguments, so onCreateLoader rebuilds the same day query.
			getLoaderManager().restartLoader(0, getArguments(), EventListFragment.this);

			// Reposts itself every 10 000 ms until onStop removes it.
			mHandler.postDelayed(mUpdateRunnable, 10000L);
		}
	};

	/**
	 * Row to restore after each reload, 0 meaning the top; mUpdateRunnable writes it and
	 * onLoadFinished reads it.
	 */
	int mFirstVisiblePosition = 0;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity parent = getActivity();

		ListView listView = getListView();
		// The host activity must implement View.OnTouchListener or this cast throws.
		listView.setOnTouchListener((View.OnTouchListener) parent);

		mAdapter = new EventCursorAdapter(parent, null, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

		// set list adapter
		setListAdapter(mAdapter);
		// Starts on the progress view; onLoadFinished switches to the list.
		setListShown(false);

		Bundle args = getArguments();

		mRetrieverTask = new EventRetriverTask(parent.getApplicationContext(),
				this);

		// The arguments bundle is required here; a missing "dateSelected" falls back to the
		// current time, so today's events are fetched.
		long selectedDate = args.getLong("dateSelected",
				new Date().getTime());

		// start task
		if (DeviceUtils.hasHoneycomb()) {
			mRetrieverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					selectedDate);
		} else {
			mRetrieverTask.execute(selectedDate);
		}

		// load data
		getLoaderManager().initLoader(0, args, this);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Builds the day window in Unix seconds, from 00:00:00 to 23:59:59 local time, e.g. start
		// plus 86 399 on a day without a clock change; the division by 1000 also drops the
		// milliseconds that were not reset.
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(args.getLong("dateSelected", new Date().getTime()));
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		long timeFrom = from.getTimeInMillis() / 1000;

		from.set(Calendar.HOUR_OF_DAY, 23);
		from.set(Calendar.MINUTE, 59);
		from.set(Calendar.SECOND, 59);
		long timeTill = from.getTimeInMillis() / 1000;

		String sortOrder = "start_time ASC, end_time ASC";

		String where = null;
		String[] whereArgs = null;
		Uri eventItemUri = Event.CONTENT_URI;

		// The filters exclude each other and are tried in this order: Hungarian flag, favourites
		// flag, positive sport id, then every event of the day.
		Long sportId = args.getLong("sportId", 0);
		if (args.getBoolean("isHungarian", false)) {
			where = "start_time >= ? AND start_time <= ? AND is_hungarian = ?";

			whereArgs = new String[] { String.valueOf(timeFrom),
					String.valueOf(timeTill), "1" };
		} else if (args.getBoolean("isFavorites", false)) {
			// Favourites are picked through a sub-path of the event URI rather than through the
			// where clause.
			eventItemUri = Uri.withAppendedPath(eventItemUri, "/sport/favorite");

			where = "start_time >= ? AND start_time <= ?";

			whereArgs = new String[] { String.valueOf(timeFrom),
					String.valueOf(timeTill) };
		} else if (0 < sportId) {
			where = "sport_id = ? AND start_time >= ? AND start_time <= ?";
			whereArgs = new String[] { String.valueOf(sportId),
					String.valueOf(timeFrom), String.valueOf(timeTill) };

		} else {
			where = "start_time >= ? AND start_time <= ?";

			whereArgs = new String[] { String.valueOf(timeFrom),
					String.valueOf(timeTill) };
		}

		CursorLoader loader = new CursorLoader(
				getActivity().getApplicationContext(), eventItemUri,
				null, where, whereArgs, sortOrder); 
		// Content changes reach onLoadFinished at most once every two seconds.
		loader.setUpdateThrottle(2000L);
		return loader;
	}
	   
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root = (ViewGroup) super.onCreateView(inflater, container,
				savedInstanceState);

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(OlimpiaApplication.getInstance().getApplicationContext());
		// Read on each view creation; it picks the empty layout here and decides in onLoadFinished
		// whether the date-range messages apply.
		mHasFavorites = sp.getBoolean("hu.quarevo.android.olimpia.HAS_FAVORITE_SPORT", false);
		
		View emptyList;
		// In the favourites view with no favourites saved, the empty view offers a button to the
		// preference screen; every other case uses the plain empty layout with that button hidden.
		if (getArguments().getBoolean("isFavorites", false) && !mHasFavorites) {
			emptyList = inflater.inflate(R.layout.empty_favorites, root, false);
			Button button = (Button) emptyList.findViewById(R.id.go_to_favorites);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent;
					
					// On tablets the app's PreferenceActivity opens with an extra naming the
					// favourite-sport fragment; phones get the dedicated activity.
					if (DeviceUtils.isTablet(getActivity())) {
						intent = new Intent(getActivity(), PreferenceActivity.class);
						intent.putExtra(
								":android:show_fragment",
								FavoriteSportPreferenceFragment.class.getName());
					} else {
						intent = new Intent(getActivity(),
								FavoriteSportPreferenceActivity.class);
					}

					startActivity(intent);
				}
			});
		} else {
			emptyList = inflater.inflate(R.layout.empty_list, root, false);
			View favoriteBtn = emptyList.findViewById(R.id.go_to_favorites);
			favoriteBtn.setVisibility(View.GONE);
		}
		
		// The empty view from the parent layout is a container, and the chosen layout is added
		// inside it.
		ViewGroup emptyView = (ViewGroup) getEmptyView();
		emptyView.addView(emptyList);
		
		return root;
	}

	@Override
	public void onDestroyView() {
		if (null != mRetrieverTask) {
			// cancel(false) does not interrupt a running retrieval; AsyncTask then calls
			// onCancelled instead of onPostExecute.
			mRetrieverTask.cancel(false);
		}
		ListView listView = getListView();
		// Drops the activity listener set in onActivityCreated.
		listView.setOnTouchListener(null);

		super.onDestroyView();
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Only live events react to taps.
		if (mAdapter.isLiveEvent(position)) {
			Cursor cursor = (Cursor) mAdapter.getItem(position);

			String channel = cursor.getString(cursor.getColumnIndex("channel"));

			Intent intent = new Intent(getActivity(),
					VideoPlayerActivity.class);
			// Builds a relative stream path from the current time in milliseconds and the
			// lower-cased channel, e.g. channel "Xy" gives stream/<millis>/xy.
			intent.putExtra("url", "stream/"
					+ System.currentTimeMillis() + "/"
					+ channel.toLowerCase());
			intent.putExtra("type", "stream");
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		mAdapter.swapCursor(cursor);

		boolean isEmpty = mAdapter.getCount() <= 0;
		// The progress view stays only while the list is empty and the retriever has not finished;
		// after the task finishes an empty result shows the empty message.
		boolean isExecuted = (null != mRetrieverTask
				&& AsyncTask.Status.FINISHED == mRetrieverTask.getStatus());

		/*
		 * Show content or progress, animated only if fragment is resumed
		 */
		if (isEmpty && !isExecuted) {
			// Animates only when the fragment is resumed.
			if (this.isResumed()) {
				setListShown(false);
			} else {
				setListShownNoAnimation(false);
			}
		} else {
			if (this.isResumed()) {
				setListShown(true);
			} else {
				setListShownNoAnimation(true);
			}
		}
		
		// Jumps to the first active event when it lies below the remembered row, else restores the
		// remembered row if it still exists: first active 7 with remembered 3 selects 7, first
		// active 2 with remembered 3 selects 3.
		int firstActiveEvent = mAdapter.getFirstActivePosition();

		if (firstActiveEvent > mFirstVisiblePosition) {
			setSelection(firstActiveEvent);
		} else if (mFirstVisiblePosition < mAdapter.getCount()) {
			setSelection(mFirstVisiblePosition);
		}

		/*
		 * Choose the empty list message
		 */
		Bundle arguments = getArguments();
		if (null != arguments) {
			// Rebuilds the same day window as onCreateLoader to check it against the configured
			// range.
			Calendar from = Calendar.getInstance();
			from.setTimeInMillis(arguments.getLong("dateSelected",
					new Date().getTime()));
			from.set(Calendar.HOUR_OF_DAY, 0);
			from.set(Calendar.MINUTE, 0);
			from.set(Calendar.SECOND, 0);
			long timeFrom = from.getTimeInMillis() / 1000;

			from.set(Calendar.HOUR_OF_DAY, 23);
			from.set(Calendar.MINUTE, 59);
			from.set(Calendar.SECOND, 59);
			long timeTill = from.getTimeInMillis() / 1000;

			Long sportId = arguments.getLong("sportId", 0);

			if (arguments.getBoolean("isHungarian", false)) {
				mErrorText = getString(R.string.message_no_hungarians);
			} else if (arguments.getBoolean("isFavorites", false)) {
				mErrorText = getString(R.string.message_no_favorites);
			} else if (0 < sportId) {
				mErrorText = getString(R.string.message_empty_event_list_single);
			} else {
				mErrorText = getString(R.string.message_empty_event_list);
			}

			// These integer resources are compared in seconds with the day window; a day starting
			// before min_time or ending after max_time gets the no-older or no-newer message
			// instead.
			int minTime = getResources().getInteger(R.integer.min_time);
			int maxTime = getResources().getInteger(R.integer.max_time);
			if (timeFrom < minTime) {
				// Except in the favourites view with no favourites saved, where the favourites
				// message stays.
				if (!arguments.getBoolean("isFavorites", false) || mHasFavorites) {
					mErrorText = getString(R.string.message_no_older_games);
				}
			} else if (maxTime < timeTill) {
				if (!arguments.getBoolean("isFavorites", false) || mHasFavorites) {
					mErrorText = getString(R.string.message_no_newer_games);
				}
			}
			
			TextView errorMsgView = (TextView) getEmptyView().findViewById(R.id.empty_error_message);
			errorMsgView.setText(mErrorText);
		}
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		mAdapter.swapCursor(null);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs the refresh at once, which also restarts the loader, then every ten seconds.
		mHandler.post(mUpdateRunnable);
	}

	@Override
	public void onStop() {
		// Stops the refresh before the views can go away.
		mHandler.removeCallbacks(mUpdateRunnable);
		super.onStop();
	}
}
