package com.belvilor.android.f;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class f {

    /** Joins the parts with the separator between them. */
    public static String a(String[] parts, String separator) {
        return TextUtils.join(separator, parts);
    }

    /** Splits the text in two at the index. */
    public static String[] a(String text, int index) {
        return new String[] { text.substring(0, index), text.substring(index) };
    }
}
