/*
 * Bridge: the app names Universal Image Loader's ImageLoader by its ProGuard name com.b.a.b.g.
 * It hands every call on to com.nostra13.universalimageloader.core.ImageLoader.
 */
package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g {

    private static final g INSTANCE = new g();

    /** ImageLoader.getInstance() */
    public static g a() {
        return INSTANCE;
    }

    /** ImageLoader.init(configuration) */
    public void a(h configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** ImageLoader.displayImage(uri, imageView, options) */
    public void a(String uri, ImageView imageView, b_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }

    /** ImageLoader.cancelDisplayTask(imageView) */
    public void b(ImageView imageView) {
        ImageLoader.getInstance().cancelDisplayTask(imageView);
    }
}
