package hu.quarevo.android.olimpia.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.actionbarsherlock.view.Window;
import com.belvilor.android.data.prefs.EditorUtils;
import com.belvilor.android.provider.BatchException;

import hu.quarevo.android.olimpia.data.executor.LocalExecutor;
import hu.quarevo.android.olimpia.data.handler.local.ParticipantLocalDataHandler;
import hu.quarevo.android.olimpia.data.handler.local.SportLocalDataHandler;
import hu.quarevo.android.olimpia.service.RemoteSyncService;
import hu.quarevo.android.olimpia.ui.fragment.HomeFragment;
import hu.quarevo.android.olimpia.ui.fragment.SyncStatusUpdaterFragment;

/**
 * The launcher: hosts the home screen. On the first run it seeds the sports and participants from
 * the bundled assets; then it starts a sync, showing it as busy in the action bar.
 */
public class HomeActivity extends BaseActivity implements SyncStatusUpdaterFragment.RefreshStatusable {

    /**
     * Log tag for seeding failures.
     */
    private static final String DEBUG_TAG = "HomeActivity";
    /**
     * Preferences file holding only the "seeded" flag.
     */
    private static final String PREFS_NAME = "home";
    private static final String SEEDED = "seeded";

    /**
     * Kept across recreation by tag; its receiver is handed to the sync service.
     */
    private SyncStatusUpdaterFragment mSyncStatusUpdaterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and any content view, as window features must be, so the
        // action bar can show a busy spinner.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentFragment(savedInstanceState, new HomeFragment());

        FragmentManager fm = getSupportFragmentManager();
        // Reuses the status fragment the manager already holds, so recreation does not add a
        // second one.
        mSyncStatusUpdaterFragment = (SyncStatusUpdaterFragment) fm.findFragmentByTag(SyncStatusUpdaterFragment.DEBUG_TAG);
        if (mSyncStatusUpdaterFragment == null) {
            mSyncStatusUpdaterFragment = new SyncStatusUpdaterFragment();
            fm.beginTransaction().add(mSyncStatusUpdaterFragment, SyncStatusUpdaterFragment.DEBUG_TAG).commit();
        }
        // Seeding and the sync start only on a fresh start, not on recreation.
        if (savedInstanceState == null) {
            new SeedTask(getApplicationContext()).execute();
        }
    }

    @Override
    public void updateRefreshStatus(boolean busy) {
        // Shows or hides the action bar's spinner.
        setSupportProgressBarIndeterminateVisibility(busy);
    }

    /** Seeds the database on the first run, then starts the sync. */
    private class SeedTask extends AsyncTask<Void, Void, Void> {

        private final Context mContext;

        SeedTask(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Mode 0 is private to the app.
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, 0);
            if (!prefs.getBoolean(SEEDED, false)) {
                LocalExecutor executor = new LocalExecutor(mContext.getContentResolver(), mContext.getResources());
                try {
                    executor.execute(mContext, "sports.json", new SportLocalDataHandler(mContext));
                    executor.execute(mContext, "participants.json", new ParticipantLocalDataHandler(mContext));
                    // The flag is saved only after both files have loaded. If either fails, it
                    // stays false and the next fresh start seeds again.
                    EditorUtils.save(prefs.edit().putBoolean(SEEDED, true));
                } catch (BatchException e) {
                    // Seeding failures are only logged; onPostExecute still starts the sync.
                    Log.e(DEBUG_TAG, "Problem seeding the database", e);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Intent intent = new Intent(mContext, RemoteSyncService.class);
            // The service gets the status fragment's receiver to report through.
            intent.putExtra(RemoteSyncService.EXTRA_STATUS_RECEIVER, mSyncStatusUpdaterFragment.getReceiver());
            mContext.startService(intent);
        }
    }
}
