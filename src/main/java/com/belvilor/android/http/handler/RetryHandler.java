package com.belvilor.android.http.handler;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Allows a failed request to be sent again until it has failed more than the given number of times.
 */
public class RetryHandler implements HttpRequestRetryHandler {

    private final int maxRetries;

    public RetryHandler(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // Every kind of IOException is retried alike. The count is 1 after the first failure, so
        // maxRetries 3 allows at most 4 attempts, and 0 never retries.
        return executionCount <= maxRetries;
    }
}
