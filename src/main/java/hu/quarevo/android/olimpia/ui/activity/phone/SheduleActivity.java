/*
 * Keeps the chosen day and filter in two fields that are saved across recreation. Each change
 * rebuilds an EventListFragment from them in showEvents. The sport spinner gets its own cursor of
 * the current games' sports and matters only under the sport filter. While resumed, the screen
 * listens for the media player service's local status broadcasts and asks for one at once, so the
 * radio item is shown and checked from the latest state.
 */
package hu.quarevo.android.olimpia.ui.activity.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import hu.quarevo.android.olimpia.OlimpiaApplication;
import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.data.table.Sport;
import hu.quarevo.android.olimpia.service.MediaPlayerService;
import hu.quarevo.android.olimpia.ui.activity.BaseActivity;
import hu.quarevo.android.olimpia.ui.fragment.EventListFragment;
import hu.quarevo.android.olimpia.ui.fragment.dialog.SetReminderDialogFragment;
import hu.quarevo.android.olimpia.ui.fragment.dialog.SheduleDatePickerDialogFragment;
import hu.quarevo.android.olimpia.util.DateUtils;
import hu.quarevo.android.olimpia.widget.FilterAdapter;
import hu.quarevo.android.olimpia.widget.SportFilterAdapter;

/**
 * The broadcast schedule of one day. The action bar's list picks the filter (all, Hungarian,
 * favourite sports, one sport from the sport spinner); the date opens the calendar; the menu sets
 * the reminder and starts or stops the radio.
 */
