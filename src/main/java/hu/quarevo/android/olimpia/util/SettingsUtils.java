/*
 * Holds setting key strings and a shared image display options builder with memory and disk
 * caching turned on.
 */
package hu.quarevo.android.olimpia.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SettingsUtils {

    public static final String USE_HLS = "hu.quarevo.android.olimpia.USE_HLS";

    public static final String SET_REMINDER_KEY = "hu.quarevo.android.olimpia.Reminder";

    public static final String SYNC_CRON_TRIGGER = "hu.quarevo.android.olimpia.SYNC_CRON_TRIGGER";

    public static final String SYNC_ALLOW = "hu.quarevo.android.olimpia.SYNC_ALLOW";

    public static final String HAS_FAVORITE_SPORT = "hu.quarevo.android.olimpia.HAS_FAVORITE_SPORT";

    public static final String WARN_MOBILE_DATA_USAGE = "hu.quarevo.android.olimpia.WARN_MOBILE_DATA_USAGE";
    
    private static DisplayImageOptions.Builder mOptions = null;
    
    public static DisplayImageOptions.Builder getDefaultOptionsBuilder() {
        // Created on the first call. Every call returns the same Builder instance, so options one
        // caller adds stay set for later callers.
        if (mOptions == null) {
            mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        }
        return mOptions;
    }
}
