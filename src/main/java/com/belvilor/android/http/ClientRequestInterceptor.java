/*
 * Adds an "Accept-Encoding: gzip" header to outgoing requests. This invites servers to compress
 * their responses.
 */
package com.belvilor.android.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip-compressed responses.
 */
public class ClientRequestInterceptor implements HttpRequestInterceptor {

    public ClientRequestInterceptor(HttpRequestClient client) {
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // A header the caller already set is left as it is, so a request can still ask for another
        // encoding.
        if (!request.containsHeader("Accept-Encoding")) {
            request.addHeader("Accept-Encoding", "gzip");
        }
    }
}
