package com.ixtefen.plugin.http;

import android.os.Handler;
import android.os.Looper;

import com.ixtefen.net.http.JsonResponseHandler;

import org.apache.http.Header;

import java.net.SocketTimeoutException;

/**
 * The wallet's response handler: the app's JsonResponseHandler (onSuccess with the body as text,
 * onFailureString / onFailureJson for a failed request), except that a request that timed out is
 * reported to onTimeout rather than as a failure.
 */
public abstract class AsyncResponseHandler extends JsonResponseHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void deliverFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        if (error instanceof SocketTimeoutException) {
            if (!isCancelled()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCancelled()) {
                            onTimeout();
                        }
                    }
                });
            }
            return;
        }
        super.deliverFailure(statusCode, headers, body, error);
    }

    /**
     * Called on the main thread when the server did not answer in time.
     */
    public void onTimeout() {
        handleTimeout();
    }
}
