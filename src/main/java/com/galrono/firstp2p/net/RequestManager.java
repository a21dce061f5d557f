package com.galrono.firstp2p.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.vo.RequestVo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求：在后台线程按 RequestVo 发请求，结果回到主线程。
 * <p>
 * 接口返回 JSON：{"errno":0,"error":"","data":...}。errno 为 0 时把 data（没有 data 时为整个返回）
 * 按 RequestVo.obj 解析（数组解析为 ArrayList），放在 Message.obj 里交给 callback；
 * errno 不为 0 或网络失败时，给 errorHandler 发 MSG_ERROR（obj 为提示文字），
 * errno 为 ERRNO_TOKEN_LOST 时发 MSG_TOKEN_LOST。
 */
public class RequestManager {

    public static final int MSG_SUCCESS = 0;
    public static final int MSG_ERROR = -1;
    public static final int MSG_TOKEN_LOST = -2;

    /** 登录失效 */
    public static final int ERRNO_TOKEN_LOST = 40002;

    private static final int TIMEOUT = 15000;
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Gson gson = new Gson();

    /**
     * 请求结果监听：在主线程收到解析后的结果。
     */
    public static abstract class RequestListener extends Handler {
        protected Context context;

        public RequestListener(Context context) {
            super(Looper.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            onRequestFinished(msg.obj);
        }

        public abstract void onRequestFinished(Object result);
    }

    /**
     * The items of the given type in a result: a list answer's items of that type, in order;
     * empty when the result is not a list.
     */
    public static <T> ArrayList<T> itemsOf(Object result, Class<T> type) {
        ArrayList<T> items = new ArrayList<T>();
        if (result instanceof List) {
            for (Object o : (List<?>) result) {
                if (type.isInstance(o)) {
                    items.add(type.cast(o));
                }
            }
        }
        return items;
    }

    public static void request(RequestVo vo, Handler callback, Handler errorHandler) {
        sendRequest(vo, callback, errorHandler);
    }

    public static void sendRequest(final RequestVo vo, final Handler callback, final Handler errorHandler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(vo, callback, errorHandler);
            }
        });
    }

    static void execute(RequestVo vo, Handler callback, Handler errorHandler) {
        String body;
        try {
            body = fetch(vo);
        } catch (Exception e) {
            sendError(errorHandler, MSG_ERROR, "网络连接失败，请稍后再试");
            return;
        }
        Object result;
        try {
            JsonElement root = JsonParser.parseString(body);
            JsonElement data = root;
            if (root.isJsonObject()) {
                JsonObject obj = root.getAsJsonObject();
                if (obj.has("errno")) {
                    int errno = obj.get("errno").getAsInt();
                    if (errno != 0) {
                        String error = obj.has("error") && !obj.get("error").isJsonNull()
                                ? obj.get("error").getAsString() : "请求失败";
                        sendError(errorHandler, errno == ERRNO_TOKEN_LOST ? MSG_TOKEN_LOST : MSG_ERROR, error);
                        return;
                    }
                    if (obj.has("data")) {
                        data = obj.get("data");
                    }
                }
            }
            result = parse(data, vo.obj);
        } catch (Exception e) {
            sendError(errorHandler, MSG_ERROR, "数据解析失败");
            return;
        }
        if (callback != null) {
            callback.sendMessage(callback.obtainMessage(MSG_SUCCESS, result));
        }
    }

    private static Object parse(JsonElement data, Class<?> cls) {
        if (cls == null || cls == Object.class || cls == String.class) {
            return data == null || data.isJsonNull() ? "" : (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        if (data.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<Object>();
            JsonArray array = data.getAsJsonArray();
            for (JsonElement e : array) {
                list.add(gson.fromJson(e, cls));
            }
            return list;
        }
        return gson.fromJson(data, cls);
    }

    private static void sendError(Handler handler, int what, String message) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, message));
        }
    }

    private static String fetch(RequestVo vo) throws Exception {
        String query = encodeParams(vo.requestDataMap);
        boolean post = "post".equalsIgnoreCase(vo.type);
        String url = vo.getRequestUrl();
        if (!post && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (vo.context != null) {
            for (Map.Entry<String, String> h : CodecUtils.getHeaders(vo.context).entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue() == null ? "" : h.getValue());
            }
        }
        try {
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(query.getBytes("UTF-8"));
                } finally {
                    os.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                throw new java.io.IOException("HTTP " + code);
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            try {
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return bos.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static String encodeParams(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
