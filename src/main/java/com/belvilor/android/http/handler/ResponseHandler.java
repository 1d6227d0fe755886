/*
 * Base HTTP response callback with empty defaults. sendResponseMessage buffers the body and routes
 * it by status code to the stream-based onFailure or onSuccess. Those convert the stream to a
 * string and call the string overloads. Subclasses override whichever callbacks they need.
 */
package com.belvilor.android.http.handler;

import com.belvilor.android.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;

public class ResponseHandler {
    public void onFailure(Throwable error) {
    }

    /**
     * Reads the whole stream into a string before delegating.
     */
    public void onFailure(Throwable error, InputStream inputStream) {
        onFailure(error, StreamUtils.readString(inputStream));
    }

    public void onFailure(Throwable error, String content) {
    }

    public void onFinish() {
    }

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onSuccess(InputStream inputStream) {
        onSuccess(StreamUtils.readString(inputStream));
    }

    public void onSuccess(String content) {
    }

    public void sendResponseMessage(HttpResponse httpResponse) {
        StatusLine statusLine = httpResponse.getStatusLine();
        try {
            HttpEntity entity = httpResponse.getEntity();
            // BufferedHttpEntity reads the whole body into memory up front; with no entity,
            // content is null and is passed on as null.
            InputStream content = entity != null ? new BufferedHttpEntity(entity).getContent() : null;
            // Any status of 300 or more counts as failure, so redirects such as 304 reach
            // onFailure with an HttpResponseException.
            if (statusLine.getStatusCode() >= 300) {
                onFailure(new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase()), content);
            } else {
                onSuccess(content);
            }
            if (content != null) {
                // The stream is closed right after the callbacks return, so callbacks must finish
                // reading it before returning.
                content.close();
            }
        } catch (IOException e) {
            // IOExceptions from buffering or closing go to the one-argument onFailure, which does
            // not receive the body.
            onFailure(e);
        }
    }
}
