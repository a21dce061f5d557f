/*
 * Base activity for the certification screens. onCreate locks the screen to portrait and registers
 * a local broadcast receiver that finishes the activity when the plugin's EXIT action arrives;
 * onDestroy unregisters it and dismisses any open dialog. One CircleProgressDialog field is shared
 * by the showProgressDialog overloads: it is created on demand and set back to null by
 * closeProgressDialog, so the next show builds a fresh one. The post helpers show that dialog and
 * hand the request to the HttpUtil singleton. When the call returns false they close the dialog
 * and set isNextBtnCanClick back to true; otherwise closing is left to other code, such as the
 * callback or mHandler.
 */
package com.melnetec.plugin.certification.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.request.HttpUtil;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.ixtefen.view.customviews.CircleProgressDialog;

@SuppressLint("HandlerLeak")
public class BaseActivity extends Activity {

    public final static String KEY_FROM = "enter_from";
    /**
     * Sending a message with this what value to mHandler closes the progress dialog on the
     * handler's thread, so code running on other threads can dismiss it.
     */
    protected final int MSG_CLOSE_LOADING_DIALOG = 100;

    protected final String KEY_USERID = "userId";
    protected final String KEY_MERCHANTID = "merchantId";
    protected final String KEY_MOBILENO = "key_mobile_no";
    protected final String KEY_BANK_CARDNUM = "bankCardNo";
    protected final String KEY_MERCHANT_BANK_CARDNUM = "merchantBankCardNo";
    protected final String KEY_OUT_ORDERID = "outOrderId";
    protected final String KEY_AMOUNT = "amount";
    protected final String KEY_SIGN = "sign";
    protected final String KEY_RECEIVER = "key_receiver";
    protected final String KEY_IS_CARDNUM = "key_is_cardnum";


    /**
     * Null means no dialog exists; each show overload creates it on demand and reuses it while it
     * is not null.
     */
    public CircleProgressDialog mReadingProgress;
    protected LocalBroadcastManager mLocalBroadcastManager;
    protected BroadcastReceiver myBroadcastReceiver;
    // 下一步按钮是否可点击
    protected boolean isNextBtnCanClick = true;

    /**
     * Used as the cancel listener of a cancelable dialog; it calls cancelAll on the shared
     * HttpUtil instance rather than on anything tied to this activity.
     */
    protected void cancel() {
        HttpUtil.getInstance().cancelAll();
    }

    /**
     * Nulling the field after dismiss makes the next showProgressDialog call construct a new
     * dialog instead of reshowing this one.
     */
    public void closeProgressDialog() {
        if (mReadingProgress != null) {
            mReadingProgress.dismiss();
            mReadingProgress = null;
        }
    }


    protected boolean getNextBtnClickable() {
        return isNextBtnCanClick;
    }

