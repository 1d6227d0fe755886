package com.belvilor.android.util;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtils {

    /** Joins the parts with the separator between them. */
    public static String join(String[] parts, String separator) {
        // TextUtils takes the separator first.
        return TextUtils.join(separator, parts);
    }

    /** Splits the text in two at the index. */
    public static String[] splitAt(String text, int index) {
        // The index must lie between 0 and the length, else substring throws. "abc" at 1 gives "a"
        // and "bc".
        return new String[] { text.substring(0, index), text.substring(index) };
    }
}
