package com.ixtefen.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The form fields of one request, in the order they were first given. put replaces every value a
 * key had; add keeps the earlier ones and sends the key once more. A null value is sent empty.
 */
public class RequestParams {

    private final LinkedHashMap<String, List<String>> params = new LinkedHashMap<String, List<String>>();

    public RequestParams() {
    }

    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        List<String> values = new ArrayList<String>();
        values.add(value == null ? "" : value);
        params.put(key, values);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void add(String key, String value) {
        if (key == null) {
            return;
        }
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<String>();
            params.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    /**
     * The fields URL-encoded in UTF-8, as an application/x-www-form-urlencoded body.
     */
    public String toEncodedString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(value, "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * The fields as a plain "key=value&key2=value2" string, not URL-encoded: this is the text that
     * gets encrypted into the "data" field.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            for (String value : entry.getValue()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(entry.getKey()).append("=").append(value);
            }
        }
        return sb.toString();
    }
}
