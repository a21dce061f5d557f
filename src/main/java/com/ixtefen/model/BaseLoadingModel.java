/*
 * Sends single HTTP requests through the shared HttpClient2 and shows a CircleProgressDialog while
 * they run. Each request method checks connectivity first. Offline, it reports a "-1" failure to
 * the ResponseCallback at once and shows a toast. Online, it passes a CloseDialogCallback so the
 * response handling can close the dialog. The dialog and the offline BaseBean are fields, so all
 * calls on one instance share them.
 */
package com.ixtefen.model;

import android.content.Context;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.HttpClient2;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.CircleProgressDialog;

public abstract class BaseLoadingModel {
    /**
     * Created on the first offline call and reused after that, so every later offline failure gets
     * this same instance.
     */
    public BaseBean baseBean;
    /**
     * Null until a show method runs, and null again after dismissLoading; while it is showing,
     * every show method does nothing.
     */
    public CircleProgressDialog progressDialog;
    public <T> void requestWithLoading(final Context context, String url, RequestParams params,
                                       boolean shouldEncode, ResponseCallback responseCallback,
                                       Class<T> responseCls) {
        if (!CommonUtil.isNetworkAvailable(context)) {
            if (baseBean == null) {
                baseBean = new BaseBean();
            }
            // "-1" marks no network, apart from the "-100" timeout and "-200" server error codes
            // that ModelResponseHandler sets.
            baseBean.setRespStatusCode("-1");
            responseCallback.onFailure(baseBean);
            CommonUtil.showToast(context, context.getString(R.string.no_connection));
        } else {
            // The dialog is shown before the request starts, so a later closeDialog finds it set
            // and dismisses it.
            showLoadingCancelable(context, false);
            HttpClient2.getInstance().request(context, url, params, shouldEncode,
                    responseCallback, responseCls, new DialogDismissCallback(this), false);
        }
    }

    /**
     * Same as requestWithLoading except the user can dismiss the dialog, and the toast comes
     * before the failure callback.
     */
    public <T> void requestWithCancelableLoading(final Context context, String url,
                                                 RequestParams params, boolean shouldEncode,
                                                 ResponseCallback responseCallback,
                                                 Class<T> responseCls, boolean checkCode) {
        if (!CommonUtil.isNetworkAvailable(context)) {
            if (baseBean == null) {
                baseBean = new BaseBean();
            }
            CommonUtil.showToast(context, context.getString(R.string.no_connection));
            baseBean.setRespStatusCode("-1");
            responseCallback.onFailure(baseBean);
        } else {
            showLoadingCancelable(context, true);
            HttpClient2.getInstance().request(context, url, params, shouldEncode,
                    responseCallback, responseCls, new CancelableDialogDismissCallback(this), true);
        }
    }

    /**
     * Shows no dialog itself. Offline, it dismisses any dialog already shown. Online,
     * NoOpDialogCallback ignores closeDialog, so the caller must call dismissLoading.
     */
    public <T> void requestDismissOnOffline(final Context context, String url,
                                            RequestParams params, boolean shouldEncode,
                                            ResponseCallback responseCallback, Class<T> responseCls) {
        if (!CommonUtil.isNetworkAvailable(context)) {
            if (baseBean == null) {
                baseBean = new BaseBean();
            }
            dismissLoading();
            CommonUtil.showToast(context, context.getString(R.string.no_connection));
            baseBean.setRespStatusCode("-1");
            // Only this path sets the error message; since baseBean is reused, that message stays
            // on it for later offline failures.
            baseBean.setRespErrorMsg(context.getString(R.string.no_connection));
            responseCallback.onFailure(baseBean);
        } else {
            HttpClient2.getInstance().request(context, url, params, shouldEncode,
                    responseCallback, responseCls, new NoOpDialogCallback(this), true);
        }
    }

    /**
     * If a dialog is already showing, it keeps its old message and cancelability and this message
     * is dropped; a new dialog uses the context of the first show after a dismiss.
     */
    public void showLoadingWithMessage(Context context, String message, boolean cancelable) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new CircleProgressDialog(context, R.style.loading_dialog);
            }
            progressDialog.setCancelable(cancelable);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    public void showLoadingCancelable(Context context, boolean cancelable) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new CircleProgressDialog(context, R.style.loading_dialog);
            }
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
            // The listener is set after show, and only on cancelable dialogs. It does nothing, so
            // a user dismiss leaves the field set and the request running.
            if(cancelable) {
                progressDialog.setOnDismissListener(new NoOpDismissListener(this));
            }
        }
    }

    public void showNonCancelableLoadingWithMessage(Context context, String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new CircleProgressDialog(context, R.style.loading_dialog);
            }
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void showNonCancelableLoading(Context context) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            if (progressDialog == null) {
                progressDialog = new CircleProgressDialog(context, R.style.loading_dialog);
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void dismissLoading() {
        if (progressDialog != null) {
            // Clearing the field makes the next show build a new dialog, and a repeated call does
            // nothing.
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void cancelRequests() {
        HttpClient2.getInstance().cancelAll();
    }
}
