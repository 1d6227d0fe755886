package com.belvilor.android.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage helpers.
 */
public class StorageUtils {

    /** The app's cache folder on external storage; the internal one when there is none. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Whether the external storage is built in, not removable. */
    public static boolean isExternalStorageBuiltIn() {
        return !Environment.isExternalStorageRemovable();
    }
}
