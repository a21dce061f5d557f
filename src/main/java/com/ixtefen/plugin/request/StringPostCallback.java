/*
 * Receives the outcome of a postString request. It may first run the body through the owner's
 * keyed cipher, then either maps it to modelClass at once, or checks its status and hands the
 * listener a JSONObject or a model. Errors go only to alert dialogs and never to
 * listener.onFailure; connection errors and timeouts show nothing when context is null.
 */
package com.ixtefen.plugin.request;

import android.content.Context;

import com.ixtefen.plugin.http.AsyncResponseHandler;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.JsonUtils;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class StringPostCallback extends AsyncResponseHandler {

    final RequestManager owner;

    /**
     * Time after postString encrypted the request, so the first elapsed log covers only network
     * and server time.
     */
    final long startTime;

    final boolean decryptEnabled;

    /**
     * Seed from signParams for this request, or empty when it was not encrypted.
     */
    final String encryptKey;

    final boolean useModel;

    final Class modelClass;

    final ModelCallback listener;

    final boolean jsonMode;

    final Context context;

    StringPostCallback(RequestManager owner, long startTime, boolean decryptEnabled, String encryptKey, boolean useModel, Class modelClass, ModelCallback listener, boolean jsonMode, Context context) {
        this.owner = owner;
        this.startTime = startTime;
        this.decryptEnabled = decryptEnabled;
        this.encryptKey = encryptKey;
        this.useModel = useModel;
        this.modelClass = modelClass;
        this.listener = listener;
        this.jsonMode = jsonMode;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        DebugLog.t("ouou", "received data->" + response);

        long successTime = System.currentTimeMillis();
        DebugLog.t("post elapse", "post success time is: "
                + (successTime - startTime));
        try {
            ///是否密文数据
            if (decryptEnabled) {
                // If this throws, the failure is only logged and the untransformed body is still
                // parsed below.
                String decodedStr = owner.encodeWithKey(encryptKey, response);
                DebugLog.t("ouou", "decodedStr->" + decodedStr);
                response = decodedStr;
            }
        } catch (Exception e) {
            DebugLog.t("ouou", "decode_msg failed");
        }

        long decodeTime = System.currentTimeMillis();
        DebugLog.t("post elapse", "decode_msg time is: "
                + (decodeTime - successTime));
        try {
            // Skips the status check and returns early, so the last timing log is not written.
            if (useModel) {
                Object info = JsonUtils.fromJson(response, modelClass);
                listener.onModel(info);
                return;
            } else {
                JSONObject result = new JSONObject(response);
                String respCode = result.optString("respCode");
                String status = result.optString("status");
                // optString gives an empty string for a missing status, which fails this test and
                // leads to the error dialog.
                if ("0".equals(status) || "00".equals(status)) {
                    if (jsonMode) {
                        listener.onJson(result);
                    } else {
                        Object info = JsonUtils.fromJson(response, modelClass);
                        listener.onModel(info);
                    }
                } else {

                    String respMsg = result.optString("respMsg");

                    if (WalletUtils.isEmpty(respMsg)) {
                        respMsg = "未知错误";
                    }
                    // The dialog's listener carries this callback, the server respCode and the
                    // parsed JSON.
                    WalletUtils.showAlertDialog(context, respMsg, new ErrorDialogListener(this, respCode, result));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not a JSON object is reported as an HTTP failure with a null response
            // string, leaving onFailureString to choose the text.
            onFailureString(statusCode, headers, null, e);
        }
        long createJsonTime = System.currentTimeMillis();
        DebugLog.t("post elapse", "create json time is: "
                + (createJsonTime - decodeTime));

    }

    @Override
    public void onFailureString(int statusCode, Header[] headers, String responseString, Throwable error) {
        DebugLog.t("ouou", "failed code->" + statusCode);
        DebugLog.t("ouou", "responseString->" + responseString);
        if (WalletUtils.isEmpty(responseString)) {
            responseString = ResourceLookup.getString2(context, "qb_service_busy");
        }

        // If the qb_service_busy lookup is also empty, a fixed fallback text keeps the dialog from
        // being blank.
        if (WalletUtils.isEmpty(responseString)) {
            responseString = "未知错误";
        }
        WalletUtils.showAlertDialog(context, responseString, new RetryListener(this, statusCode, responseString));
    }

    @Override
    public void onFailureJson(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        DebugLog.t("ouou", "ERR_SERVER_ERROR failed code->" + statusCode);
        // Without a context nothing is shown and no other notice of the error is given.
        if (context != null) {
            String msg = ResourceLookup.getString2(context, "qb_connect_error");
            WalletUtils.showAlertDialog(context, msg, new ConnectErrorListener(this));
        }
    }

    @Override
    public void onTimeout() {
        if (context != null) {
            String msg = ResourceLookup.getString2(context, "qb_connect_timeout");
            // The dialog's listener carries this callback and nothing else.
            WalletUtils.showAlertDialog(context, msg, new TimeoutListener(this));
        }
    }
}
