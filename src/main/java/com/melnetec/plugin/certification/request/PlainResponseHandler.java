/*
 * Turns the raw string body of an HTTP response into a callback result or an alert dialog. On
 * success the body may first be passed through httpUtil.encryptData with the stored key. It is
 * then either mapped straight onto modelClass, or read as JSON whose respCode and status decide
 * whether the callback is called. Every other outcome shows a non-cancelable-flagged dialog on
 * context, and that dialog's listener is given this handler.
 */
package com.melnetec.plugin.certification.request;

import android.content.Context;

import com.melnetec.plugin.certification.http.ResponseHandler;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.ixtefen.util.JsonParser;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are fixed at construction; decrypt, parseModel and jsonOnly pick the branch that
 * onSuccess takes.
 */
class PlainResponseHandler extends ResponseHandler {
    final HttpUtil httpUtil;
    final boolean decrypt;
    final String key;
    final boolean parseModel;
    final Class modelClass;
    final HttpCallback callback;
    final boolean jsonOnly;
    final Context context;

    PlainResponseHandler(HttpUtil httpUtil, boolean decrypt, String key, boolean parseModel, Class modelClass, HttpCallback callback, boolean jsonOnly, Context context) {
        this.httpUtil = httpUtil;
        this.decrypt = decrypt;
        this.key = key;
        this.parseModel = parseModel;
        this.modelClass = modelClass;
        this.callback = callback;
        this.jsonOnly = jsonOnly;
        this.context = context;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String obj) {
        // A null or empty body is only logged, so neither the callback nor any dialog is
        // triggered.
        if (!CertUtils.isEmpty(obj)) {
            Logger.log("HttpUtil", "received data->" + obj);
            // decodedStr starts as the raw body, so with decrypt false the JSON step reads the
            // body unchanged.
            String decodedStr = obj;
            try {
                if (decrypt) {
                    decodedStr = httpUtil.encryptData(key, obj);
                    Logger.log("HttpUtil", "decodedStr->" + decodedStr);
                }
            } catch (Exception e) {
                Logger.log("HttpUtil", "decode failed");
                // The failure dialog receives the raw, unprocessed body, and the return stops any
                // JSON handling.
                onFailure(i, headers, obj, e);
                return;
            }
            try {
                // With parseModel set, respCode and status are never checked and any body the
                // parser accepts reaches onModel.
                if (parseModel) {
                    Object obj4 = JsonParser.parse(decodedStr, modelClass);
                    callback.onModel(obj4);
                } else {
                    JSONObject json = new JSONObject(decodedStr);
                    String code = json.optString("respCode");

                    String status = json.optString("status");
                    // Both fields must be "0" or "00". For example, respCode "00" with status "0"
                    // succeeds, while respCode "0" with status "1", or a missing key (optString
                    // gives ""), falls through to the error dialog.
                    if (("0".equals(code) || "00".equals(code))
                            && ("0".equals(status) || "00".equals(status))) {
                        // return json
                        if (jsonOnly) {
                            callback.onJson(json);
                        } else {
                            Object model = JsonParser.parse(decodedStr, modelClass);
                            callback.onModel(model);
                        }
                    } else {
                        String msg = json.optString("respMsg");
                        // An absent or empty respMsg is replaced by fixed fallback text so the
                        // dialog is never blank.
                        msg = CertUtils.isEmpty(msg) ? "未知错误" : msg;
                        CertUtils.showAlertDialog(context, msg, new PlainResponseErrorListener(this, code, json), false, null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON goes to the string-based failure dialog, which is given the raw
                // body.
                onFailure(i, headers, obj, e);
            }

        } else {
            Logger.log("HttpUtil", "obj is null or empty!");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String str, Throwable throwable) {
        Logger.log("HttpUtil", "failed code->" + i);
        Logger.log("HttpUtil", "responseString->" + str);
        CertUtils.showAlertDialog(context, "服务器繁忙，请稍后重试", new PlainFailureListener(this, i, str), false, null);
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        Logger.log("HttpUtil", "ERR_SERVER_ERROR failed code->" + i);
        // Without a context no dialog can be shown, so the server error is only logged.
        if (context != null) {
            String error = ResourceUtil.getString(context, "vp_connect_error");
            CertUtils.showAlertDialog(context, error, new ConnectErrorListener(this), false, null);
        }
    }

    @Override
    public void onTimeout() {
        // With a null context a timeout produces no log and no dialog.
        if (context != null) {
            String error = ResourceUtil.getString(context, "vp_connect_timeout");
            CertUtils.showAlertDialog(context, error, new TimeoutListener(this), false, null);
        }
    }
}
