package com.belvilor.android.http.handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResponseHandler extends ResponseHandler {
    @Override
    public void onSuccess(String str) {
        super.onSuccess(str);
        try {
            // nextValue can also return a string, number, boolean or JSONObject.NULL; those reach
            // neither typed onSuccess.
            Object parseResponse = parseResponse(str);
            if (parseResponse instanceof JSONObject) {
                onSuccess((JSONObject) parseResponse);
            } else if (parseResponse instanceof JSONArray) {
                onSuccess((JSONArray) parseResponse);
            }
        } catch (JSONException e) {
            // Parse errors reach onFailure with the exception message as the body text.
            onFailure(e, e.getMessage());
        }
    }

    public void onSuccess(JSONArray jSONArray) {
    }

    public void onSuccess(JSONObject jSONObject) {
    }

    protected Object parseResponse(String str) throws JSONException {
        return new JSONTokener(str).nextValue();
    }
}
