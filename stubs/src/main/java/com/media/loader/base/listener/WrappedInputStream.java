/*
 * Bridge: the image loader's stream wrapper, handing on to Universal Image Loader's
 * FlushedInputStream (skip() that really skips on slow network streams).
 */
package com.media.loader.base.listener;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.InputStream;

public class WrappedInputStream extends FlushedInputStream {

    public WrappedInputStream(InputStream inputStream) {
        super(inputStream);
    }
}
