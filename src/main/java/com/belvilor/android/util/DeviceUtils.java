/*
 * Static checks of the running device: the platform level, the screen density and the screen size
 * class. Each is read from Build or from the context's resources.
 */
package com.belvilor.android.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceUtils {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHighDensity(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_HIGH;
    }

    /** A large or extra large screen. */
    public static boolean isTablet(Context context) {
        // The size class sits in the masked bits of screenLayout. Masking drops the other flags,
        // so the size constants compare in order: a large or xlarge layout passes, and a normal
        // one does not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The density bucket of the screen: "ldpi", "mdpi", "hdpi" or "xhdpi". */
    public static String getDensityName(Context context) {
        // Each bucket runs from its own density constant up to the next one. For example, 200 dpi
        // is below DENSITY_HIGH (240) but not below DENSITY_MEDIUM (160), so it reads as mdpi.
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi < DisplayMetrics.DENSITY_MEDIUM) {
            return "ldpi";
        } else if (dpi < DisplayMetrics.DENSITY_HIGH) {
            return "mdpi";
        } else if (dpi < DisplayMetrics.DENSITY_XHIGH) {
            return "hdpi";
        }
        return "xhdpi";
    }
}
