/*
 * Handles POST responses by timing and optionally transforming the body, then sending it to the
 * callback or to an alert dialog on context. Elapsed times measured from startTime are logged for
 * the network, transform and parse stages. Success depends only on the JSON status field, unless
 * parseModel sends the body straight to onModel. Empty bodies, transform errors and bad JSON all
 * lead to the string onFailure, which supplies a fallback message before showing a dialog whose
 * listener holds this handler.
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

class PostResponseHandler extends ResponseHandler{
    final HttpUtil httpUtil;
    /**
     * A System.currentTimeMillis value taken before the request; it is subtracted from later
     * timestamps to get the logged durations.
     */
    final long startTime;
    final boolean decrypt;
    final String key;
    final boolean parseModel;
    final Class modelClass;
    final HttpCallback callback;
    final boolean jsonOnly;
    final Context context;

    PostResponseHandler(HttpUtil httpUtil, long startTime, boolean decrypt, String key, boolean parseModel, Class modelClass, HttpCallback callback, boolean jsonOnly, Context context) {
        this.httpUtil = httpUtil;
        this.startTime = startTime;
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
        if (!CertUtils.isEmpty(obj)) {
            Logger.log("HttpUtil", "received data->" + obj);
            String decodedStr = obj;
            long after1 = System.currentTimeMillis();
            // For example, with startTime 1000 and the body arriving at 1350, the log shows 350 ms
            // for the network stage.
            Logger.log("post elapse", "post success time is: " + (after1 - startTime));
            try {
                if (decrypt) {
                    decodedStr = httpUtil.encryptData(key, obj);
                    Logger.log("HttpUtil", "decodedStr->" + decodedStr);
                }
            } catch (Exception e) {
                Logger.log("HttpUtil", "decode failed");
                // A null response string is passed so that onFailure shows the busy resource text
                // instead of the raw body.
                onFailure(i, headers, null, e);
                return;
            }
            long after2 = System.currentTimeMillis();
            Logger.log("post elapse", "decode time is: " + (after2 - after1));

            try {
                if (parseModel) {
                    // parse to model directly
                    Object obj4 = JsonParser.parse(decodedStr, modelClass);
                    callback.onModel(obj4);
                    // This return also skips the final parse-time log below.
                    return;
                } else {
                    // parse to jsonobject
                    // and retrieve respcode, respmessage.
                    JSONObject json = new JSONObject(decodedStr);
                    String code = json.optString("respCode");

                    String status = json.optString("status");
                    // Only status decides success; respCode is read just to hand to the error
                    // listener, so status "00" with respCode "99" still reaches the callback.
                    if ("0".equals(status) || "00".equals(status)) {

                        // return json
                        if (jsonOnly) {
                            callback.onJson(json);
                        } else {
                            Object model = JsonParser.parse(decodedStr, modelClass);
                            callback.onModel(model);
                        }
                    } else {
                        String msg = json.optString("respMsg");
                        msg = CertUtils.isEmpty(msg) ? "未知错误" : msg;
                        // The dialog listener receives this handler, the respCode and the full
                        // parsed JSON.
                        CertUtils.showAlertDialog(context, msg, new PostResponseErrorListener(this, code, json), false, null);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                onFailure(i, headers, null, e);
            }
            // This is reached after a callback, an error dialog or a JSON failure, but not after
            // the parseModel return or a transform failure.
            long after3 = System.currentTimeMillis();
            Logger.log("post elapse", "create json time is: " + (after3 - after2));
        } else {
            Logger.log("HttpUtil", "obj is null or empty!");
            // An empty body is treated as a failure; the null string becomes the busy message
            // inside onFailure.
            onFailure(i, headers, (String) null, null);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String str, Throwable throwable) {
        Logger.log("HttpUtil", "failed code->" + i);
        Logger.log("HttpUtil", "responseString->" + str);
        // The fallback order is the given text, then the vp_service_busy resource, then fixed text
        // if the resource is also empty.
        if (CertUtils.isEmpty(str)) {
            str = ResourceUtil.getString(context, "vp_service_busy");
        }

        if (CertUtils.isEmpty(str)) {
            str = "未知错误";
        }

        // The listener gets the final message shown in the dialog, not the original response
        // string.
        CertUtils.showAlertDialog(context, str, new PostFailureListener(this, i, str), false, null);
    }

    @Override
    public void onFailure(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        Logger.log("HttpUtil", "ERR_SERVER_ERROR failed code->" + i);
        // Without a context the connection error is only logged and no dialog appears.
        if (context != null) {
            String error = ResourceUtil.getString(context, "vp_connect_error");
            CertUtils.showAlertDialog(context, error, new PostConnectErrorListener(this), false, null);
        }
    }

    @Override
    public void onTimeout() {
        // A timeout with a null context is silently dropped.
        if (context != null) {
            String error = ResourceUtil.getString(context, "vp_connect_timeout");
            CertUtils.showAlertDialog(context, error, new PostTimeoutListener(this), false, null);
        }
    }
}
