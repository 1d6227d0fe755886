/*
 * Bridge: Universal Image Loader's ImageLoaderConfiguration under its ProGuard name com.b.a.b.h,
 * as built by com.b.a.b.j.
 */
package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class h {

    final ImageLoaderConfiguration configuration;

    h(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
