/*
 * Receives the outcome of the POST that RequestManager.postModel issues. On success it may first
 * run the body through the owner's keyed cipher. It then either maps the body straight to
 * modelClass, or reads its status field and gives the listener a JSONObject, a model or a failure.
 * When showErrorToast is set, server, HTTP and connection errors appear in an alert dialog;
 * otherwise they reach listener.onFailure as a BaseModel. Timeouts always use a dialog, and each
 * stage logs its elapsed time.
 */
package com.ixtefen.plugin.request;

import android.content.Context;

import com.ixtefen.plugin.http.AsyncResponseHandler;
import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.JsonUtils;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ModelPostCallback extends AsyncResponseHandler {

    final RequestManager owner;

    /**
     * Taken after the request was encrypted, not when the caller started, so the first elapsed log
     * covers only network and server time.
     */
    final long startTime;

    final boolean decryptEnabled;

    /**
     * Decimal seed that signParams made for this request, or empty when nothing was encrypted; it
     * is handed back to owner.encodeWithKey for the response.
     */
    final String encryptKey;

    /**
     * RequestManager fills this from the caller's isEncrypt argument; when true the body goes
     * straight to JsonUtils.fromJson with no status check.
     */
    final boolean useModel;

    final Class modelClass;

    final ModelCallback listener;

    /**
     * Filled from the caller's arrayFlag and read only when useModel is false and the status
     * succeeds: true gives the listener the JSONObject, false a model.
     */
    final boolean jsonMode;

    /**
     * Chooses between an alert dialog and listener.onFailure for server, HTTP and connection
     * errors; onTimeout does not read it.
     */
    final boolean showErrorToast;

    final Context context;

    ModelPostCallback(RequestManager owner, long startTime, boolean decryptEnabled, String encryptKey, boolean useModel, Class modelClass, ModelCallback listener, boolean jsonMode, boolean showErrorToast, Context context) {
        this.owner = owner;
        this.startTime = startTime;
        this.decryptEnabled = decryptEnabled;
        this.encryptKey = encryptKey;
        this.useModel = useModel;
        this.modelClass = modelClass;
        this.listener = listener;
        this.jsonMode = jsonMode;
        this.showErrorToast = showErrorToast;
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
                // encodeWithKey sets this seed on the cipher before transforming. If anything here
                // throws, the exception is only logged and the untransformed body carries on to
                // parsing.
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
            if (useModel) {
                // This path returns early, so the final create-json timing log is not written.
                Object info = JsonUtils.fromJson(response, modelClass);
                listener.onModel(info);
                return;
            } else {
                JSONObject result = new JSONObject(response);
                // optString gives an empty string for an absent key, so a body without status
                // falls into the error branch and a missing respCode becomes an empty code.
                String respCode = result.optString("respCode");
                String status = result.optString("status");
                // Only "0" or "00" count as success; any other value, including empty, takes the
                // error path.
                if ("0".equals(status) || "00".equals(status)) {
                    if (jsonMode) {
                        listener.onJson(result);
                    } else {
                        Object info = JsonUtils.fromJson(response, modelClass);
                        listener.onModel(info);
                    }
                } else {

                    if (showErrorToast) {
                        String respMsg = result.optString("respMsg");

                        if (WalletUtils.isEmpty(respMsg)) {
                            respMsg = "未知错误";
                        }
                        // The dialog's listener carries this callback, the server respCode and the
                        // parsed JSON.
                        WalletUtils.showAlertDialog(context, respMsg, new ModelErrorDialogListener(this, respCode, result));
                    } else {
                        BaseModel baseModel = new BaseModel();
                        baseModel.setRespCode("" + respCode);
                        baseModel.setRespMsg(result.optString("respMsg"));
                        listener.onFailure(baseModel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not a JSON object is passed on as an HTTP failure with an empty
            // response string, so onFailureString picks the message and reports it.
            onFailureString(statusCode, headers, "", e);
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
            // When WalletUtils.isEmpty accepts the body, the localized qb_service_busy text takes
            // its place.
            responseString = ResourceLookup.getString2(context, "qb_service_busy");
        }

        if (showErrorToast) {
            WalletUtils.showAlertDialog(context, responseString, new ModelRetryListener(this, statusCode, responseString));
        } else {

            BaseModel baseModel = new BaseModel();
            // Here the code is the HTTP status as text, e.g. 500 becomes "500", not a server
            // respCode as in onSuccess.
            baseModel.setRespCode("" + statusCode);
            baseModel.setRespMsg(responseString);
            listener.onFailure(baseModel);
        }
    }

    @Override
    public void onFailureJson(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        DebugLog.t("ouou", "ERR_SERVER_ERROR failed code->" + statusCode);
        // With no context there is neither a dialog nor an onFailure call, so the caller hears
        // nothing of this error.
        if (context != null) {
            String msg = ResourceLookup.getString2(context, "qb_connect_error");
            if (showErrorToast) {
                WalletUtils.showAlertDialog(context, msg, new ModelConnectErrorListener(this));
            } else {
                BaseModel baseModel = new BaseModel();
                // The fixed code "-200" marks connection errors, apart from HTTP statuses and the
                // "-1" that postString uses when offline.
                baseModel.setRespCode("-200");
                baseModel.setRespMsg(context.getString(ResourceLookup.getStringId(context, "qb_connect_error")));

                listener.onFailure(baseModel);
            }
        }
    }

    @Override
    public void onTimeout() {
        if (context != null) {
            String msg = ResourceLookup.getString2(context, "qb_connect_timeout");
            // Shown whenever context is set, whatever showErrorToast says; the listener gets no
            // onFailure call from here.
            WalletUtils.showAlertDialog(context, msg, new ModelTimeoutListener(this));
        }
    }
}
