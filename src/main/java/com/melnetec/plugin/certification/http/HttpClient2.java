/*
 * Runs each post on a pool of three worker threads and brings the outcome back to the main thread.
 * post records the handler in pending, and a worker sends the form body and reads the reply.
 * deliver then posts a Runnable that removes the handler from pending and calls it unless it has
 * been cancelled. cancelRequests flags every pending handler and empties the list, so results that
 * arrive later are dropped.
 */
package com.melnetec.plugin.certification.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtefen.net.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form parameters (application/x-www-form-urlencoded, UTF-8) on a background thread and
 * reports the outcome to a ResponseHandler on the main thread.
 */
public class HttpClient2 {
    /**
     * Used for both the connect timeout and the read timeout: 30 000 ms each.
     */
    private static final int TIMEOUT_MS = 30 * 1000;

    /**
     * At most three requests run at once; further ones wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handlers whose result has not been delivered yet; post, deliver and cancelRequests all lock
     * on this list before touching it.
     */
    private final List<ResponseHandler> pending = new ArrayList<ResponseHandler>();

    public void post(Context context, final String url, final RequestParams params, final ResponseHandler handler) {
        synchronized (pending) {
            // The handler is added before the task is queued, so a cancel made right after post
            // still reaches it.
            pending.add(handler);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(url, params, handler);
            }
        });
    }

    /** Cancels every request not answered yet: their handlers are told nothing. */
    public void cancelRequests(boolean mayInterruptIfRunning) {
        synchronized (pending) {
            // Each handler is only flagged, not its thread stopped; the worker keeps running and
            // deliver discards the result.
            for (ResponseHandler handler : pending) {
                handler.cancel();
            }
            pending.clear();
        }
    }

    private void execute(String url, RequestParams params, final ResponseHandler handler) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Null params send an empty body; the encoded string is sent as UTF-8 bytes to match
            // the charset in the header.
            byte[] body = (params == null ? "" : params.toEncodedString()).getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();

            final int code = conn.getResponseCode();
            // From 400 up the body comes from the error stream, which may be null and then gives
            // ""; e.g. a 500 with no body reaches onFailure with an empty text.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            final String text = in == null ? "" : read(in);
            final Header[] headers = headersOf(conn);
            // Only 2xx counts as success; e.g. a 304 is read from the normal stream but goes to
            // onFailure with its status.
            if (code >= 200 && code < 300) {
                deliver(handler, new Runnable() {
                    public void run() {
                        handler.onSuccess(code, headers, text);
                    }
                });
            } else {
                deliver(handler, new Runnable() {
                    public void run() {
                        handler.onFailure(code, headers, text, null);
                    }
                });
            }
        } catch (final SocketTimeoutException e) {
            deliver(handler, new Runnable() {
                public void run() {
                    handler.onTimeout();
                }
            });
        } catch (final Exception e) {
            deliver(handler, new Runnable() {
                public void run() {
                    // Any other error, such as a refused connection or a malformed URL, is
                    // reported with status 0, the exception and no headers.
                    handler.onFailure(0, null, e, null);
                }
            });
        } finally {
            if (conn != null) {
                // Disconnecting here does not affect delivery, because text and headers were
                // already copied into the Runnable.
                conn.disconnect();
            }
        }
    }

    private void deliver(final ResponseHandler handler, final Runnable result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The handler is removed even when it is cancelled, so pending holds only requests
                // not yet delivered.
                synchronized (pending) {
                    pending.remove(handler);
                }
                if (!handler.isCancelled()) {
                    result.run();
                }
            }
        });
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    private static Header[] headersOf(HttpURLConnection conn) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key; skipping that key leaves
            // only real headers.
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.add(new BasicHeader(entry.getKey(), value));
            }
        }
        // Each value becomes its own Header, so a header name sent twice appears twice.
        return headers.toArray(new Header[headers.size()]);
    }
}
