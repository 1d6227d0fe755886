package hu.quarevo.android.olimpia.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import hu.quarevo.android.olimpia.data.executor.RemoteExecutor;
import hu.quarevo.android.olimpia.data.handler.remote.GalleryRemoteDataHandler;
import hu.quarevo.android.olimpia.data.handler.remote.MedalTableRemoteDataHandler;
import hu.quarevo.android.olimpia.data.handler.remote.NewsRemoteDataHandler;
import hu.quarevo.android.olimpia.data.handler.remote.ParticipantRemoteDataHandler;
import hu.quarevo.android.olimpia.data.handler.remote.RankingRemoteDataHandler;
import hu.quarevo.android.olimpia.data.handler.remote.SportRemoteDataHandler;
import hu.quarevo.android.olimpia.data.handler.remote.VideoRemoteDataHandler;

/**
 * IntentService handles intents one at a time on a worker thread, so syncs never overlap.
 */
public class RemoteSyncService extends IntentService {
	/** Helper Log tag for debugg traces */
	private static final String DEBUG_TAG = "RemoteSyncService";

	/** Optional ResultReceiver extra told STATUS_RUNNING, then STATUS_FINISHED or STATUS_ERROR. */
	public static final String EXTRA_STATUS_RECEIVER = "hu.quarevo.android.olimpia.extra.STATUS_RECEIVER";
	public static final int STATUS_RUNNING = 1;
	/** Sent with the failure as Intent.EXTRA_TEXT. */
	public static final int STATUS_ERROR = 2;
	public static final int STATUS_FINISHED = 3;
	
	/**
	 * The executor is created in onCreate and shared by every intent this instance handles.
	 */
	private RemoteExecutor mRemoteExecutor;

	/**
	 * Default Empty Constructor
	 */
	public RemoteSyncService() {
		super("RemoteSyncService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ContentResolver resolver = getContentResolver();
		mRemoteExecutor = new RemoteExecutor(resolver);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The sync always runs in the fixed order listed below, one handler after another.
		Log.d(DEBUG_TAG, "onHandleIntent(intent=" + intent.toString() + ")");
		// Retrieve context for future use
        Context context = this.getApplicationContext();
        // Retrieve default network manager for checking, if there is
        // active network connection
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // A null network info counts as "try anyway"; only an existing, unconnected network skips
        // the sync.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // Check if network connection exists.
        // If no network connection exists, skip the sync.
		if(networkInfo != null && !networkInfo.isConnectedOrConnecting()) {
			// nothing to do without a connection
		} else {
			final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_STATUS_RECEIVER);
			if (receiver != null) {
				receiver.send(STATUS_RUNNING, Bundle.EMPTY);
			}
			try {				
				// The timing covers the whole sequence and is logged only if every step succeeds.
				long start = System.currentTimeMillis();
				// Sync all local information with remote. 
				mRemoteExecutor.execute(new SportRemoteDataHandler(context));
				// An exception in one handler skips all the handlers after it.
				Log.d(DEBUG_TAG, "remote sport sync finished");

				mRemoteExecutor.execute(new ParticipantRemoteDataHandler(context));
				Log.d(DEBUG_TAG, "remote participant sync finished");

				mRemoteExecutor.execute(new RankingRemoteDataHandler(context));
				Log.d(DEBUG_TAG, "remote ranking sync finished");
				
				// medal table remote sync 
				mRemoteExecutor.execute(new MedalTableRemoteDataHandler(context));
				Log.d(DEBUG_TAG, "remote medal sync finished");
				
				// news remote sync
				mRemoteExecutor.execute(new NewsRemoteDataHandler(context));
				Log.d(DEBUG_TAG, "remote news sync finished");
				
				// video remote sync
				mRemoteExecutor.execute(new VideoRemoteDataHandler(context));
				Log.d(DEBUG_TAG, "remote video sync finished");
				
				// gallery remote sync
				mRemoteExecutor.execute(new GalleryRemoteDataHandler(context));
				Log.d(DEBUG_TAG, "remote gallery sync finished");
				
				long stop =  System.currentTimeMillis();
				Log.d(DEBUG_TAG, "remote sync took " + (stop - start) + "ms");	
				if (receiver != null) {
					receiver.send(STATUS_FINISHED, Bundle.EMPTY);
				}
			} catch (Exception e) {
				// Failures are logged and reported to the status receiver; no retry happens.
				Log.e(DEBUG_TAG, "Problem while syncing", e);
				if (receiver != null) {
					final Bundle data = new Bundle();
					data.putString(Intent.EXTRA_TEXT, e.toString());
					receiver.send(STATUS_ERROR, data);
				}
			}			
			
			// This line is logged whether the sync succeeded or failed.
			Log.d(DEBUG_TAG, "Remote sync finished");
		}
	}
}
