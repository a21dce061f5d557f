/*
 * Base screen for the verification plugin. It locks the screen to portrait, closes itself when a
 * local exit broadcast arrives, and wraps network calls in one shared loading dialog. Each post
 * variant shows the dialog and hands the request to the RequestManager singleton. When that call
 * returns false, it re-enables the next button and closes the dialog at once; otherwise the dialog
 * stays open for callers to close, directly or through mHandler. The receiver registered in
 * onCreate is removed in onDestroy, which also dismisses any dialog still open.
 */
package com.melnetec.plugin.verify.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.galrono.firstp2p.RootActivity;
import com.melnetec.plugin.verify.net.ModelCallback;
import com.melnetec.plugin.verify.net.RequestManager;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.ixtefen.view.customviews.CircleProgressDialog;

public class BaseActivity extends RootActivity {
    public static final String KEY_FROM = "enter_from";

	/**
	 * The only message value mHandler reacts to; sending it closes the loading dialog on the
	 * handler's thread.
	 */
	protected final int MSG_CLOSE_LOADING_DIALOG = 100;
	protected LocalBroadcastManager mLocalBroadcastManager;
	protected BroadcastReceiver myBroadcastReceiver;
    
    protected final String KEY_REALNAME = "key_real_name";
    protected final String KEY_USERID = "key_user_id";
    protected final String KEY_MERCHANTID = "key_merchant_id";
    protected final String KEY_TRUST_P2P = "key_trustp2pflag";
    protected final String KEY_CARDTYPE = "key_card_type";
    protected final String KEY_CARDNUM = "key_card_num";
    protected final String KEY_MOBILENO = "key_mobile_no";
    
    protected final String KEY_OUT_ORDERID = "key_out_order_id";
    protected final String KEY_IS_OVERRIDE = "key_is_override";
    protected final String KEY_BANK_NO = "key_bank_no";
    protected final String KEY_AMOUNT = "key_amount";
    protected final String KEY_ACCOUNT_NO = "key_account_no";
    protected final String KEY_ISSUE_ID = "key_issue_id";
	protected final String KEY_CITY_NAME = "key_city_name";
	protected final String KEY_PROVINCE_NAME = "key_province_name";
	protected final String KEY_BANK_NAME = "key_bank_name";
	protected final String KEY_BRANCH_ALL_NAME = "key_branch_all_name";

    /**
     * constant between verify and pay channel
     */
    protected final String KEY_SIGN = "sign";
    protected final String KEY_FUND_MERCHANTID = "merchantId";
    protected final String KEY_FUND_OPENACCOUNT_MERCHANTID = "fundMerchantId";
	protected final String KEY_FUND_USERID = "userId";
	protected final String KEY_FUND_CARDTYPE = "certType";
	protected final String KEY_FUND_CARDNUM = "cardNo";
	protected final String KEY_FUND_REALNAME = "realName";
	protected final String KEY_FUND_MOBILENO = "mobileNo";
	
	protected final String KEY_WXB_WXBMERCHANTID = "wxbMerchantId";
	protected final String KEY_WXB_FUNDCODE = "wxbFundcode";
	protected final String KEY_WXB_PRODUCTCODE = "wxbProductcode";
	protected final String KEY_WXB_BANLANCE = "wxbYue";
    
    protected final String KEY_YZM = "key_yzm";//验证码
    protected final String KEY_RECEIVER = "key_receiver";
    
    /**
     * Read through getNextBtnClickable and starts true; every post variant that checks the request
     * result puts it back to true when the request is not dispatched, so a subclass that clears it
     * before posting gets the button back on that path.
     */
    protected boolean isNextBtnCanClick = true;
    /**
     * The single loading dialog shared by every showProgressDialog overload; null means none has
     * been built yet or the last one was closed.
     */
    public CircleProgressDialog mReadingProgress;

