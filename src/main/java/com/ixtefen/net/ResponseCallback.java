/*
 * Receives request results. Subclasses must implement onModel for parsed data and onFailure for a
 * failure bean, while onJson does nothing unless overridden.
 */
package com.ixtefen.net;

import com.ixtefen.bean.BaseBean;

import org.json.JSONObject;

public abstract class ResponseCallback {
    public abstract <T> void onModel(String errno, String error, T data);

    public abstract void onFailure(BaseBean failureBean);

    public void onJson(JSONObject json) {
    }
}
