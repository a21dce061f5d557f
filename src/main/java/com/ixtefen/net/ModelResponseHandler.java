/*
 * Turns each outcome of one HTTP request into a report, closing the loading dialog through the
 * CloseDialogCallback before it tells the ResponseCallback. A success body can be AES-decrypted
 * first, then it is read as a JSON envelope of errno, error and data. Errno "0" delivers the data
 * parsed into the response class. "40001" and "40003" show a re-login dialog instead of calling
 * onFailure. Any other errno becomes a failure. Transport failure, server error and timeout each
 * build a BaseBean with their own status code and show a toast.
 */
package com.ixtefen.net;

import android.content.Context;
import android.text.TextUtils;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.http.CloseDialogCallback;
import com.ixtefen.net.http.JsonResponseHandler;
import com.ixtefen.util.AesUtil;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.util.JsonParser;
import com.ixtefen.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ModelResponseHandler extends JsonResponseHandler {
    final HttpClient2 client;
    final CloseDialogCallback dialogCloser;
    final ResponseCallback callback;
    final Context context;
    /**
     * When true, the body is decrypted with decodeKey before JSON parsing.
     */
    final boolean decodeEnabled;
    /**
     * Start time in milliseconds, used only in elapsed-time logs.
     */
    final long startTime;
    final String decodeKey;
    final Class responseClass;
    /**
     * Affects only the generic errno failure branch; every other failure path still shows a toast.
     */
    final boolean suppressToast;

    ModelResponseHandler(HttpClient2 client, long startTime, boolean decodeEnabled,
                         String decodeKey, CloseDialogCallback dialogCloser,
                         ResponseCallback callback, Class responseClass,
                         Context context, boolean suppressToast) {
        this.client = client;
        this.startTime = startTime;
        this.decodeEnabled = decodeEnabled;
        this.decodeKey = decodeKey;
        this.dialogCloser = dialogCloser;
        this.callback = callback;
        this.responseClass = responseClass;
        this.context = context;
        this.suppressToast = suppressToast;
    }

    /**
     * An empty or non-JSON body fails with the HTTP status code, and an envelope error fails with
     * the server's errno. For example, a 200 with an empty body gives code "200".
     */
    @Override
    public void handleSuccess(int statusCode, Header[] headers, String responseString) {
        // An empty body closes the dialog and is reported to the caller as a failure.
        if (CommonUtil.isEmpty(responseString)) {
            LogUtil.log("obj is null or empty!");
            BaseBean emptyBean = new BaseBean();
            emptyBean.setRespStatusCode("" + statusCode);
            emptyBean.setRespErrorMsg("未知错误");
            dialogCloser.closeDialog();
            callback.onFailure(emptyBean);
            return;
        }
        LogUtil.log("返回数据received data->" + responseString);
        long currentTime = System.currentTimeMillis();
        LogUtil.logWithTag("post elapse", "post success time is: " + (currentTime - startTime));
        // If decryption throws, the dialog is closed and the undecoded string is parsed, so the
        // result depends on whether that string is valid JSON.
        if (decodeEnabled) {
            try {
                String decodedStr = AesUtil.decrypt(decodeKey, responseString);
                LogUtil.log("decodedStr->" + decodedStr);
                responseString = decodedStr;
            } catch (Exception e) {
                LogUtil.log("decode failed");
                dialogCloser.closeDialog();
            }
        }
        long currentTime2 = System.currentTimeMillis();
        LogUtil.logWithTag("post elapse", "decode time is: " + (currentTime2 - currentTime));
        try {
            // optString returns "" for a missing key, so a missing errno falls to the generic
            // failure branch with code "".
            JSONObject obj = new JSONObject(responseString);
            String errno = obj.optString("errno");
            String error = obj.optString("error");
            String json = obj.optString("data");
            LogUtil.log("errno: " + errno);
            LogUtil.log("error: " + error);
            LogUtil.log("data:" + json);
            if ("0".equals(errno)) {
                dialogCloser.closeDialog();
                // Empty or absent data is still a success with a null model: {"errno":"0"} gives
                // onModel("0", "", null).
                if (TextUtils.isEmpty(json)) {
                    callback.onModel(errno, error, null);
                } else {
                    Object data = JsonParser.parse(json, responseClass);
                    // A null from JsonParser is reported as a parse failure with code "0".
                    if (data == null) {
                        BaseBean failureBean = new BaseBean();
                        failureBean.setRespStatusCode(errno);
                        failureBean.setRespErrorMsg("数据解析错误");
                        callback.onFailure(failureBean);
                    } else {
                        callback.onModel(errno, error, data);
                    }
                }
            } else if ("40001".equals(errno)) {
                // No onFailure here: the dialog's listeners get this handler, the errno and the
                // message, and a fixed text fills in when the server sends no error.
                dialogCloser.closeDialog();
                if (CommonUtil.isEmpty(error)) {
                    error = "您的账号已在其他设备登录，请重新登录";
                }
                DialogUtils.showDialog(context, "", error, "", "重新登录",
                        null, new SessionConflictReloginListener(this, errno, error),
                        true, new SessionConflictCancelListener(this, errno, error));
            } else if ("40003".equals(errno)) {
                // Session expiry follows the same pattern but uses its own fallback text,
                // listeners and a false boolean argument.
                dialogCloser.closeDialog();
                if (CommonUtil.isEmpty(error)) {
                    error = "您的账号登录过期，需要重新登录";
                }
                DialogUtils.showDialog(context, "", error, "", "重新登录",
                        null, new SessionExpiredReloginListener(this, errno, error),
                        false, new SessionExpiredCancelListener(this, errno, error));
            } else {
                // Any other errno, including an empty one, fails with the server message or a
                // fixed fallback text.
                dialogCloser.closeDialog();
                if (CommonUtil.isEmpty(error)) {
                    error = "未知错误";
                }
                BaseBean fb = new BaseBean();
                fb.setRespStatusCode(errno);
                fb.setRespErrorMsg(error);
                // Both branches close the dialog and report the failure; suppressToast only drops
                // the toast, which comes after the callback.
                if (suppressToast) {
                    dialogCloser.closeDialog();
                    callback.onFailure(fb);
                } else {
                    dialogCloser.closeDialog();
                    callback.onFailure(fb);
                    CommonUtil.showToast(context, error);
                }
            }
        } catch (JSONException e2) {
            // Invalid JSON, including a body that failed to decrypt, is reported with the HTTP
            // status code.
            e2.printStackTrace();
            BaseBean parseBean = new BaseBean();
            parseBean.setRespStatusCode("" + statusCode);
            parseBean.setRespErrorMsg("数据解析错误");
            dialogCloser.closeDialog();
            callback.onFailure(parseBean);
        }
        // Runs after every branch above, since none of them returns.
        LogUtil.logWithTag("post elapse", "create json time is: " + (System.currentTimeMillis() - currentTime2));
    }

    /**
     * The body text becomes the message; if it is empty the service_busy string is used, and a
     * fixed text only if that resource is empty too. The toast shows whatever suppressToast is.
     */
    @Override
    public void handleFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        LogUtil.log("failed code->" + statusCode);
        LogUtil.log("responseString->" + responseString);
        if (CommonUtil.isEmpty(responseString)) {
            responseString = context.getString(R.string.service_busy);
        }
        if (CommonUtil.isEmpty(responseString)) {
            responseString = "未知错误";
        }
        BaseBean baseBean = new BaseBean();
        baseBean.setRespStatusCode("" + statusCode);
        baseBean.setRespErrorMsg(responseString);
        dialogCloser.closeDialog();
        callback.onFailure(baseBean);
        CommonUtil.showToast(context, responseString);
    }

    @Override
    public void handleServerError(int extra, Header[] headers, Throwable error, JSONObject errorResponse) {
        LogUtil.log("ERR_SERVER_ERROR failed code->" + extra);
        if (context != null) {
            String msg = context.getString(R.string.connect_error);
            BaseBean failureBean = new BaseBean();
            failureBean.setRespStatusCode("-200");
            failureBean.setRespErrorMsg(context.getString(R.string.connect_error));
            dialogCloser.closeDialog();
            callback.onFailure(failureBean);
            CommonUtil.showToast(context, msg);
        }
    }

    @Override
    public void handleTimeout() {
        if (context != null) {
            String message = context.getString(R.string.connect_timeout);
            BaseBean failureBean = new BaseBean();
            failureBean.setRespStatusCode("-100");
            failureBean.setRespErrorMsg(context.getString(R.string.connect_timeout));
            dialogCloser.closeDialog();
            callback.onFailure(failureBean);
            CommonUtil.showToast(context, message);
        }
    }
}