    public BaseActivity() {
        // Handler() binds to the Looper of the constructing thread, normally the main thread for
        // an activity, so closeProgressDialog runs where the UI may be touched; mHandler is
        // declared further down but assigned here.
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case MSG_CLOSE_LOADING_DIALOG:
                        closeProgressDialog();
                        break;
                    default:
                        break;
                }
            }

            ;
        };
    }

    /**
     * Delegates to RequestManager.cancelAll; it is the action run when the user cancels a
     * cancelable loading dialog.
     */
    protected void cancel() {
        RequestManager.getInstance().cancelAll();
    }

    /**
     * Dropping the reference after dismiss makes the next showProgressDialog build a fresh dialog,
     * so cancelability and message are set anew.
     */
    public void closeProgressDialog() {
        if (null != mReadingProgress) {
            mReadingProgress.dismiss();
            mReadingProgress = null;
        }
    }
    
    protected boolean getNextBtnClickable() {
    	return isNextBtnCanClick;
    }

	protected Handler mHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Hides the title-bar spinner; loading is shown with mReadingProgress instead.
        setProgressBarIndeterminateVisibility(false);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	// closes this screen when the plugin-wide exit broadcast arrives
    	myBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
				finish();
            }
        };
        // Local broadcasts stay inside this app's process, so only an EXIT action sent through
        // this manager reaches the receiver.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        if(null != mLocalBroadcastManager) {
        	mLocalBroadcastManager.registerReceiver(myBroadcastReceiver, new IntentFilter("com.melnetec.plugin.EXIT"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the receiver from calling finish on a destroyed screen and releases
        // the reference the manager holds to it.
        if (null != mLocalBroadcastManager && null != myBroadcastReceiver) {
            mLocalBroadcastManager.unregisterReceiver(myBroadcastReceiver);
        }
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (mReadingProgress != null) {
            mReadingProgress.dismiss();
            mReadingProgress = null;
        }
    }

    protected <T> void post(String url, boolean isNeedKey, ModelCallback cb,
            Class<T> clazz) {
        showProgressDialog();
        // A false result means no request is in flight, so the button is given back and the dialog
        // closed now; on true the dialog stays open and nothing in this method closes it.
        if (!RequestManager.getInstance().request(this, url, isNeedKey, cb,
                clazz, false, false)) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    protected void setNextBtnClickable(boolean clickable) {
    	isNextBtnCanClick = clickable;
    }
    
    /**
     * Same flow as post, but the request goes through requestForOnline.
     */
    protected <T> void postForOnline(String url, boolean isNeedKey,
            ModelCallback cb, Class<T> clazz) {
        showProgressDialog();

        if (!RequestManager.getInstance().requestForOnline(this, url,
                isNeedKey, cb, clazz, false, false)) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    protected <T> void post(boolean cancelAble, String url, boolean isNeedKey,
            ModelCallback cb, Class<T> clazz) {
        // When cancelAble is true, a user cancel of the dialog also runs cancel().
        showProgressDialog(cancelAble);

        if (!RequestManager.getInstance().request(this, url, isNeedKey, cb,
                clazz, false, false)) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    /**
     * ignorStatus is forwarded as the last argument to request; every other variant passes false
     * there.
     */
    protected <T> void postIgnorStatus(String url, boolean isNeedKey, ModelCallback cb, Class<T> clazz, boolean ignorStatus) {
        showProgressDialog();

        if (!RequestManager.getInstance().request(this, url, isNeedKey, cb, clazz, false, ignorStatus)) {
            setNextBtnClickable(true);
            closeProgressDialog();
        }
    }

    protected <T> void postWithoutLoading(String url, boolean isNeedKey, ModelCallback cb, Class<T> clazz) {
        // No dialog is shown and the result is ignored, so isNextBtnCanClick is left as it is even
        // when the request is not made.
        RequestManager.getInstance().request(this, url, isNeedKey, cb, clazz, false, false);
    }

    protected <T> void postWithoutLoadingJson(String url, boolean isNeedKey, ModelCallback cb, Class<T> clazz) {
        // The only call in this class that passes true as the sixth argument to request.
        RequestManager.getInstance().request(this, url, isNeedKey, cb, clazz, true, false);
    }

    public void showProgressDialog() {
        // If the dialog is already showing, the call does nothing: for example,
        // showProgressDialog("Loading") while a dialog without a message is open leaves it without
        // one and keeps its cancelability.
        if (mReadingProgress == null || !mReadingProgress.isShowing()) {
            if (mReadingProgress == null) {
                // The style is looked up by name at run time through ResourceUtils rather than
                // through a generated resource id.
                mReadingProgress = new CircleProgressDialog(this, ResourceUtils.getStyleId(this, "rz_loading_dialog"));
            }
            mReadingProgress.setCancelable(false);
            mReadingProgress.show();
        }
    }
    
    public void showProgressDialog(boolean canceAble) {
        if (mReadingProgress == null || !mReadingProgress.isShowing()) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(this, ResourceUtils.getStyleId(this, "rz_loading_dialog"));
            }
            mReadingProgress.setCancelable(canceAble);
            mReadingProgress.show();
            // The cancel listener is attached only when the dialog is newly shown as cancelable.
            if (canceAble) {
                // When the user cancels the dialog, all pending requests are cancelled too.
                mReadingProgress.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                });
            }
        }
    }
    
    public void showProgressDialog(String message) {
        if (mReadingProgress == null || !mReadingProgress.isShowing()) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(this, ResourceUtils.getStyleId(this, "rz_loading_dialog"));
            }
            mReadingProgress.setMessage(message);
            mReadingProgress.setCancelable(false);
            mReadingProgress.show();
        }
    }
    
    public void showProgressDialog(String message, boolean canceAble) {
        if (mReadingProgress == null || !mReadingProgress.isShowing()) {
            if (mReadingProgress == null) {
                mReadingProgress = new CircleProgressDialog(this, ResourceUtils.getStyleId(this, "rz_loading_dialog"));
            }
            // This overload registers no cancel listener of its own, so unlike
            // showProgressDialog(boolean) it does not call cancel() itself when the user cancels.
            mReadingProgress.setCancelable(canceAble);
            mReadingProgress.setMessage(message);
            mReadingProgress.show();
        }
    }


    /** Starts a plugin screen of this app with the given extras (none when null). */
    protected void startActivity(Class<?> screen, Bundle extras) {
        // An explicit intent, so the screen is resolved by class within this app.
        Intent intent = new Intent(this, screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Starts a screen from the given activity. */
    protected void startActivity(android.app.Activity from, Intent intent) {
        from.startActivity(intent);
    }

    /**
     * Starts a screen for a result from the given activity; when the system refuses to start it
     * (a missing permission), the tip (if any) is shown instead.
     */
    protected void startActivityForResult(android.app.Activity from, Intent intent, int requestCode, String tip) {
        try {
            from.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            if (tip != null && tip.length() > 0) {
                android.widget.Toast.makeText(from, tip, android.widget.Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the outcome of a verification (type: VerifyConstants.*_TYPE) on the result screen:
     * status "00" verified, "01" failed, anything else in progress; limit is the card's payment
     * limit, when known.
     */
    protected void gotoResultActivity(int type, String status, String limit) {
        Intent intent = new Intent(this, VerifyResultActivity.class);
        int resultType;
        // Comparing on the literal keeps a null status safe: null or "02" both yield
        // RESULT_PROCESSING.
        if ("00".equals(status)) {
            resultType = VerifyResultActivity.RESULT_SUCCESS;
        } else if ("01".equals(status)) {
            resultType = VerifyResultActivity.RESULT_FAILURE;
        } else {
            resultType = VerifyResultActivity.RESULT_PROCESSING;
        }
        intent.putExtra("result_type", resultType);
        intent.putExtra("verify_type", type);
        intent.putExtra("limit", limit);
        // Forwards the receiver the incoming intent carried, or null when it had none; the cast
        // picks the putExtra(String, Parcelable) overload.
        intent.putExtra(KEY_RECEIVER, (android.os.Parcelable) getIntent().getParcelableExtra(KEY_RECEIVER));
        startActivity(intent);
    }
}
