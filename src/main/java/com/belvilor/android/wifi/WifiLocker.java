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
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    }

    public void acquire() {
        // At most one lock is held; repeated acquire calls do nothing until release.
        if (wifiLock == null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only lock when the active network is Wi-Fi
            if (networkInfo != null && networkInfo.getType() == 1) {
                wifiLock = ((WifiManager) context.getSystemService("wifi")).createWifiLock(3, "videoPlayerLock");
                wifiLock.acquire();
            }
        }
    }

    public void release() {
        // Dropping the reference lets a later acquire create a fresh lock.
        if (wifiLock != null) {
            wifiLock.release();
            wifiLock = null;
        }
    }

    public boolean isHeld() {
        // False when no lock exists, for example when the network was not Wi-Fi at acquire time.
        return wifiLock == null ? false : wifiLock.isHeld();
    }
}
