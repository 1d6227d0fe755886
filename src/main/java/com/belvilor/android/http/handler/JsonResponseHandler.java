/*
 * Parses a successful response body as JSON and sends the parsed value to the matching onSuccess
 * overload.
 */
package com.belvilor.android.http.handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResponseHandler extends ResponseHandler {
    @Override
    public void onSuccess(String content) {
        // Runs the base string callback first, so subclasses that override it still see the raw
        // text.
        super.onSuccess(content);
        try {
            Object response = parseResponse(content);
            if (response instanceof JSONObject) {
                onSuccess((JSONObject) response);
            } else if (response instanceof JSONArray) {
                onSuccess((JSONArray) response);
            }
        } catch (JSONException e) {
            // Parse errors go to the two-argument onFailure, with the exception message passed as
            // the content.
            onFailure(e, e.getMessage());
        }
    }

    public void onSuccess(JSONArray response) {
    }

    public void onSuccess(JSONObject response) {
    }

    protected Object parseResponse(String content) throws JSONException {
        return new JSONTokener(content).nextValue();
    }
}
