package com.belvilor.android.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Storage helpers.
 */
public class c {

    /** The app's cache folder on external storage; the internal one when there is none. */
    public static File a(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Whether the external storage is built in, not removable. */
    public static boolean b() {
        return !Environment.isExternalStorageRemovable();
    }
}
