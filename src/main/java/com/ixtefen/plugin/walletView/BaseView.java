/*
 * Gives wallet pages a base LinearLayout that holds their context and intent, a shared loading
 * dialog, and helpers that send POST requests through the RequestManager singleton. The post,
 * postForOnline and postIgnorStatus helpers show the dialog first. When the RequestManager call
 * returns false, they set the next-button flag back to true and close the dialog. The
 * postWithoutLoading helpers leave the dialog and the flag alone. The showProgressDialog overloads
 * create mReadingProgress when needed, and closeProgressDialog dismisses it and sets it to null.
 * closeProgressDialog also runs when mHandler receives MSG_CLOSE_LOADING_DIALOG.
 */
package com.ixtefen.plugin.walletView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.ixtefen.plugin.request.ModelCallback;
import com.ixtefen.plugin.request.RequestManager;
import com.ixtefen.plugin.utils.ActivityRegistry;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.view.customviews.CircleProgressDialog;

public class BaseView extends LinearLayout {
    public final static String KEY_PAGETYPE = "pageType";
    public final static String KEY_FROM = "enter_from";

    /**
     * The message code mHandler handles by closing the loading dialog.
     */
    protected final int MSG_CLOSE_LOADING_DIALOG = 100;

    protected final String KEY_USERID = "key_user_id";
    protected final String KEY_MERCHANTID = "key_merchant_id";
    protected final String KEY_SIGN = "sign";
    protected final String KEY_RECEIVER = "key_receiver";
    protected final String KEY_REAL_NAME = "key_real_name";
    protected final String KEY_CARD_TYPE = "key_card_type";
    protected final String KEY_BANK_CARD_NO = "key_bank_card_no";
    protected final String KEY_BANK_CARD_PHONE = "key_bank_card_phone";
    protected final String KEY_CARD_NO = "key_card_no";

