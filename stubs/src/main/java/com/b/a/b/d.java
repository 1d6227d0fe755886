/*
 * Bridge: Universal Image Loader's DisplayImageOptions.Builder under its ProGuard name
 * com.b.a.b.d. Setters return this builder; c() builds a copy of the current settings.
 */
package com.b.a.b;

import com.b.a.b.listener.Mode;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class d {

    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** cacheInMemory */
    public d a() {
        builder.cacheInMemory(true);
        return this;
    }

    /** cacheOnDisk */
    public d b() {
        builder.cacheOnDisk(true);
        return this;
    }

    /** The image shown while loading; shown on failure too. */
    public d a(int imageRes) {
        builder.showImageOnLoading(imageRes).showImageOnFail(imageRes);
        return this;
    }

    /** The image shown for an empty uri; shown on failure too. */
    public d b(int imageRes) {
        builder.showImageForEmptyUri(imageRes).showImageOnFail(imageRes);
        return this;
    }

    /** imageScaleType */
    public d a(Mode mode) {
        builder.imageScaleType(mode == Mode.MEMORY_SAVING ? ImageScaleType.IN_SAMPLE_INT : ImageScaleType.IN_SAMPLE_POWER_OF_2);
        return this;
    }

    /** build */
    public b_2 c() {
        return new b_2(builder.build());
    }
}
