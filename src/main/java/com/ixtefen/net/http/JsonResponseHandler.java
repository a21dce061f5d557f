package com.ixtefen.net.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

/**
 * Receives the outcome of one request from HttpClient2's worker thread, parses the body there and
 * delivers the result on the main thread. Subclasses override the handle* hooks: a 2xx answer
 * goes to handleSuccess (whose default parses a JSON object for handleJsonSuccess); a timeout to
 * handleTimeout; no answer at all (status 0: host unknown, connection refused or reset) to
 * handleServerError; any other HTTP status to handleFailure with the body as text.
 */
public abstract class JsonResponseHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;

    /**
     * Called on the worker thread with a 2xx answer.
     */
    public void deliverSuccess(int statusCode, Header[] headers, byte[] body) {
        new JsonSuccessTask(this, body == null ? new byte[0] : body, statusCode, headers).run();
    }

    /**
     * Called on the worker thread when the request failed: with the HTTP status and body when the
     * server answered, with status 0 and no body when it could not be reached.
     */
    public void deliverFailure(final int statusCode, final Header[] headers, byte[] body, final Throwable error) {
        if (body != null) {
            new JsonFailureTask(this, body, statusCode, headers, error).run();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    onFailureJson(statusCode, headers, error, (JSONObject) null);
                }
            });
        }
    }

    /**
     * After this nothing more is delivered for the request.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    void post(Runnable task) {
        if (!cancelled) {
            handler.post(task);
        }
    }

    /**
     * A JSON object or array for a body that looks like one, the text between the quotes for a
     * JSON string, otherwise the body as text (an empty body gives ""). Anything that starts like
     * JSON but does not parse throws.
     */
    Object parseBody(byte[] body) throws JSONException {
        if (body == null) {
            return null;
        }
        String text;
        try {
            text = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            text = new String(body);
        }
        // A byte order mark would hide the leading brace.
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        text = text.trim();
        if ((text.startsWith("{") && text.endsWith("}")) || (text.startsWith("[") && text.endsWith("]"))) {
            return new JSONTokener(text).nextValue();
        }
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        handleSuccess(statusCode, headers, responseString);
    }

    public void onFailureJson(int statusCode, Header[] headers, Throwable error, JSONObject errorResponse) {
        dispatchFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(),
                error, errorResponse);
    }

    public void onFailureJsonArray(int statusCode, Header[] headers, Throwable error, JSONArray errorResponse) {
        dispatchFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(),
                error, null);
    }

    public void onFailureString(int statusCode, Header[] headers, String responseString, Throwable error) {
        dispatchFailure(statusCode, headers, responseString, error, null);
    }

    private void dispatchFailure(int statusCode, Header[] headers, String responseString,
                                 Throwable error, JSONObject errorResponse) {
        if (error instanceof SocketTimeoutException) {
            handleTimeout();
        } else if (statusCode == 0) {
            handleServerError(statusCode, headers, error, errorResponse);
        } else {
            handleFailure(statusCode, headers, responseString, error);
        }
    }

    /**
     * A 2xx answer as text. By default it must be a JSON object, handed to handleJsonSuccess;
     * anything else goes to handleFailure.
     */
    public void handleSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            handleJsonSuccess(statusCode, headers, new JSONObject(responseString));
        } catch (JSONException e) {
            handleFailure(statusCode, headers, responseString, e);
        }
    }

    public void handleJsonSuccess(int statusCode, Header[] headers, JSONObject json) {
    }

    public void handleFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
    }

    public void handleServerError(int extra, Header[] headers, Throwable error, JSONObject errorResponse) {
    }

    public void handleTimeout() {
    }
}
