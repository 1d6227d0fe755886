package hu.quarevo.android.olimpia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.SurfaceHolder;

import com.belvilor.android.media.AudioFocusHelper;
import com.belvilor.android.media.MediaButtonHelper;
import com.belvilor.android.media.MusicFocusable;
import com.belvilor.android.util.DeviceUtils;
import com.belvilor.android.wifi.WifiLocker;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.iface.MediaPlayerObserver;
import hu.quarevo.android.olimpia.receiver.MediaStreamIntentReceiver;
import hu.quarevo.android.olimpia.service.binder.LocalBinder;
import hu.quarevo.android.olimpia.task.MediaStreamRetrieverTask;
import hu.quarevo.android.olimpia.ui.activity.VideoPlayerActivity;
import hu.quarevo.android.olimpia.ui.activity.tablet.SheduleActivity;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Media Player service 
 */
public class MediaPlayerService extends Service implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MusicFocusable,
		MediaStreamRetrieverTask.MediaStreamPreparedListener, MediaPlayer.OnInfoListener {
	// Debug log TAG
	private static final String DEBUG_TAG = "MediaStreamService";

	// media stream plyer states
	public static final int STATE_RETRIEVING = 1;
	/**
	 * Stopped means no player is prepared; a play request from this state begins preparation
	 * through startStream().
	 */
	public static final int STATE_STOPPED = 2;
	public static final int STATE_PREPARING = 3;
	public static final int STATE_PLAYING = 4;
	public static final int STATE_PAUSED = 5;

	// AUDIO FOCUS SETTINGS
	enum AudioFocus {
		/**
		 * The no-duck state silences the player but leaves the service state unchanged.
		 */
		NoFocusNoDuck, // we don't have audio focus, and can't duck
		/**
		 * The can-duck state plays at DUCK_VOLUME.
		 */
		NoFocusCanDuck, // we don't have focus, bt can play pretty quietly
		/**
		 * Full focus restores volume 1.0.
		 */
		Focused // we have full audio focus
	}

	/**
	 * Service binding object
	 */
	private final IBinder mBinder = new LocalBinder(this);

	// player
	private MediaPlayer mPlayer = null;

	// helporbjects
	private AudioFocusHelper mAudioFocusHelper = null;

	// player status. Used to check the player status
	private int mState = STATE_RETRIEVING;

	// current audio focus value
	private AudioFocus mAudioFocus = AudioFocus.NoFocusNoDuck;

	// flag indicating the media stream was just retrieved from server, and
	// should be played
	// immediatley when it's ready
	private boolean mStartPlayingAfterRetrieve = false;

	// we have to hold on to a Wifi lock whenever we're playing
	// so that the media stream play can continue with wifi screen off
	private WifiLocker mWifiLock;

	// android notification manager
	private NotificationManager mNotificationManager;

	// media button receiver component name to be used by the AudioManager to
	// register
	// for media buttons
	private ComponentName mMediaButtonReceiverComponent;

	// android audio manager
	private AudioManager mAudioManager;

	/** Udiovideo surface holder */
	private SurfaceHolder mSurfaceHolder;

	// android notification
	private Notification mNotification = null;

	// Media Stream retriever helper service
	private MediaStreamRetrieverTask mRetriever;

	/** Currently selected stream quality index */
	private int mSelectedQuality;

	/**
	 * List of media player observers
	 * 
	 */
	private List<MediaPlayerObserver> mPlayerObservers;

	/** Current type of notification */
	private String mNotificationType = "radio";

	/**
	 * 
	 * @param observer
	 *            Add observer to internal list
	 */
	public void addPlayerObserver(MediaPlayerObserver observer) {
		// if not contains the observer, add it to the list
		if (!mPlayerObservers.contains(observer))
			mPlayerObservers.add(observer);
	}

	/**
	 * This is the main entry point in this class. Depending on the inbound
	 * intents action, different action will be handled:
	 * <ul>
	 * <li>ACTION_TOGGLE_PLAYBACK => @link #processTogglePlaybackRequest()</li>
	 * <li>ACTION_PLAY => @link #processPlayRequest()</li>
	 * <li>ACTION_PAUSE => @link #processPauseRequest()</li>
	 * <li>ACTION_STOP => @link #processStopRequest()</li>
	 * <li>ACTION_REWIND => @link #processRewindRequest()</li>
	 * <li>ACTION_URL => @link #processAddRequest(Intent)</li>
	 * <li>ACTION_GET_STATUS_UPDATE => @link #processStatusUpdateRequest()</li>
	 * </ul>
	 * {@inheritDoc}
	 * 
	 * @param intent
	 * @param flags
	 * @param startId
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is dereferenced without a null check, so this method assumes it is always
		// called with an intent, which START_NOT_STICKY makes likely.
		Log.d(DEBUG_TAG, "onStartCommand(intent=" + intent.toString() + ")");

		// An intent without an action would throw here; unknown actions fall through and do
		// nothing.
		String action = intent.getAction();
		if (action.equals(ACTION_TOGGLE_PLAYBACK))
			processTogglePlaybackRequest();
		else if (action.equals(ACTION_PLAY))
			processPlayRequest();
		else if (action.equals(ACTION_PAUSE))
			processPauseRequest();
		else if (action.equals(ACTION_STOP))
			processStopRequest();
		else if (action.equals(ACTION_REWIND))
			processRewindRequest();
		else if (action.equals(ACTION_URL))
			processAddRequest(intent);
		else if (action.equals(ACTION_GET_STATUS_UPDATE))
			processStatusUpdateRequest();

		// START_NOT_STICKY means the system does not restart the service after killing it, so
		// playback is lost until a new command arrives.
		return START_NOT_STICKY;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// The lock is created once here; startStream acquires it and relaxResources releases it,
		// each checking isHeld() first so neither runs twice.
		mWifiLock = new WifiLocker(getApplicationContext());

		// Initializest android notification manager
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// initialize android audio manager for foward back buttons and audio
		// focus
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Audio focus helper initialization
		this.mAudioFocusHelper = new AudioFocusHelper(
				this.getApplicationContext(), this);

		// Get the media button receiver component needed by the AudioManager
		// in order to register to media button events
		mMediaButtonReceiverComponent = new ComponentName(
				this, MediaStreamIntentReceiver.class);

		// initialize player observer list
		mPlayerObservers = new Vector<MediaPlayerObserver>();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return mBinder;
	}

	@Override
	public void onDestroy() {
		// The state is set before releasing, so any status read during teardown already reports
		// stopped.
		mState = STATE_STOPPED;
		relaxResources(true);
		giveUpAudioFocus();
		super.onDestroy();
	}

	/**
	 * Stops player
	 */
	public void stopPlay() {
		processStopRequest();
	}

	/**
	 * Pauses player
	 */
	public void pausePlay() {
		processPauseRequest();
	}

	/**
	 * Starts player
	 */
	public void startPlay() {
		processPlayRequest();
	}

	/**
	 * Starts player with the media stream source specified in the intent
	 * 
	 * @param i
	 *            Intent containing the parameters for retrieveing the media
	 *            stream URL (base URL, quality etc.)
	 */
	public void startPlay(Intent i) {
		processAddRequest(i);
	}

	////// BEGIN - Player Interface methods

	/**
	 * 
	 * @param holder
	 */
	public void setDisplay(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		// A player that already exists takes the new surface at once.
		if (mPlayer != null)
			mPlayer.setDisplay(holder);
	}

	/**
	 * Return player status
	 * 
	 * @return
	 */
	public int getPlayerStatus() {
		return mState;
	}

	public void setPosition(int position) {
		// Seeking is only issued when a prepared player exists; in the other states mPlayer may be
		// null or unprepared.
		if (mState == STATE_PAUSED || mState == STATE_PLAYING)
			mPlayer.seekTo(position);
	}

	public int getPosition() {
		// -1 is returned whenever the player is absent or not actively playing, including while
		// paused.
		return (mPlayer != null && mPlayer.isPlaying()) ? mPlayer
				.getCurrentPosition() : -1;
	}

	public int getDuration() {
		return (mPlayer != null && mPlayer.isPlaying()) ? mPlayer.getDuration()
				: -1;
	}

	//////// End - Player interface methods

	/**
	 * Initializes a new retriever task and starts it with the given parameters
	 * in the Intent
	 * 
	 * @param i
	 *            the intend containing the parameters required to retrieve the
	 *            media stream URL
	 */
	private synchronized void processAddRequest(Intent i) {
		// set the player to retrieving mode and start the stream retriever
		// process
		mState = STATE_RETRIEVING;

		// Retrieve URL post parameter from the intent and initialize the
		// different retriever task to be executed
		String queryUrl = i.getStringExtra("baseUrl");
		// May be null if the caller omits "type", and setUpAsForeground and updateNotification
		// call equals on it.
		mNotificationType = i.getStringExtra("type");
		// The quality value is kept for getMediaUrl later; the default is 2, so a missing extra
		// gives "hq".
		mSelectedQuality = i.getIntExtra("quality", 2);
		// Example: a baseUrl of ".../live" with quality 3 becomes ".../live?type=hd"; any value
		// outside 1 to 3 falls back to "hq".
		switch (mSelectedQuality) {
		case 1:
			queryUrl += "?type=lq";
			break;
		case 2:
			queryUrl += "?type=hq";
			break;
		case 3:
			queryUrl += "?type=hd";
			break;
		default:
			queryUrl += "?type=hq";
			break;
		}

		// Initialize a new retriever task
		mRetriever = new MediaStreamRetrieverTask(
				this.getApplicationContext(), this);
		// Start retriever task in a seperate thread
		if (DeviceUtils.hasHoneycomb())
			mRetriever.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					queryUrl);
		else
			new Thread(mRetriever.getTaskAsRunnable(queryUrl)).start();

		// start playing the stream as soon as it was retrieved
		mStartPlayingAfterRetrieve = true;
	}

	/**
	 * Processes the pause request
	 */
	private synchronized void processPauseRequest() {
		// While retrieving, no player exists yet, so a pause only cancels the automatic start that
		// onMediaStreamPrepared would perform.
		if (mState == STATE_RETRIEVING) {
			// If we are still retrieving, we will stop the next time we have
			// the media stream
			// retrieved
			mStartPlayingAfterRetrieve = false;
			return;
		}

		if (mState == STATE_PLAYING) {
			// Pause media player and cancel the 'foreground service' state.
			mState = STATE_PAUSED;
			// Paused keeps the MediaPlayer, so a later play resumes without preparing again.
			mPlayer.pause();
			// false keeps the player but drops the foreground notification and the wifi lock.
			relaxResources(false); // while paused, goes to_ background
									// (non-foreground service)
			informReceivers();
		}
	}

	private synchronized void processPlayRequest() {
		// A play request during retrieval only re-arms the flag; onMediaStreamPrepared does the
		// actual start.
		if (mState == STATE_RETRIEVING) {
			// if we are still required media stream, ask for the stream in fetcher task
			// part, will play as soon as it gets ready
			mStartPlayingAfterRetrieve = true;
		} else {
			// request the audio focus before playing
			tryToGetAudioFocus();
			
			// if we don't have media stream retrieved, start retrieving
			// part
			if (mState == STATE_STOPPED) {
				// Stopped means mRetriever already holds a URL, so a new player is prepared from
				// it.
				startStream();
			} else if (mState == STATE_PAUSED) {
				// Paused resumes the existing player; configAndStartMediaPlayer may still hold it
				// silent if focus was not gained. The wifi lock dropped by the pause is taken again.
				mState = STATE_PLAYING;
				setUpAsForeground(getString(R.string.radio_playing));
				configAndStartMediaPlayer();
				if (!mWifiLock.isHeld())
					mWifiLock.acquire();
			}
		}
	}

	/**
	 * Sets playerposition to the beginning
	 */
	private synchronized void processRewindRequest() {
		// This has effect only when paused or playing, because setPosition ignores other states.
		setPosition(0);
	}

	/**
	 * Updates the service status by using the binded local broadcastreceiver
	 * and android local broadcast manager send a broadcast to update
	 */
	private synchronized void processStatusUpdateRequest() {
		informReceivers();
	}


	/**
	 * 
	 */
	private synchronized void processStopRequest() {
		// A non-forced stop does nothing while retrieving or preparing.
		processStopRequest(false);
	}

	/**
	 * 
	 * @param force
	 *            flag set to true will always stop
	 */
	private synchronized void processStopRequest(boolean force) {
		// force bypasses the state check, so a stop can also cancel retrieving or preparing.
		if (mState == STATE_PLAYING || mState == STATE_PAUSED || force) {
			mState = STATE_STOPPED;
			// Let go of all resources...
			relaxResources(true);
			// Focus is released after the player so no sound plays once focus is given back.
			giveUpAudioFocus();
			
			informReceivers();
			// inform all observers that media player stopped
			for (MediaPlayerObserver observer : mPlayerObservers) {
				// Observers are notified only after resources are released, so they see a
				// consistent stopped state.
				observer.onPlayerStopped();
			}
			// Service will be no longer used, stop it self:
			stopSelf();
		}
	}

	/**
	 * Toggles playerstate. If the player is stopped than it sets the player to
	 * playing mode, if it's playing, than pauses
	 */
	private synchronized void processTogglePlaybackRequest() {
		// Retrieving and preparing both count as "not paused", so a toggle in those states acts as
		// a pause.
		if (mState == STATE_PAUSED || mState == STATE_STOPPED)
			processPlayRequest();
		else
			processPauseRequest();
	}

	/**
	 * Starts to prepare the retrieved media stream; playback begins in
	 * onPrepared
	 */
	private void startStream() {
		// set state stopped
		mState = STATE_STOPPED;
		// relax resources as previously
		relaxResources(false); // release everything except MediaPlayer
		// getMediaUrl uses the quality chosen in processAddRequest, so mRetriever must have
		// finished retrieving.
		try {
			// Retrieve the medis stream source from the media stream retriever
			// helper task
			String source = mRetriever.getMediaUrl(mSelectedQuality);
			// Initialize media player
			createMediaPlayerIfNeeded();

			try {
				// setDataSource on a player in the wrong state throws IllegalStateException; after
				// reset it is in the idle state and accepts a source.
				mPlayer.setDataSource(source);
			} catch (IllegalStateException e) {
				// Reset player if in wrong state
				mPlayer.reset();
				// Try to set the media stream source again
				mPlayer.setDataSource(source);
			}
			// Set player state to prepare
			mState = STATE_PREPARING;
			// update notification and set this to foreground
			setUpAsForeground(getString(R.string.radio_loading));
			// Make sure we are using the correct MediaButton receiver
			MediaButtonHelper.registerMediaButtonEventReceiver(mAudioManager, mMediaButtonReceiverComponent);
			// media player wont' wait the prepare method to complete but start
			// prepare it async
			mPlayer.prepareAsync();

			// get wifi lock
			if (!mWifiLock.isHeld())
				mWifiLock.acquire();
		} catch (IOException ioe) {
			// log the error. It should be very rare and should not happen
			Log.e(DEBUG_TAG,
					"IOException playing next media: " + ioe.getMessage());
			// On IOException the state stays stopped and the foreground notification has not yet
			// been set up; receivers and observers are told that the stream cannot be played.
			ioe.printStackTrace();
			informReceivers();
			for (MediaPlayerObserver observer : mPlayerObservers) {
				observer.onPlayerError("onError", getString(R.string.error_stream_play));
			}
		}
	}

	/** Called when we reach the end of the media stream */
	@Override
	public void onCompletion(MediaPlayer player) {
		// Processing the stop request
		processStopRequest();
	}

	/**
	 * Called when media player is done preparing
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		// The player retrieved file from the HTTP automatically is done
		// preparing. it should
		// be time to start the media play
		mState = STATE_PLAYING;

		// This only updates mNotification, so setUpAsForeground must already have run in
		// startStream.
		updateNotification(getString(R.string.radio_playing));

		// Configure and start the media player for the given sitsuation
		configAndStartMediaPlayer();

		// The broadcast goes out before the observers are called.
		informReceivers();
		// Inform all observers of the media player
		for (MediaPlayerObserver observer : mPlayerObservers) {
			// player started successfully, notify all subscribers
			observer.onPlayerStarted();
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.d(DEBUG_TAG, "Seek complete");
	}

	/**
	 * Error handler of the media player
	 * 
	 * @param player
	 *            instance of the MediaPlayer caused the error
	 * @param what
	 *            int value of the arror type (@see
	 *            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK,
	 *            MEDIA_ERROR_SERVER_DIED, MEDIA_ERROR_UNKNOWN)
	 * @param extra
	 *            the extra error code represents the internal error code of the
	 *            media player from the native layer
	 * @return
	 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		// Every error code maps to the same message; the switch keeps the codes separate.
		String errorMsg = "";

		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			errorMsg = getString(R.string.error_stream_play);
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			errorMsg = getString(R.string.error_stream_play);
			break;
		default:
			errorMsg = getString(R.string.error_stream_play);
			break;
		}

		Log.e(DEBUG_TAG, "Error: what=" + String.valueOf(what) + ", extra="
				+ String.valueOf(extra) + ", " + errorMsg);

		// in case of error set state to stopped, relax all resources, remove foreground settings
		mState = STATE_STOPPED;
		// The player is released, so the next play goes through startStream again.
		relaxResources(true);
		giveUpAudioFocus();
		informReceivers();
		
		// send buffer level to the update 
		for (MediaPlayerObserver observer : mPlayerObservers) {
			// in case of error buffer level doesn't matter, set it to -1
			observer.onPlayerBuffer(-1);
			// Each observer first gets -1 as its buffer level, then the error itself.
			observer.onPlayerError("onError", errorMsg);
		}

		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	/**
	 * Called when media player buffering
	 * 
	 * @param mp
	 *            the media player instance
	 * @param percent
	 *            the percet of the buffered media data (0-100)
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Iterate through all interested class to inform them about the current
		// buffer level
		for (MediaPlayerObserver observer : mPlayerObservers) {
			// send the player buffer level notification
			observer.onPlayerBuffer(percent);
		}
	}

	/**
	 * Tries to give up audio focus hold by this application
	 */
	private void giveUpAudioFocus() {
		// The state changes only if the helper reports that giving up focus succeeded.
		if (mAudioFocus == AudioFocus.Focused && mAudioFocusHelper != null
				&& mAudioFocusHelper.abandonFocus())
			mAudioFocus = AudioFocus.NoFocusNoDuck;
	}

	/**
	 * Ensures that the android {@link MediaPlayer} instance is created.
	 * Single-ton pattern applied in its worst: no synchronization...
	 */
	private void createMediaPlayerIfNeeded() {
		// An existing player is reset instead of recreated, which returns it to idle for a new
		// data source.
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();

			// Make sure the media player will acquire a wake-lock while
			// playing. If we don't do
			// that, the CPU might go to sleep while the song is playing,
			// causing playback to stop.
			//
			// Remember that to use this, we have to declare the
			// android.permission.WAKE_LOCK
			// permission in AndroidManifest.xml.
			mPlayer.setLooping(false);
			// A partial wake lock keeps the CPU running with the screen off while playback
			// continues.
			mPlayer.setWakeMode(getApplicationContext(),
					PowerManager.PARTIAL_WAKE_LOCK);

			// STREAM_MUSIC makes the hardware volume keys control this playback.
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

			// if the surface holder exists, set this surface for media player
			// and set
			// screen on while playing.
			if (mSurfaceHolder != null) {
				// A later setDisplay call hands its surface to this player directly.
				mPlayer.setDisplay(mSurfaceHolder);
				mPlayer.setScreenOnWhilePlaying(true);
			} else {
				// Clearing the display explicitly gives audio-only playback.
				mPlayer.setDisplay(null);
			}

			// register media charge listeners
			mPlayer.setOnPreparedListener(this);
			// The service registers itself for every callback, so all player events come back to
			// this class.
			mPlayer.setOnSeekCompleteListener(this);
			mPlayer.setOnCompletionListener(this);
			mPlayer.setOnInfoListener(this);
			mPlayer.setOnErrorListener(this);
			mPlayer.setOnBufferingUpdateListener(this);
		} else
			mPlayer.reset();
	}

	/**
	 * Relaxes all resources and player based on the given parameter
	 * 
	 * @param player
	 *            flag indicating if player should be relaxed as well
	 */
	private void relaxResources(boolean player) {
		// Stop the service from foreground state
		stopForeground(true);

		// relax media player as well on player
		if (player) {
			// From documentation of MediaPlayer: "...Once the MediaPlayer is
			// released, it
			// can no longer be used for playback."
			// so having to be sure that the player won't be used from here on
			// it will be nullify again.
			if (mPlayer != null) {
				// After release the player cannot be used again, so the field is cleared to make
				// createMediaPlayerIfNeeded build a new one.
				mPlayer.reset();
				mPlayer.release();
				mPlayer = null;
			}
		}

		// release wifi lock if it is held
		if (mWifiLock.isHeld())
			mWifiLock.release();
	}

	/**
	 * Configures media play based on the MediaFocus status and start the media
	 * player if the state is playing (e.g. after retrieving the stream)
	 */
	private void configAndStartMediaPlayer() {
		// Playing state is kept while silenced so onGainedAudioFocus knows to resume.
		if (mAudioFocus == AudioFocus.NoFocusNoDuck) {
			// If we don't have audio focus and can't duck, we have to pause,
			// even if mState
			// is State.Playing. But we stay in the Playing state so that we
			// know
			// we have to resume playback once we get the focus back.
			if (mPlayer.isPlaying())
				mPlayer.pause();
			// Volume is not changed on this path.
			return;
		} else if (mAudioFocus == AudioFocus.NoFocusCanDuck)
			mPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME); // we'll be relatively
															// quiet
		else
			mPlayer.setVolume(1.0f, 1.0f); // we can be loud

		// The isPlaying check avoids restarting the player when only the volume changed.
		if (!mPlayer.isPlaying())
			mPlayer.start();
	}

	/**
	 * Tries to gain audio focus for this application
	 */
	private void tryToGetAudioFocus() {
		// The state changes only when the helper reports that the focus request was granted.
		if (mAudioFocus != AudioFocus.Focused && mAudioFocusHelper != null
				&& mAudioFocusHelper.requestFocus())
			mAudioFocus = AudioFocus.Focused;
	}

	// default volume level to ducking. The media plays at 0.1 (10%) volume in
	// ducking
	public static final float DUCK_VOLUME = 0.1f;

	/**
	 * Called if the AudioFocusHelper gained audio focus again
	 */
	@Override
	public void onGainedAudioFocus() {
		// audio focus granted
		mAudioFocus = AudioFocus.Focused;

		// restart media play, in case we stopped it because the audio focus
		if (mState == STATE_PLAYING)
			configAndStartMediaPlayer();
	}

	/**
	 * Called if we lost audio focus. Depending on the ability to duck it has
	 * lost only the ducking functionality
	 */
	@Override
	public void onLostAudioFocus(boolean canDuck) {
		// set the audio focus, based on the duck indicator
		mAudioFocus = (canDuck) ? AudioFocus.NoFocusCanDuck
				: AudioFocus.NoFocusNoDuck;

		// reconfigure the player if it is playing
		if (mPlayer != null && mPlayer.isPlaying())
			configAndStartMediaPlayer();

	}

	/**
	 * 
	 */
	@Override
	public void onMediaStreamPrepared() {
		// Retrieval is done and there is no player yet, which is the state startStream and
		// processPlayRequest expect.
		mState = STATE_STOPPED;

		// new media stream retrieved
		// retrieve process was initialised play
		if (mStartPlayingAfterRetrieve) {
			// request the audio focus before playing
			tryToGetAudioFocus();
			// Without the flag the URL is kept and a later play request starts it from the stopped
			// state.
			startStream();
		}

		// Receivers are told of the new state even when playback does not start automatically.
		informReceivers();
	}

	/**
	 * 
	 * @param errorCode
	 * @param errorMessage
	 */
	@Override
	public void onMediaStreamRetrieveError(String errorCode, String errorMessage) {
		// media retrieving process failed,
		Log.w(DEBUG_TAG, "onMediaStreamRetrieveError(errorCode=" + errorCode
				+ ", errorText=" + errorMessage + ")");

		// send error to any receiver available
		for (MediaPlayerObserver observer : mPlayerObservers) {
			// The state is left as retrieving, so play and pause only change the flag until a new
			// add request.
			observer.onPlayerError(errorCode, errorMessage);
		}
	}

	/**
	 * 
	 * @param mp
	 * @param what
	 * @param extra
	 * @return
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// This handler only logs; returning true marks the info event as handled.
		StringBuilder sb = new StringBuilder();

		sb.append("Media Player Info: ");
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			sb.append("Bad interleaving");
			break;
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			sb.append("Not seekable");
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			sb.append("Video track lagging");
			break;
		default:
			sb.append("Unkown");
			break;
		}
		sb.append(" (").append(what).append(") ").append(extra);

		Log.i(DEBUG_TAG, sb.toString());
		return true;
	}

	/**
	 * Used to update the state of the current service
	 */
	private void setUpAsForeground(String text) {
		// Set up a notification to put this Service into a foreground state
		String tickerText = mNotificationType.equals("radio") ? getString(R.string.notification_prefix_radio) + " " + text : (mNotificationType.equals("video") ? getString(R.string.notification_prefix_video) + " " + text : getString(R.string.notification_prefix_olympia) + " " + text);
		
		
		// Radio opens one of two schedule screens depending on d.b; every other type opens the
		// video player.
		PendingIntent pi = mNotificationType.equals("radio") ? (DeviceUtils.isTablet(getApplicationContext()) ? PendingIntent.getActivity(getApplicationContext(), 0, new Intent(
				getApplicationContext(), SheduleActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT)  : PendingIntent.getActivity(getApplicationContext(), 0, new Intent(
						getApplicationContext(), hu.quarevo.android.olimpia.ui.activity.phone.SheduleActivity.class),
						PendingIntent.FLAG_UPDATE_CURRENT) ) : PendingIntent.getActivity(getApplicationContext(), 0, new Intent(
								getApplicationContext(), VideoPlayerActivity.class),
								PendingIntent.FLAG_UPDATE_CURRENT);

		// The FLAG_UPDATE_CURRENT pending intent replaces the extras of any earlier one with
		// request code 0.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext());
		// Build the notification
		builder.setOngoing(true).setTicker(tickerText)
				.setSmallIcon(R.drawable.stat_ic_notification)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(tickerText).setContentIntent(pi);

		// The notification is stored so updateNotification can change the same object later.
		mNotification = builder.getNotification();

		// set notification as foreground
		startForeground(NOTIFICATION_ID, mNotification);

	}

	/**
	 * Used to update the current service notification
	 * 
	 * @param text
	 *            the notification text to show up
	 */
	private void updateNotification(String text) {
		// This duplicates the text and target rules of setUpAsForeground and must be kept in step
		// with them.
		String nfText = mNotificationType.equals("radio") ? getString(R.string.notification_prefix_radio) + " " + text : (mNotificationType.equals("video") ? getString(R.string.notification_prefix_video) + " " + text : getString(R.string.notification_prefix_olympia) + " " + text);
		PendingIntent pi = mNotificationType.equals("radio") ? (DeviceUtils.isTablet(getApplicationContext()) ? PendingIntent.getActivity(getApplicationContext(), 0, new Intent(
				getApplicationContext(), SheduleActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT) : PendingIntent.getActivity(getApplicationContext(), 0, new Intent(
						getApplicationContext(), hu.quarevo.android.olimpia.ui.activity.phone.SheduleActivity.class),
						PendingIntent.FLAG_UPDATE_CURRENT)) : PendingIntent.getActivity(getApplicationContext(), 0, new Intent(
								getApplicationContext(), VideoPlayerActivity.class),
								PendingIntent.FLAG_UPDATE_CURRENT);

		// The platform dropped setLatestEventInfo, so the notification is built again with the new
		// text.
		mNotification = new NotificationCompat.Builder(getApplicationContext())
				.setOngoing(true).setSmallIcon(R.drawable.stat_ic_notification)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(nfText).setContentIntent(pi).getNotification();
		// Reusing NOTIFICATION_ID replaces the foreground notification instead of adding a second
		// one.
		mNotificationManager.notify(NOTIFICATION_ID, mNotification);
	}

	/**
	 * Informs observers about the internal player status change
	 */
	private void informReceivers() {

		// This is a local broadcast, so only receivers in this process get it.
		Intent i = new Intent(MediaPlayerService.ACTION_SEND_STATUS_UPDATE);
		// The extra carries one of the STATE_ constants.
		i.putExtra("state", mState);
		// in case of surface holder existing set it in case of our surface view
		if (mSurfaceHolder != null)
			i.putExtra("forceRadioHide", true);

		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
	}

	/**
	 * Removes observer from the server notification list 
	 * @param observer removable observer
	 */
	public void removePlayerObserver(MediaPlayerObserver observer) {
		// Removing an observer that was never added has no effect.
		mPlayerObservers.remove(observer);
	}

	// actions handled in onStartCommand
	public static final String ACTION_GET_STATUS_UPDATE = "hu.quarevo.android.olimpia.action.GET_STATUS_UDPATE";
	/**
	 * The string values are part of the contract with senders and receivers, spelling included, so
	 * they must not be changed on one side only.
	 */
	public static final String ACTION_URL = "hu.quarevo.android.olimpia.action.URL";
	public static final String ACTION_REWIND = "hu.quarevo.android.olimpia.action.REWIND";
	public static final String ACTION_TOGGLE_PLAYBACK = "hu.quarevo.android.olimpia.action.TOGGLE_PLAYBACK";
	public static final String ACTION_STOP = "hu.quarevo.android.olimpia.action.STOP";
	public static final String ACTION_PAUSE = "hu.quarevo.android.olimpia.action.PAUSE";
	public static final String ACTION_PLAY = "hu.quarevo.android.olimpia.action.PLAY";
	// broadcast and reveive action on SEND_STATUS_UPDATE receive
	public static final String ACTION_SEND_STATUS_UPDATE = "hu.quarevo.android.olimpia.action.SEND_STATUS_UDPATE";
	// notification ID
	private static final int NOTIFICATION_ID = 1;
}
