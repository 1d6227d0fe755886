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
}
