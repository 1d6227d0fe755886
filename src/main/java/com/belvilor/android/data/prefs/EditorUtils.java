package com.belvilor.android.data.prefs;

import android.content.SharedPreferences;

/**
 * Writes SharedPreferences edits.
 */
public class EditorUtils {

    /** Applies the edit: memory at once, disk in the background. */
    public static void save(SharedPreferences.Editor editor) {
        // No success flag comes back, unlike commit(), so a failed disk write goes unseen.
        editor.apply();
    }
}