    protected final String KEY_MOBILE_NO = "key_mobile_no";
    protected final String KEY_APPID = "key_app_id";
    /**
     * Made with the no-argument Handler constructor, so it runs on the looper of the thread that
     * builds the view. Sending MSG_CLOSE_LOADING_DIALOG closes the dialog on that thread.
     */
    protected Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CLOSE_LOADING_DIALOG) {
                closeProgressDialog();
            }
            super.handleMessage(msg);
        }
    };
    Context context;
    Intent intent;
    ActivityRegistry controlCall;
    /**
     * The one loading dialog that all the show and close methods share; null until first shown and
     * again after closeProgressDialog.
     */
    public CircleProgressDialog mReadingProgress;
    protected LocalBroadcastManager mLocalBroadcastManager;
    protected BroadcastReceiver myBroadcastReceiver;
    public int pageType;
    //下一步按钮是否可以点击

    protected boolean isNextBtnCanClick = true;

    public BaseView(Context context, AttributeSet attrs, Intent intent) {
        super(context, attrs);
        this.context = context;
        this.intent = intent;
    }

    public BaseView(Context context, Intent intent) {
        super(context);
        this.context = context;
        this.intent = intent;
    }

    /**
     * Cancels every pending request in the RequestManager singleton, not only those sent from this
     * view.
     */
    protected void cancel() {
        RequestManager.getInstance().cancelAll();
    }

    /**
     * 关闭dialog
     */
    public void closeProgressDialog() {
        if (mReadingProgress != null) {
            mReadingProgress.dismiss();
            // Setting the field to null makes the next showProgressDialog create a new dialog.
            mReadingProgress = null;
        }
    }

    /**
     * 获取下一步按钮是否可以点击
     */
    protected boolean getNextBtnClickable() {
        return isNextBtnCanClick;
    }

    /**
     * Empty hook; subclasses override it to receive activity results.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Logs the key and returns false, so the event counts as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.logTagged("ouou", "onKeyDown333");
        return false;
    }

    public void onPause() {
        ;
    }

    public void onResume() {
        ;
    }

    /**
     * Shows a dialog that cannot be cancelled. If the request is accepted, the dialog stays up
     * until closeProgressDialog runs elsewhere.
     */
    protected <T> void post(String url, boolean secret, ModelCallback c,
                            Class<T> clazz) {
        showProgressDialog();
        if (!RequestManager.getInstance().postString(context, url, secret, c,
                clazz, false, false)) {
// 网络请求失败，需要将设置进行下一步的标志变为true
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * showDialog decides whether the user can cancel the loading dialog; cancelling it also
     * cancels all pending requests through cancel().
     */
    protected <T> void post(boolean showDialog, String url, boolean secret, ModelCallback c,
                            Class<T> clazz) {
        showProgressDialog(showDialog);
        if (!RequestManager.getInstance().postString(context, url, secret, c,
                clazz, false, false)) {
// 网络请求失败，需要将设置进行下一步的标志变为true
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Same flow as post, but sends through postResponse instead of postString.
     */
    protected <T> void postForOnline(String url, boolean secret, ModelCallback c,
                                     Class<T> clazz) {
        showProgressDialog();
        if (!RequestManager.getInstance().postResponse(context, url, secret, c,
                clazz, false, false)) {
// 网络请求失败，需要将设置进行下一步的标志变为true
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Here showDialog goes to postString as its last argument and does not affect the loading
     * dialog, which is always shown and cannot be cancelled.
     */
    protected <T> void postIgnorStatus(String url, boolean secret, ModelCallback c,
                                       Class<T> clazz, boolean showDialog) {
        showProgressDialog();
        if (!RequestManager.getInstance().postString(context, url, secret, c,
                clazz, false, showDialog)) {
// 网络请求失败，需要将设置进行下一步的标志变为true
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Sends without showing a dialog, ignores the returned result, and leaves the next-button flag
     * as it was.
     */
    protected <T> void postWithoutLoading(String url, boolean secret, ModelCallback c,
                                          Class<T> clazz) {
        RequestManager.getInstance().postString(context, url, secret, c,
                clazz, false, false);
    }

    /**
     * The only difference from postWithoutLoading is that the sixth argument to postString is
     * true.
     */
    protected <T> void postWithoutLoadingJson(String url, boolean secret, ModelCallback c,
                                              Class<T> clazz) {
        RequestManager.getInstance().postString(context, url, secret, c,
                clazz, true, false);
    }

    /**
     * Sends through postModel and passes ignorStatus on as its last argument; no dialog is shown.
     */
    protected <T> void postWithoutLoadingNoDialog(String url, boolean secret, ModelCallback c,
                                                  Class<T> clazz, boolean ignorStatus) {
        RequestManager.getInstance().postModel(context, url, secret, c,
                clazz, false, false, ignorStatus);
    }

    /**
     * Stores the registry in controlCall so subclasses can use it.
     */
    public void regestControlCall(ActivityRegistry controlCall) {
        this.controlCall = controlCall;
    }

    /**
     * 设置下一步按钮是否可以点击
     */
    protected void setNextBtnClickable(boolean isNextBtnCanClick) {
        this.isNextBtnCanClick = isNextBtnCanClick;
    }

    /**
     * If the dialog is already showing, nothing happens. Example: two post calls in a row leave a
     * single dialog open.
     */
    public void showProgressDialog() {
        if (mReadingProgress == null || !(mReadingProgress.isShowing())) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(context, ResourceLookup.getStyleId(context, "qb_loading_dialog"));
            }
            mReadingProgress.setCancelable(false);
            mReadingProgress.show();
        }
    }

    /**
     * The message is applied only when the dialog is not already showing, so a second call cannot
     * change the text on screen.
     */
    public void showProgressDialog(String message) {
        if (mReadingProgress == null || !(mReadingProgress.isShowing())) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(context, ResourceLookup.getStyleId(context, "qb_loading_dialog"));
            }
            mReadingProgress.setMessage(message);
            mReadingProgress.setCancelable(false);
            mReadingProgress.show();
        }
    }

    /**
     * Cancelable and message are set before show, and only when the dialog is not already showing.
     */
    public void showProgressDialog(String message, boolean isCancelable) {
        if (mReadingProgress == null || !(mReadingProgress.isShowing())) {
            {
                if (mReadingProgress == null) {
                    mReadingProgress = new CircleProgressDialog(context, ResourceLookup.getStyleId(context, "qb_loading_dialog"));
                }
                mReadingProgress.setCancelable(isCancelable);
                mReadingProgress.setMessage(message);
                mReadingProgress.show();
            }
        }
    }

    /**
     * When cancelable, cancelling the dialog also cancels all pending requests. The listener is
     * attached only when the dialog was not already showing.
     */
    public void showProgressDialog(boolean isCancelable) {
        if (mReadingProgress == null || !(mReadingProgress.isShowing())) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(context, ResourceLookup.getStyleId(context, "qb_loading_dialog"));
            }
            mReadingProgress.setCancelable(isCancelable);
            mReadingProgress.show();
            // A non-cancelable call attaches no listener, but a listener from an earlier
            // cancelable call stays on a reused dialog.
            if (isCancelable) {
                mReadingProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();

                    }
                });
            }
        }
    }
}
