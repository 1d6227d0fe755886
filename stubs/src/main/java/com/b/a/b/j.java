/*
 * Bridge: Universal Image Loader's ImageLoaderConfiguration.Builder under its ProGuard name
 * com.b.a.b.j. The network timeout installs the app's own TimeoutUrlStreamOpener as the
 * downloader of http images.
 */
package com.b.a.b;

import android.content.Context;

import com.b.a.b.net.TimeoutUrlStreamOpener;
import com.b.a.b.net.UrlStreamOpener;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class j {

    private final Context context;
    private final ImageLoaderConfiguration.Builder builder;

    public j(Context context) {
        this.context = context;
        this.builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** threadPoolSize */
    public j b(int size) {
        builder.threadPoolSize(size);
        return this;
    }

    /** threadPriority */
    public j c(int priority) {
        builder.threadPriority(priority);
        return this;
    }

    /** memoryCache */
    public j a(com.b.a.a.b.a.a cache) {
        builder.memoryCache(cache);
        return this;
    }

    /** diskCacheSize in bytes */
    public j d(int bytes) {
        builder.diskCacheSize(bytes);
        return this;
    }

    /** Network connect and read timeout in ms: images are fetched through TimeoutUrlStreamOpener. */
    public j a(final int timeoutMs) {
        final UrlStreamOpener opener = new TimeoutUrlStreamOpener(timeoutMs, timeoutMs);
        builder.imageDownloader(new BaseImageDownloader(context, timeoutMs, timeoutMs) {
            @Override
            protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                return opener.open(new URL(imageUri));
            }
        });
        return this;
    }

    /** denyCacheImageMultipleSizesInMemory */
    public j a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** diskCacheFileNameGenerator */
    public j a(com.b.a.a.a.b.c generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    /** build */
    public h b() {
        return new h(builder.build());
    }
}
