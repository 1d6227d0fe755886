/*
 * Runs one HTTP request on the calling thread and reports the result to an optional
 * ResponseHandler. run calls onStart and then executeWithRetry. That method repeats executeRequest
 * as long as the client's retry handler allows it. The response goes to the handler, or, without a
 * handler, its body is consumed. Once retries are exhausted, a ConnectException reaches run, which
 * logs it and calls onFinish before onFailure.
 */
package com.belvilor.android.http;

import android.util.Log;

import com.belvilor.android.http.handler.ResponseHandler;

import java.io.IOException;
import java.net.ConnectException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public class RequestRunner implements Runnable {
    private final AbstractHttpClient client;
    private final HttpContext context;
    private final ResponseHandler responseHandler;
    /**
     * Counts failed attempts and is pre-incremented before each retry decision, so the handler
     * sees 1 after the first failure, 2 after the second, and so on.
     */
    private int retryCount;
    private final HttpUriRequest request;

    public RequestRunner(AbstractHttpClient client, HttpContext context, HttpUriRequest request, ResponseHandler responseHandler) {
        this.client = client;
        this.context = context;
        this.request = request;
        this.responseHandler = responseHandler;
    }

    /**
     * Any IOException from executing or from consuming the body propagates to executeWithRetry,
     * where it counts as a failed attempt.
     */
    private void executeRequest() throws IOException {
        HttpResponse response = client.execute(request, context);
        if (responseHandler != null) {
            responseHandler.sendResponseMessage(response);
        } else if (response.getEntity() != null) {
            // Without a handler the body is still read, so the connection goes back to the pool.
            response.getEntity().consumeContent();
        }

    }

    private void executeWithRetry() throws IOException {
        boolean retry = true;
        IOException cause = null;
        // The handler comes from the client, so the RetryHandler configured by HttpRequestClient
        // governs these attempts.
        HttpRequestRetryHandler retryHandler = this.client.getHttpRequestRetryHandler();
        // Retry as long as the client's retry handler allows it
        while (retry) {
            try {
                executeRequest();
                return;
            } catch (IOException e) {
                cause = e;
                retry = retryHandler.retryRequest(cause, ++this.retryCount, this.context);
            } catch (NullPointerException e2) {
                cause = new IOException("NPE in HttpClient: " + e2.getMessage());
                retry = retryHandler.retryRequest(cause, ++this.retryCount, this.context);
            }
        }
        // Every exhausted retry surfaces as a ConnectException with the last failure as its cause,
        // whatever that failure was.
        ConnectException connectException = new ConnectException();
        connectException.initCause(cause);
        throw connectException;
    }

    @Override
    public void run() {
        try {
            if (responseHandler != null) {
                responseHandler.onStart();
            }
            executeWithRetry();
            if (responseHandler != null) {
                responseHandler.onFinish();
            }
        } catch (IOException e) {
            Log.e("HttpRequest", e.getMessage(), e);
            if (responseHandler != null) {
                // On failure, onFinish is called before onFailure, so handlers must not assume the
                // failure callback comes first.
                responseHandler.onFinish();
                responseHandler.onFailure(e);
            }
        }
    }
}
