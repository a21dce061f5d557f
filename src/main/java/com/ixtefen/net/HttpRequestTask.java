/*
 * Runs one form POST that HttpClient2 built, registered in its request list and queued on its
 * pool. run opens the connection, writes the encoded body, reads the status and body, and hands
 * them to the handler. cancel can arrive from another thread at any point, and every delivery
 * first checks the handler's cancelled flag. The finally block always unregisters the task from
 * the client, even after an early return or a cancel.
 */
package com.ixtefen.net;

import com.ixtefen.net.http.JsonResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One form post of HttpClient2, run on its worker thread: a 2xx answer goes to the handler as a
 * success, another status as a failure with its body, and an I/O error as a failure with status
 * 0 and no body. A cancelled request reports nothing.
 */
class HttpRequestTask implements Runnable {
    final HttpClient2 client;
    final String url;
    final String body;
    final JsonResponseHandler handler;
    /**
     * This is volatile because cancel reads it on another thread than the one run writes it on. It
     * stays null until the connection opens, so an earlier cancel only marks the handler.
     */
    private volatile HttpURLConnection connection;

    HttpRequestTask(HttpClient2 client, String url, String body, JsonResponseHandler handler) {
        this.client = client;
        this.url = url;
        this.body = body;
        this.handler = handler;
    }

    /**
     * Disconnecting while run is blocked makes its stream calls throw an IOException, which the
     * cancelled check then keeps from being reported.
     */
    void cancel() {
        handler.cancel();
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            // A request cancelled before a worker picked it up does no network work, but finally
            // still unregisters it.
            if (handler.isCancelled()) {
                return;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            connection = conn;
            conn.setConnectTimeout(HttpClient2.CONNECT_TIMEOUT);
            conn.setReadTimeout(HttpClient2.READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setRequestProperty("Accept", "application/json");
            byte[] out = body.getBytes("UTF-8");
            // Content-Length must be the byte count, not the string length: a body holding "元"
            // counts 3 UTF-8 bytes for that one character.
            conn.setFixedLengthStreamingMode(out.length);
            OutputStream os = conn.getOutputStream();
            try {
                os.write(out);
            } finally {
                os.close();
            }
            // A read timeout here throws SocketTimeoutException, an IOException, which the handler
            // turns into handleTimeout.
            int statusCode = conn.getResponseCode();
            Header[] headers = readHeaders(conn);
            byte[] responseBody;
            // For example, 204 counts as a success with an empty body, while 301 and 500 count as
            // failures.
            if (statusCode >= 200 && statusCode < 300) {
                responseBody = readAll(conn.getInputStream());
                // Checked again because a cancel may have come while the body was being read.
                if (!handler.isCancelled()) {
                    handler.deliverSuccess(statusCode, headers, responseBody);
                }
            } else {
                // When there is no error stream, readAll returns an empty array, so the handler
                // parses an empty body instead of taking the no-answer path.
                responseBody = readAll(conn.getErrorStream());
                if (!handler.isCancelled()) {
                    handler.deliverFailure(statusCode, headers, responseBody,
                            new HttpResponseException(statusCode, conn.getResponseMessage()));
                }
            }
        } catch (IOException e) {
            if (!handler.isCancelled()) {
                // Status 0 with a null body is what the handler reads as a server it could not
                // reach.
                handler.deliverFailure(0, null, null, e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // After cancelAll the task is already gone from the list, so this remove has no
            // effect.
            client.finished(this);
        }
    }

    private static Header[] readHeaders(HttpURLConnection conn) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
            // The status line comes under a null name.
            if (entry.getKey() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                headers.add(new BasicHeader(entry.getKey(), value));
            }
        }
        // A header with several values becomes one Header per value, so two Set-Cookie lines give
        // two entries.
        return headers.toArray(new Header[headers.size()]);
    }

    /**
     * Reads the stream to its end and closes it even if reading fails. A null stream gives an
     * empty array.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            return bos.toByteArray();
        } finally {
            in.close();
        }
    }
}
