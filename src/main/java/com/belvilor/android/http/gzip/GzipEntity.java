/*
 * Wraps an HTTP entity so that reading its content yields gzip-decompressed bytes, reporting the
 * length as unknown.
 */
package com.belvilor.android.http.gzip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class GzipEntity extends HttpEntityWrapper {
    public GzipEntity(HttpEntity httpEntity) {
        super(httpEntity);
    }

    @Override
    public InputStream getContent() {
        try {
            // Every call wraps a fresh stream from the wrapped entity in a new GZIPInputStream,
            // which reads the gzip header immediately and can fail here.
            return new GZIPInputStream(wrappedEntity.getContent());
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public long getContentLength() {
        // -1 means unknown length, since the decompressed size cannot be derived from the
        // compressed entity.
        return -1;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast is unchecked, the original IOException propagates unchanged; the return
        // type exists only so callers can write throw rethrow(e).
        throw (T) thrown;
    }
}
