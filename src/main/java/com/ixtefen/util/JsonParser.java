package com.ixtefen.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 解析 (gson).
 */
public class JsonParser {

    private static final Gson gson = new Gson();

    /** The JSON text as an object of the class; null when the text is empty or does not fit. */
    public static <T> T parse(String json, Class<T> clazz) {
        if (json == null || json.trim().length() == 0 || clazz == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            LogUtil.log("JsonParser", "cannot parse into " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
