package com.ixtefen.net;

import android.content.Context;

import com.ixtefen.net.http.CloseDialogCallback;
import com.ixtefen.net.http.JsonResponseHandler;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.AesUtil;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.RsaUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's one HTTP client: posts a request's fields as a form to the API host over
 * HttpURLConnection / HttpsURLConnection (the JVM's default trust) on a worker thread, and hands
 * the answer to a ModelResponseHandler, which reports to the ResponseCallback on the main thread.
 */
public class HttpClient2 {

    static final int CONNECT_TIMEOUT = 15 * 1000;
    static final int READ_TIMEOUT = 30 * 1000;

    private static HttpClient2 instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpClient2-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    private final List<HttpRequestTask> requests = new ArrayList<HttpRequestTask>();

    public static synchronized HttpClient2 getInstance() {
        if (instance == null) {
            instance = new HttpClient2();
        }
        return instance;
    }

    /**
     * Posts params (with the common params added) to url. With encrypt, the fields travel as
     * "tm" (the AES key, RSA-encrypted) and "data" (the "key=value&..." text, AES-encrypted), and
     * the answer is decrypted with the same key; without, they are posted as they are. The answer's
     * "data" is parsed into responseCls. dialogCloser is called when the request ends;
     * suppressToast keeps a server error ("errno" other than 0) from being toasted.
     */
    public <T> void request(Context context, String url, RequestParams params, boolean encrypt,
                            ResponseCallback callback, Class<T> responseCls,
                            CloseDialogCallback dialogCloser, boolean suppressToast) {
        if (params == null) {
            params = new RequestParams();
        }
        CommonUtil.addCommonParams(params, context);
        // The models end their urls with "?": the fields go in the body, not after it.
        String postUrl = url.endsWith("?") ? url.substring(0, url.length() - 1) : url;
        String src = params.toString();
        LogUtil.log("url->" + postUrl);
        LogUtil.log("src data->" + src);

        long before = System.currentTimeMillis();
        String key = "";
        RequestParams form = params;
        if (encrypt) {
            String[] signed = AesUtil.buildSignedParams(src);
            key = signed[1];
            form = new RequestParams();
            form.put("tm", RsaUtil.encrypt(key));
            form.put("data", signed[2]);
            LogUtil.log("encode data->" + signed[2]);
        }
        long after = System.currentTimeMillis();
        LogUtil.logWithTag("post elapse", "aes elapse time is: " + (after - before));

        ModelResponseHandler handler = new ModelResponseHandler(this, after, encrypt, key,
                dialogCloser, callback, responseCls, context, suppressToast);
        HttpRequestTask task = new HttpRequestTask(this, postUrl, form.toEncodedString(), handler);
        synchronized (requests) {
            requests.add(task);
        }
        executor.execute(task);
    }

    /**
     * Posts params to url as a form, as they are (no common params, no encryption), and hands the
     * raw answer to handler: for callers that build and read their own protocol.
     */
    public void post(Context context, String url, RequestParams params, JsonResponseHandler handler) {
        String body = params == null ? "" : params.toEncodedString();
        HttpRequestTask task = new HttpRequestTask(this, url, body, handler);
        synchronized (requests) {
            requests.add(task);
        }
        executor.execute(task);
    }

    /**
     * Stops every request still running, whoever started it; none of them calls back.
     */
    public void cancelAll() {
        List<HttpRequestTask> running;
        synchronized (requests) {
            running = new ArrayList<HttpRequestTask>(requests);
            requests.clear();
        }
        for (HttpRequestTask task : running) {
            task.cancel();
        }
    }

    final void finished(HttpRequestTask task) {
        synchronized (requests) {
            requests.remove(task);
        }
    }
}
