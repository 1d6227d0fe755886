package com.belvilor.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage helpers.
 */
public class StorageUtils {

    /**
     * The app's cache folder, chosen by the image loader's rule (external when mounted and writable,
     * else internal), so that the loader's disk cache lies inside it.
     */
    public static File getCacheDirectory(Context context) {
        // Fully qualified because this class has the same simple name as the image loader's.
        return com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
    }

    /** Whether the external storage is built in, not removable. */
    public static boolean isExternalStorageBuiltIn() {
        // True when the external storage cannot be taken out.
        return !Environment.isExternalStorageRemovable();
    }
}
