package hu.quarevo.android.olimpia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;

import hu.quarevo.android.olimpia.receiver.DetachableResultReceiver;
import hu.quarevo.android.olimpia.service.RemoteSyncService;

/**
 * Retained headless fragment that tracks the sync status and reports it to its activity.
 */
public class SyncStatusUpdaterFragment extends Fragment implements DetachableResultReceiver.Receiver {

    /**
     * Implemented by the activity hosting a SyncStatusUpdaterFragment to be told whether a sync is running.
     */
    public interface RefreshStatusable {
        /**
         * busy is true while a sync runs, false after it fails or finishes.
         */
        void updateRefreshStatus(boolean busy);
    }

    public static final String DEBUG_TAG = "SyncStatusUpdaterFragment";

    private DetachableResultReceiver mReceiver;
    private boolean mSyncing = false;

    /**
     * Pass this receiver to the sync service; results reach onReceiveResult on the UI thread.
     */
    public DetachableResultReceiver getReceiver() {
        return mReceiver;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Reports the retained state to the new activity after a configuration change, so its
        // refresh indicator matches a sync still running.
        super.onActivityCreated(savedInstanceState);

        ((RefreshStatusable) getActivity()).updateRefreshStatus(mSyncing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep this fragment across configuration changes
        setRetainInstance(true);

        // The Handler is created on the UI thread, so results are delivered there
        mReceiver = new DetachableResultReceiver(new Handler());
        mReceiver.setReceiver(this);
    }

    /**
     * Callback from the receiver created in onCreate; updates the activity's refresh status.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        switch (resultCode) {
            case RemoteSyncService.STATUS_RUNNING:
                // sync running
                mSyncing = true;
                break;
            case RemoteSyncService.STATUS_ERROR:
                // sync failed
                mSyncing = false;
                // Failure results must carry EXTRA_TEXT for the log message.
                Log.e(DEBUG_TAG, resultData.getString(Intent.EXTRA_TEXT));
                break;
            case RemoteSyncService.STATUS_FINISHED:
                // sync finished
                mSyncing = false;
                break;
        }

        // Results arriving while detached between activities still update mSyncing, which the next
        // activity gets in onActivityCreated.
        if (getActivity() != null) {
            ((RefreshStatusable) getActivity()).updateRefreshStatus(mSyncing);
        }
    }
}
