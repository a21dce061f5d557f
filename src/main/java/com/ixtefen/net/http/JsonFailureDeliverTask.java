/*
 * Delivers a parsed failure body to the matching handler callback, each with the original error
 * from the parent JsonFailureTask. A JSON object goes to onFailureJson, an array to
 * onFailureJsonArray and text to onFailureString.
 */
package com.ixtefen.net.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonFailureDeliverTask implements Runnable {

    final JsonFailureTask parent;

    final Object response;

    JsonFailureDeliverTask(JsonFailureTask parent, Object response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        if (response instanceof JSONObject) {
            parent.handler.onFailureJson(parent.statusCode, parent.headers, parent.error, (JSONObject) response);
        } else if (response instanceof JSONArray) {
            parent.handler.onFailureJsonArray(parent.statusCode, parent.headers, parent.error, (JSONArray) response);
        } else if (response instanceof String) {
            // The argument order differs here: the body text comes before the error, unlike the
            // two JSON callbacks.
            parent.handler.onFailureString(parent.statusCode, parent.headers, (String) response, parent.error);
        } else {
            // Any other type replaces the original error with a new JSONException naming the
            // class.
            parent.handler.onFailureJson(parent.statusCode, parent.headers, new JSONException(
                    "Unexpected response type " + response.getClass().getName()), (JSONObject) null);
        }
    }
}