public class SheduleActivity extends BaseActivity implements View.OnTouchListener,
        SheduleDatePickerDialogFragment.OnDateSelectedListener, ActionBar.OnNavigationListener {

    /**
     * These values are positions in the action bar's filter list; position 0 shows all events.
     */
    private static final int FILTER_HUNGARIAN = 1;
    private static final int FILTER_FAVORITES = 2;
    private static final int FILTER_SPORT = 3;

    /**
     * The selected day as epoch milliseconds; the current time on a fresh start.
     */
    private long mDateSelected;
    /**
     * Navigation position of the current filter; saved under "filter".
     */
    private int mFilter;
    private TextView mDateView;
    private Spinner mSportSpinner;

    /** The player's last reported state, and whether a video holds it. */
    private int mPlayerState = MediaPlayerService.STATE_STOPPED;
    /**
     * Hides the radio item while set, as the last status broadcast reported.
     */
    private boolean mForceRadioHide;

    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without "state" counts as stopped.
            mPlayerState = intent.getIntExtra("state", MediaPlayerService.STATE_STOPPED);
            mForceRadioHide = intent.getBooleanExtra("forceRadioHide", false);
            // The menu is rebuilt so onPrepareOptionsMenu applies the new state.
            supportInvalidateOptionsMenu();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shedule);
        mDateSelected = savedInstanceState != null ? savedInstanceState.getLong("dateSelected")
                : System.currentTimeMillis();
        mFilter = savedInstanceState != null ? savedInstanceState.getInt("filter") : 0;

        mDateView = (TextView) findViewById(R.id.shedule_date);
        mDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new SheduleDatePickerDialogFragment().show(getSupportFragmentManager(), "datePicker");
            }
        });

        // This cursor is handed to the spinner's adapter.
        Cursor sports = getContentResolver().query(Sport.CONTENT_URI,
                new String[] { Sport._ID, Sport.NAME, Sport.IMAGE_PHOTO }, Sport.IS_PARALYMPICS + " = ?",
                new String[] { OlimpiaApplication.isParalympics() ? "1" : "0" }, Sport.DEFAULT_SORT_ORDER);
        mSportSpinner = (Spinner) findViewById(R.id.shedule_sport);
        mSportSpinner.setAdapter(new SportFilterAdapter(this, sports, 0));
        mSportSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner change matters only under the sport filter; otherwise the list is left
                // alone.
                if (mFilter == FILTER_SPORT) {
                    showEvents();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(
                new FilterAdapter(this, getResources().getStringArray(R.array.shedule_filter_array)), this);
        // onNavigationItemSelected ignores a position equal to mFilter, so restoring the selection
        // here does not rebuild the list.
        actionBar.setSelectedNavigationItem(mFilter);

        // A recreated screen keeps its restored event list and only needs the date label.
        if (savedInstanceState == null) {
            showEvents();
        } else {
            mDateView.setText(DateUtils.getLocalizedDate(mDateSelected));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("dateSelected", mDateSelected);
        outState.putInt("filter", mFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered while resumed and unregistered in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(mStatusReceiver,
                new IntentFilter(MediaPlayerService.ACTION_SEND_STATUS_UPDATE));
        // Asks the service for its state at once, so the radio item need not wait for the next
        // broadcast.
        startService(new Intent(MediaPlayerService.ACTION_GET_STATUS_UPDATE).setClass(this, MediaPlayerService.class));
    }

    @Override
    protected void onDestroy() {
        // Closes the sports cursor of the sport filter.
        ((SportFilterAdapter) mSportSpinner.getAdapter()).changeCursor(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mStatusReceiver);
        super.onPause();
    }

    /** Shows the events of the selected day with the chosen filter. */
    private void showEvents() {
        mDateView.setText(DateUtils.getLocalizedDate(mDateSelected));
        // The spinner is shown only under the sport filter.
        mSportSpinner.setVisibility(mFilter == FILTER_SPORT ? View.VISIBLE : View.GONE);

        Bundle arguments = new Bundle();
        arguments.putLong("dateSelected", mDateSelected);
        arguments.putBoolean("isHungarian", mFilter == FILTER_HUNGARIAN);
        arguments.putBoolean("isFavorites", mFilter == FILTER_FAVORITES);
        // A sport id of 0 is passed under every other filter.
        arguments.putLong("sportId", mFilter == FILTER_SPORT ? mSportSpinner.getSelectedItemId() : 0);
        EventListFragment fragment = new EventListFragment();
        fragment.setArguments(arguments);
        // Replacing drops the previous list, so only one event list is ever in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.shedule_container, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // Picking the filter already shown changes nothing.
        if (itemPosition != mFilter) {
            mFilter = itemPosition;
            showEvents();
        }
        return true;
    }

    @Override
    public void onDateSelected(long date) {
        // The new day is shown with the current filter.
        mDateSelected = date;
        showEvents();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the view's own handling.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_reminder, menu);
        getSupportMenuInflater().inflate(R.menu.menu_radio, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem radio = menu.findItem(R.id.menu_radio);
        radio.setVisible(!mForceRadioHide);
        // The item stays checked from the start of preparation until the player stops.
        radio.setChecked(isRadioOn());
        return super.onPrepareOptionsMenu(menu);
    }

    private boolean isRadioOn() {
        // Preparing counts as on, so tapping while a stream starts sends the stop action.
        return mPlayerState == MediaPlayerService.STATE_PLAYING || mPlayerState == MediaPlayerService.STATE_PREPARING;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_reminder) {
            new SetReminderDialogFragment().show(getSupportFragmentManager(), "reminder");
            return true;
        } else if (item.getItemId() == R.id.menu_radio) {
            Intent intent = new Intent().setClass(this, MediaPlayerService.class);
            // The menu item toggles: it stops the radio when on and starts it otherwise.
            if (isRadioOn()) {
                intent.setAction(MediaPlayerService.ACTION_STOP);
            } else {
                intent.setAction(MediaPlayerService.ACTION_URL);
                // The service receives the base URL, the type and the quality as extras.
                intent.putExtra("baseUrl", getString(R.string.radio_url));
                intent.putExtra("type", "radio");
                intent.putExtra("quality", 2);
            }
            startService(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
