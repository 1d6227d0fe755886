/*
 * Bridge: Universal Image Loader's LruMemoryCache under its ProGuard name com.b.a.a.b.a.a.
 */
package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class a extends LruMemoryCache {

    public a(int maxSizeBytes) {
        super(maxSizeBytes);
    }
}
