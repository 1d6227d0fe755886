package hu.quarevo.android.olimpia.ui.fragment;

/**
 * Implemented by the activity hosting a SyncStatusUpdaterFragment to be told whether a sync is running.
 */
public interface SyncStatusUpdaterFragment$RefreshStatusable {
    /**
     * busy is true while a sync runs, false after it fails or finishes.
     */
    void updateRefreshStatus(boolean busy);
}
