/*
 * Checks the body of each response for a gzip content encoding. When it finds one, it swaps in a
 * GzipEntity around the original entity, so later readers of the response get the wrapped body.
 */
package com.belvilor.android.http;

import com.belvilor.android.http.gzip.GzipEntity;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps gzip-encoded response bodies.
 */
public class ClientResponseInterceptor implements HttpResponseInterceptor {

    public ClientResponseInterceptor(HttpRequestClient client) {
    }

    @Override
    public void process(HttpResponse response, HttpContext context) {
        HttpEntity entity = response.getEntity();
        // A response can have no entity at all, so the encoding header is read only when an entity
        // exists; otherwise nothing is changed.
        Header encoding = entity != null ? entity.getContentEncoding() : null;
        if (encoding == null) {
            return;
        }
        // The header can list several codings, such as "gzip, chunked". Any element named gzip, in
        // any case, is enough, and returning at once keeps the body from being wrapped twice.
        for (HeaderElement element : encoding.getElements()) {
            if (element.getName().equalsIgnoreCase("gzip")) {
                response.setEntity(new GzipEntity(entity));
                return;
            }
        }
    }
}
