/*
 * Plays a video or other stream through a bound MediaPlayerService, drawing it on this fragment's
 * VideoView surface and reacting to the service's callbacks as a MediaPlayerObserver. When the
 * activity is created, the fragment reads the url and type arguments and finishes the activity if
 * the active network is not connected. It may then ask about mobile data use, and the answer
 * either starts and binds the service or finishes the activity. Once connected, the service is
 * stopped, observed, given the surface and asked to play at quality 2. onPlayerStarted then starts
 * a one-second refresh of the position and seek bar, and the controls hide after five seconds.
 * onPause undoes all of this, and the service-facing controls do nothing while mMediaPlayerService
 * is null.
 */
package hu.quarevo.android.olimpia.ui.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import hu.quarevo.android.olimpia.R;
import hu.quarevo.android.olimpia.iface.MediaPlayerObserver;
import hu.quarevo.android.olimpia.service.MediaPlayerService;
import hu.quarevo.android.olimpia.service.binder.LocalBinder;
import hu.quarevo.android.olimpia.ui.fragment.dialog.WarnMobileDataUseDialogFragment;
import hu.quarevo.android.olimpia.ui.iface.OnWarnMobileDataUsageDialogListener;
import hu.quarevo.android.olimpia.util.DateUtils;

public class VideoPlayerFragment extends SherlockFragment implements
        MediaPlayerObserver, OnWarnMobileDataUsageDialogListener {

    private static final String DEBUG_TAG = "VideoPlayerFragment";
    /**
     * Stream URL and type come from the fragment arguments. A type of "video" shows the position
     * row and the play/pause buttons, and any other type hides them.
     */
    private String mStreamUrl;
    private String mStreamType;
    /**
     * Application context, set in onActivityCreated and used to start, bind and unbind the
     * service; unbinding must use the same context that bound.
     */
    private Context mContext;

    VideoView mVideoView;
    View mMediaPlayerControls;
    private View mMediaVideoPosition;
    TextView mMediaPosition;
    TextView mMediaDuration;
    SeekBar mMediaSeekBar;
    View mButtonPlay;
    View mButtonStop;
    TextView mQualityLow, mQualityHigh, mQualityHD;
    private View mProgressBar;

    MediaPlayerService mMediaPlayerService;
    /**
     * Result of bindService: true means a bind was requested even if onServiceConnected has not
     * run yet, so onPause can still unbind. onPause resets it to false.
     */
    private boolean mBound;

    /**
     * Set by the stop button. While true, the refresh loop keeps rescheduling itself but leaves
     * the labels and seek bar unchanged.
     */
    boolean isPaused = false;
    Handler mHandler = new Handler();
    /**
     * Posted by onPlayerStarted, this reposts itself every 1000 ms until onPause removes it; once
     * the service is null it stops rescheduling. Example: position 30000 of duration 120000 gives
     * round(0.25 * 100) = 25 on the 0-100 seek bar.
     */
    private Runnable mRunnable = new Runnable() {

        public void run() {

            if (mMediaPlayerService != null) {
                if (isPaused) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    int position = mMediaPlayerService.getPosition();
                    int duration = mMediaPlayerService.getDuration();

                    String posTime = DateUtils.formatTime(position);
                    mMediaPosition.setText(posTime);
                    String durTime = DateUtils.formatTime(duration);
                    mMediaDuration.setText(durTime);

                    // Stays 0 when position or duration is not positive, such as a stream
                    // reporting no duration, which would otherwise divide by zero.
                    int pos = 0;
                    if (position > 0 && duration > 0) {
                        pos = Math.round(((float) position / duration) * 100);
                    }
                    mMediaSeekBar.setProgress(pos);
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Posted 5000 ms after playback starts or after a tap on the view. The null checks cover a run
     * after the fragment has lost its activity or view.
     */
    Runnable mHideUIRunnable = new Runnable() {

        public void run() {
            SherlockFragmentActivity parent = getSherlockActivity();
            if (parent != null && parent.getSupportActionBar() != null) {
                parent.getSupportActionBar().hide();
            }
            if (mMediaPlayerControls != null) {
                mMediaPlayerControls.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * On connect, it clears any earlier playback, registers this fragment for callbacks, hands
     * over the VideoView surface (created in onCreateView, which runs first) and starts at the
     * default quality.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder binder) {
            mMediaPlayerService = (MediaPlayerService) ((LocalBinder) binder).getService();
            mMediaPlayerService.stopPlay();
            mMediaPlayerService.addPlayerObserver(VideoPlayerFragment.this);
            mMediaPlayerService.setDisplay(mVideoView.getHolder());
            startVideoPlay();
        }

        public void onServiceDisconnected(ComponentName name) {
            mMediaPlayerService = null;
        }
    };

    /**
     * Starts the service with an action first, then binds with flags 0. Without BIND_AUTO_CREATE
     * the binding connects only to a service that already exists, which the startService call
     * provides.
     */
    private void startService() {
        // The package makes the action intent explicit, as the platform requires of services.
        mContext.startService(new Intent(
                "hu.quarevo.android.olimpia.action.GET_STATUS_UDPATE").setPackage(mContext.getPackageName()));

        // Skips binding when a connection is already held.
        if (mMediaPlayerService == null) {
            Intent intent = new Intent(mContext, MediaPlayerService.class);
            mBound = mContext.bindService(intent, mConnection, 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity().getApplicationContext();
        final Bundle args = getArguments();
        if (args != null) {
            mStreamUrl = args.getString("url");
            mStreamType = args.getString("type");
        } else {
            // Without arguments, the fragment falls back to an empty URL and the video type.
            mStreamUrl = "";
            mStreamType = "video";
        }

        if (mStreamType.equals("video")) {
            mMediaVideoPosition.setVisibility(View.VISIBLE);
            mButtonPlay.setVisibility(View.VISIBLE);
        } else {
            mMediaVideoPosition.setVisibility(View.INVISIBLE);
            mButtonPlay.setVisibility(View.GONE);
            mButtonStop.setVisibility(View.GONE);
        }

        ConnectivityManager connManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNet = connManager.getActiveNetworkInfo();
        // Only a network that exists but is neither connected nor connecting ends the screen. A
        // null active network passes here and also skips the warning below, so startService runs.
        if (activeNet != null && !activeNet.isConnectedOrConnecting()) {
            Toast.makeText(mContext,
                    R.string.cant_play_stream_while_disconnected,
                    Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return;
        }

        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(mContext);

        // The warning is on unless the preference has been set to false.
        boolean warn = sp.getBoolean("hu.quarevo.android.olimpia.WARN_MOBILE_DATA_USAGE", true);

        // Ask before streaming over a non-WiFi connection
        if (warn && activeNet != null
                && activeNet.getType() != ConnectivityManager.TYPE_WIFI) {
            WarnMobileDataUseDialogFragment fragment = new WarnMobileDataUseDialogFragment();
            // This fragment is the dialog's target, and it implements the listener whose
            // onAllowUsage starts the service and onDenyUsage finishes the activity.
            fragment.setTargetFragment(this, 1);
            fragment.show(getFragmentManager(), "warnMobileData");
        } else {
            startService();
        }
    }

    @Override
    public void onAllowUsage() {
        startService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mediaplayer, container, false);

        // A tap on the root view shows the action bar and controls and schedules another hide in
        // 5000 ms. Hides posted earlier are not removed, so an earlier one can still fire first.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getSherlockActivity().getSupportActionBar().show();
                mMediaPlayerControls.setVisibility(View.VISIBLE);
                mHandler.postDelayed(mHideUIRunnable, 5000);
            }
        });

        mVideoView = (VideoView) view.findViewById(R.id.media_video);
        mProgressBar = view.findViewById(R.id.media_progressbar);

        mMediaPlayerControls = view.findViewById(R.id.media_controls);
        mMediaVideoPosition = view.findViewById(R.id.media_video_position);
        mMediaPosition = (TextView) view.findViewById(R.id.media_position);
        mMediaDuration = (TextView) view.findViewById(R.id.media_duration);
        mMediaSeekBar = (SeekBar) view.findViewById(R.id.media_seek);
        // The seek bar works in percent of duration, matching the refresh loop.
        mMediaSeekBar
                .setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (mMediaPlayerService != null) {
                            // seek to position
                            int pos = seekBar.getProgress();
                            int duration = mMediaPlayerService.getDuration();
                            // Example: progress 40 of duration 200000 ms gives 0.4 * 200000 =
                            // 80000 ms.
                            int neededPosition = Math.round(((float) pos / 100)
                                    * duration);
                            mMediaPlayerService.setPosition(neededPosition);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                            boolean fromUser) {
                    }
                });

        mButtonPlay = view.findViewById(R.id.media_button_play);
        mButtonPlay.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // The button is reachable before the connection completes; it does nothing until
                // then.
                if (mMediaPlayerService == null) {
                    return;
                }
                // The no-argument startPlay resumes the service's current stream. Clearing
                // isPaused lets the refresh loop update again.
                mMediaPlayerService.startPlay();
                isPaused = false;
                mButtonPlay.setVisibility(View.GONE);
                mButtonStop.setVisibility(View.VISIBLE);
            }
        });
        mButtonStop = view.findViewById(R.id.media_button_stop);
        mButtonStop.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (mMediaPlayerService == null) {
                    return;
                }
                // Pauses without unbinding; the refresh loop keeps running but stops updating
                // until play is pressed.
                mMediaPlayerService.pausePlay();
                isPaused = true;
                mButtonPlay.setVisibility(View.VISIBLE);
                mButtonStop.setVisibility(View.GONE);

            }
        });

        // The three quality labels act as an exclusive selection. Each click restarts playback at
        // quality 1, 2 or 3, which shows the progress bar until onPlayerStarted.
        mQualityLow = (TextView) view.findViewById(R.id.media_quality_low);
        mQualityLow.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mQualityLow.setSelected(true);
                mQualityHigh.setSelected(false);
                mQualityHD.setSelected(false);
                startVideoPlay(1);
            }
        });
        mQualityHigh = (TextView) view.findViewById(R.id.media_quality_high);
        mQualityHigh.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mQualityLow.setSelected(false);
                mQualityHigh.setSelected(true);
                mQualityHD.setSelected(false);
                startVideoPlay(2);
            }
        });
        mQualityHD = (TextView) view.findViewById(R.id.media_quality_hd);
        mQualityHD.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mQualityLow.setSelected(false);
                mQualityHigh.setSelected(false);
                mQualityHD.setSelected(true);
                startVideoPlay(3);
            }
        });
        
        // High is preselected to match quality 2, which startVideoPlay() uses on connect.
        mQualityHigh.setSelected(true);

        return view;

    }

    @Override
    public void onDenyUsage() {
        // Also reached from onPlayerStopped, so a stop reported by the service closes the screen
        // too.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the position refresh so it cannot touch the service or views after pause.
        mHandler.removeCallbacks(mRunnable);

        if (mMediaPlayerService != null) {
            // Playback is tied to this screen: it stops and the surface is released before
            // unbinding. If binding never completed, a STOP action is sent to the service instead,
            // and a binding still waiting for its connection is given up.
            mMediaPlayerService.stopPlay();
            mMediaPlayerService.setDisplay(null);
            mMediaPlayerService.removePlayerObserver(this);
            mContext.unbindService(mConnection);
            mMediaPlayerService = null;
        } else {
            mContext.startService(new Intent(
                    "hu.quarevo.android.olimpia.action.STOP").setPackage(mContext.getPackageName()));
            if (mBound) {
                mContext.unbindService(mConnection);
            }
        }
        // Cleared in both branches so the next startService begins from an unbound state.
        mBound = false;
    }

    public void onPlayerBuffer(int bufferPercent) {
        Log.d(DEBUG_TAG, "onPlayerBuffer: " + bufferPercent);
    }

    public void onPlayerError(String errorCode, final String errorText) {
        Log.e(DEBUG_TAG, "onPlayerError: errorCode=" + errorCode
                + ", errorText=" + errorText);

        // The toast goes through runOnUiThread so it shows on the UI thread whatever thread
        // reports the error. No toast appears once the fragment has no activity.
        final Activity parent = getActivity();
        if (parent != null) {
            parent.runOnUiThread(new Runnable() {

                public void run() {
                    Toast.makeText(parent.getApplicationContext(), errorText, Toast.LENGTH_SHORT)
                            .show();
                }
            });

        }
    }

    /**
     * Hides the loading indicator. For video, it starts the refresh loop and shows the pause
     * button; for every type, it schedules the controls to hide.
     */
    public void onPlayerStarted() {
        Log.d(DEBUG_TAG, "onPlayerStarted");
        mProgressBar.setVisibility(View.INVISIBLE);
        if (mStreamType.equals("video")) {
            mHandler.post(mRunnable);
            mButtonPlay.setVisibility(View.GONE);
            mButtonStop.setVisibility(View.VISIBLE);
        }
        mHandler.postDelayed(mHideUIRunnable, 5000);
    }

    public void onPlayerStopped() {
        Log.d(DEBUG_TAG, "onPlayerStopped");
        onDenyUsage();
    }

    /**
     * Quality 2 is the default, matching the preselected high label.
     */
    protected void startVideoPlay() {
        startVideoPlay(2);
    }

    /**
     * Quality 1, 2 or 3 as chosen by the low, high and HD buttons. The service receives the base
     * URL, type and quality in an intent and chooses the stream itself. Does nothing until the
     * service is bound.
     */
    protected void startVideoPlay(int quality) {
        if (mMediaPlayerService == null) {
            return;
        }
        Intent intent = new Intent("hu.quarevo.android.olimpia.action.URL");

        intent.putExtra("baseUrl", mStreamUrl);
        intent.putExtra("type", mStreamType);
        intent.putExtra("quality", quality);

        // Stays visible until onPlayerStarted hides it.
        mProgressBar.setVisibility(View.VISIBLE);

        mMediaPlayerService.startPlay(intent);
    }
}
