/*
 * Holds a high-performance Wi-Fi lock only while the active network is Wi-Fi. acquire creates and
 * takes the lock at most once until release drops it, and isHeld reports whether a lock exists and
 * is held.
 */
package com.belvilor.android.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class WifiLocker {
    private final ConnectivityManager connectivityManager;
    private final Context context;
    private WifiManager.WifiLock wifiLock;

    public WifiLocker(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void acquire() {
        // Calling acquire again while a lock exists does nothing, so the lock is never taken
        // twice.
        if (wifiLock == null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only lock when the active network is Wi-Fi
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "videoPlayerLock");
                wifiLock.acquire();
            }
        }
    }

    public void release() {
        if (wifiLock != null) {
            wifiLock.release();
            // Clearing the field lets the next acquire check the network type again and create a
            // new lock.
            wifiLock = null;
        }
    }

    public boolean isHeld() {
        // Checks both that a lock exists and that the system still reports it as held.
        return wifiLock != null && wifiLock.isHeld();
    }
}
