package com.melnetec.plugin.certification.http;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Told, on the main thread, how a post of HttpClient2 ended: onSuccess with the body of a 2xx
 * answer, onFailure(code, headers, body, error) for another HTTP status, onFailure(code, headers,
 * error, json) when the server could not be reached (code 0), onTimeout when it did not answer in
 * time. A cancelled request tells nothing.
 */
public abstract class ResponseHandler {
    private volatile boolean cancelled;

    public abstract void onSuccess(int statusCode, Header[] headers, String body);

    public abstract void onFailure(int statusCode, Header[] headers, String body, Throwable error);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject json);

    public abstract void onTimeout();

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
