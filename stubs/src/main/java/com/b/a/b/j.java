/*
 * Bridge: Universal Image Loader's ImageLoaderConfiguration.Builder under its ProGuard name
 * com.b.a.b.j. The network timeout installs the app's own TimeoutUrlStreamOpener as the
 * downloader of http images; the disk cache lies in the app's cache folder (com.belvilor.android.f.c),
 * the one its settings measure and clear.
 */
package com.b.a.b;

import android.content.Context;

import com.b.a.b.net.TimeoutUrlStreamOpener;
import com.b.a.b.net.UrlStreamOpener;
import com.belvilor.android.f.c;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class j {

    private final Context context;
    private final ImageLoaderConfiguration.Builder builder;
    private FileNameGenerator diskCacheFileNameGenerator = new com.b.a.a.a.b.c();
    private long diskCacheSize;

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
        diskCacheSize = bytes;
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
        diskCacheFileNameGenerator = generator;
        return this;
    }

    /** build */
    public h b() {
        try {
            builder.diskCache(new LruDiskCache(c.a(context), diskCacheFileNameGenerator, diskCacheSize));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new h(builder.build());
    }
}
