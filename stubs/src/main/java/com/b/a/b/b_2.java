/*
 * Bridge: Universal Image Loader's DisplayImageOptions under its ProGuard name com.b.a.b.b_2, as
 * built by com.b.a.b.d.
 */
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class b_2 {

    final DisplayImageOptions options;

    b_2(DisplayImageOptions options) {
        this.options = options;
    }
}