    /**
     * Created during construction with the no-argument Handler constructor, so it is bound to the
     * looper of the thread that creates the activity; only MSG_CLOSE_LOADING_DIALOG is acted on.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CLOSE_LOADING_DIALOG) {
                closeProgressDialog();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 关闭控件自带的进度条
        setProgressBarIndeterminateVisibility(false);
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 初始化广播接收器
        myBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if ("com.melnetec.plugin.EXIT".equals(intent.getAction())) {
                    finish();
                }
            }
        };
        // 初始化广播管理器
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // 注册广播
        if (null != mLocalBroadcastManager) {
            // The receiver is registered here and unregistered in onDestroy.
            mLocalBroadcastManager.registerReceiver(myBroadcastReceiver, new IntentFilter("com.melnetec.plugin.EXIT"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are checked because they are only assigned in onCreate.
        if (null != mLocalBroadcastManager && null != myBroadcastReceiver) {
            mLocalBroadcastManager.unregisterReceiver(myBroadcastReceiver);
        }

        // Dismissing here keeps a dialog that is still open from outliving the activity's window.
        if (null != mReadingProgress) {
            mReadingProgress.dismiss();
            mReadingProgress = null;
        }
    }

    public void showProgressDialog() {
        showProgressDialog(false);
    }

    public void showProgressDialog(String text) {
        // When the dialog is already showing, the call does nothing, so a second call with new
        // text does not change the shown message.
        if (mReadingProgress == null || !mReadingProgress.isShowing()) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(BaseActivity.this, ResourceUtil.getStyleId(this, "vp_loading_dialog"));
            }

            mReadingProgress.setMessage(text);
            mReadingProgress.setCancelable(false);
            mReadingProgress.show();
        }
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        if (mReadingProgress == null || !mReadingProgress.isShowing()) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(BaseActivity.this, ResourceUtil.getStyleId(this, "vp_loading_dialog"));
            }
            mReadingProgress.setCancelable(cancelable);
            mReadingProgress.setMessage(msg);
            mReadingProgress.show();
        }
    }

    /**
     * The listener that cancels pending requests is attached only when cancelable is true; with
     * false, the user cannot cancel the dialog.
     */
    public void showProgressDialog(boolean cancelable) {
        if (mReadingProgress == null || !mReadingProgress.isShowing()) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(BaseActivity.this, ResourceUtil.getStyleId(this, "vp_loading_dialog"));
            }
            mReadingProgress.setCancelable(cancelable);
            mReadingProgress.show();
            if (cancelable) {
                // When the user cancels the dialog, all pending requests are cancelled too.
                mReadingProgress.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        cancel();
                    }
                });
            }
        }
    }

    /**
     * 设置下一步按钮是否可点击；post发送失败时会重置为可点击
     */
    protected void setNextBtnClickable(boolean b) {
        isNextBtnCanClick = b;
    }


    /**
     * If postEncrypted returns false, the dialog is closed and the next button is re-enabled right
     * away; on true, both are left to whatever handles the response. The dialog shown here cannot
     * be cancelled by the user.
     */
    protected <T> void post(String url, boolean is, HttpCallback callback, Class<T> cls) {
        showProgressDialog();
        boolean result = HttpUtil.getInstance().postEncrypted(this, url, is, callback, cls, false, false);
        if (!result) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Same as the other post, but the dialog's cancelable flag comes from the caller, and when it
     * is true, cancelling the dialog runs cancel().
     */
    protected <T> void post(boolean cancelable, String url, boolean is, HttpCallback callback, Class<T> cls) {
        showProgressDialog(cancelable);
        boolean result = HttpUtil.getInstance().postEncrypted(this, url, is, callback, cls, false, false);
        if (!result) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Same flow as post, but the request goes through postPlain instead of postEncrypted.
     */
    protected <T> void postForOnline(String url, boolean is, HttpCallback callback, Class<T> cls) {
        showProgressDialog();
        boolean result = HttpUtil.getInstance().postPlain(this, url, is, callback, cls, false, false);
        if (!result) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * Forwards isIgnorStatus as the last argument of postEncrypted, which the other helpers pass
     * as false.
     */
    protected <T> void postIgnorStatus(String url, boolean is, HttpCallback callback, Class<T> cls, boolean isIgnorStatus) {
        showProgressDialog();
        boolean result = HttpUtil.getInstance().postEncrypted(this, url, is, callback, cls, false, isIgnorStatus);
        if (!result) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * No dialog is shown and the return value is dropped, so isNextBtnCanClick is never reset
     * here.
     */
    protected <T> void postWithoutLoading(String url, boolean is, HttpCallback callback, Class<T> cls) {
        HttpUtil.getInstance().postEncrypted(this, url, is, callback, cls, false, false);
    }

    /**
     * Differs from postWithoutLoading only in passing true as the sixth argument of postEncrypted.
     */
    protected <T> void postWithoutLoadingJson(String url, boolean is, HttpCallback callback, Class<T> cls) {
        HttpUtil.getInstance().postEncrypted(this, url, is, callback, cls, true, false);

    }


}
