/*
 * Gives screens a shared loading dialog, request helpers built on RequestManager and an exit hook.
 * Each helper that shows the dialog opens it first and then hands the request to RequestManager.
 * If that call returns false, the helper closes the dialog and sets the next-button flag back to
 * true; otherwise other code must close it, for example by posting MSG_CLOSE_LOADING_DIALOG to
 * mHandler. A single CircleProgressDialog is kept in mReadingProgress, reused while it exists and
 * set to null when closed. onCreate registers a local receiver that finishes the screen on the
 * exit broadcast, and onDestroy unregisters it and dismisses any dialog.
 */
package com.ixtefen.plugin.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.ixtefen.plugin.request.ModelCallback;
import com.ixtefen.plugin.request.RequestManager;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.view.customviews.CircleProgressDialog;

/**
 * Base screen that shows a shared loading dialog around requests and finishes itself when the
 * local "com.melnetec.plugin.EXIT" broadcast arrives.
 */
public class BaseActivity extends Activity {
	/**
	 * The message code that mHandler answers by closing the loading dialog.
	 */
	protected final int MSG_CLOSE_LOADING_DIALOG = 100;
	public static final String 		KEY_FROM = "enter_from";
	/**
	 * Null until first shown and again after closeProgressDialog or onDestroy, so every show
	 * method creates it lazily.
	 */
	public CircleProgressDialog mReadingProgress;
	protected final String KEY_RECEIVER = "key_receiver";
	protected LocalBroadcastManager mLocalBroadcastManager;
	protected BroadcastReceiver myBroadcastReceiver;
	/**
	 * Subclasses read this through getNextBtnClickable; the request helpers only set it back to
	 * true, and only when a request does not start.
	 */
	protected boolean isNextBtnCanClick = true;

	/**
	 * 进行post请求同时显示进度条
	 * 
	 * @param url
	 * @param encrpt
	 *            是否加密
	 * @param modelClass
	 *            modle的class
	 */
	protected <T> void post(String url, boolean encrpt, ModelCallback callback,
			Class<T> modelClass) {
		// The dialog goes up before the request so it is showing even if a reply comes quickly. A
		// false result from postString means no reply will close it, so it is closed here.
		showProgressDialog();
		boolean result = RequestManager.getInstance().postString(this, url,
				encrpt, callback, modelClass, false, false);
		if (!result) {
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	protected <T> void post(boolean encrpt, String url, boolean isShowloading,
			ModelCallback callback, Class<T> modelClass) {
		// The first flag sets whether the dialog can be cancelled, and the third flag is what
		// postString receives.
		showProgressDialog(encrpt);
		boolean result = RequestManager.getInstance().postString(this, url,
				isShowloading, callback, modelClass, false, false);
		if (!result) {
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	protected <T> void postForOnline(String url, boolean encrpt,
			ModelCallback callback, Class<T> modelClass) {
		showProgressDialog();
		// Same flow as the first post overload, but the request goes through
		// RequestManager.postResponse.
		boolean result = RequestManager.getInstance().postResponse(this,
				url, encrpt, callback, modelClass, false, false);
		if (!result) {
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	/**
	 * 进行post请求，不显示进度条
	 * 
	 * @param url
	 * @param encrpt
	 *            是否加密
	 */
	protected <T> void postWithoutLoading(String url, boolean encrpt,
			ModelCallback callback, Class<T> modelClass) {
		// No dialog is shown and the result is ignored, so nothing here touches the next-button
		// flag.
		RequestManager.getInstance().postString(this, url, encrpt, callback,
				modelClass, false, false);
	}

	/**
	 * 进行post请求，不显示进度条，需要返回的是json资源的
	 * 
	 * @param url
	 * @param encrpt
	 *            是否加密
	 */
	protected <T> void postWithoutLoadingJson(String url, boolean encrpt,
			ModelCallback callback, Class<T> modelClass) {
		// Differs from postWithoutLoading only in passing true as postString's sixth argument.
		RequestManager.getInstance().postString(this, url, encrpt, callback,
				modelClass, true, false);
	}

	/**
	 * 进行post请求，不显示进度条
	 * 
	 * @param url
	 * @param encrpt
	 *            是否加密
	 */
	protected <T> void postWithoutLoadingNoDialog(String url, boolean encrpt,
			ModelCallback callback, Class<T> modelClass, boolean showError) {
		// Goes through postModel and is the only helper that forwards showError.
		RequestManager.getInstance().postModel(this, url, encrpt,
				callback, modelClass, false, false, showError);
	}

	protected <T> void postIgnorStatus(String url, boolean encrpt,
			ModelCallback callback, Class<T> modelClass, boolean ignoreStatus) {
		showProgressDialog();
		// ignoreStatus takes the place of the final false that the other postString calls pass.
		boolean result = RequestManager.getInstance().postString(this, url,
				encrpt, callback, modelClass, false, ignoreStatus);
		if (!result) {
			setNextBtnClickable(true);
			closeProgressDialog();
		}
	}

	/**
	 * Nulling the field after dismiss makes the next show build a new dialog instead of reusing a
	 * dismissed one.
	 */
	public void closeProgressDialog() {
		if (mReadingProgress != null) {
			mReadingProgress.dismiss();
			mReadingProgress = null;
		}
	}

	public void showProgressDialog() {
		// Does nothing while a dialog is already showing, so overlapping requests share one
		// dialog.
		if (mReadingProgress == null || !mReadingProgress.isShowing()) {

			if (mReadingProgress == null) {
				// The style is looked up by resource name at run time, as in every show method.
				mReadingProgress = new CircleProgressDialog(this,
						ResourceLookup.getStyleId(this, "qb_loading_dialog"));
			}

			mReadingProgress.setCancelable(false);// 为真可点击取消显示
			mReadingProgress.show();
		}
	}

	public void showProgressDialog(boolean isShowloading) {
		if (mReadingProgress == null || !mReadingProgress.isShowing()) {

			if (mReadingProgress == null) {
				mReadingProgress = new CircleProgressDialog(this,ResourceLookup.getStyleId(this, "qb_loading_dialog"));
			}

			mReadingProgress.setCancelable(isShowloading);// 为真可点击取消显示
			mReadingProgress.show();
			// Only a cancelable dialog gets this listener, and it runs cancel() on any later
			// dismissal, including one from closeProgressDialog.
			if (isShowloading) {
				mReadingProgress
						.setOnDismissListener(new OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
                                cancel();
							}
						});
			}
		}

	}

    /**
     * Runs when a cancelable dialog is dismissed; here it only calls RequestManager.enableLogging,
     * and subclasses may override it.
     */
    protected void cancel() {
        RequestManager.getInstance().enableLogging();
    }

	public void showProgressDialog(String message) {
		if (mReadingProgress == null || !mReadingProgress.isShowing()) {

			if (mReadingProgress == null) {
				mReadingProgress = new CircleProgressDialog(this,
						ResourceLookup.getStyleId(this, "qb_loading_dialog"));
			}
			// The message is set before show so it appears together with the dialog.
			mReadingProgress.setMessage(message);

			mReadingProgress.setCancelable(false);// 为真可点击取消显示
			mReadingProgress.show();
		}
	}

	

	public void showProgressDialog(String message, boolean isShowloading) {
		if (mReadingProgress == null || !mReadingProgress.isShowing()) {

			if (mReadingProgress == null) {
				mReadingProgress = new CircleProgressDialog(this,
						ResourceLookup.getStyleId(this, "qb_loading_dialog"));
			}
			mReadingProgress.setCancelable(isShowloading);// 为真可点击取消显示
			mReadingProgress.setMessage(message);
			mReadingProgress.show();
		}
	}

	/**
	 * Built in a field initializer with the no-argument Handler constructor, so it is tied to the
	 * looper of the thread that constructs the activity, normally the main thread. Posting
	 * MSG_CLOSE_LOADING_DIALOG therefore closes the dialog on that thread.
	 */
	protected Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_CLOSE_LOADING_DIALOG:
				closeProgressDialog();
				break;
			}
			super.handleMessage(msg);
		};
	};

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the title-bar progress indicator and locks this screen and every subclass to
		// portrait.
		setProgressBarIndeterminateVisibility(false);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Finishes on any intent the filter below lets through. The instance is kept in a field so
		// onDestroy can unregister this same object.
		myBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finish();
			}
		};
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		// The receiver is registered here and unregistered in onDestroy.
		if (mLocalBroadcastManager != null) {
			mLocalBroadcastManager.registerReceiver(myBroadcastReceiver,
					new IntentFilter("com.melnetec.plugin.EXIT"));
		}
	}

	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mLocalBroadcastManager != null && myBroadcastReceiver != null) {
			// Unregistering stops a destroyed screen from getting the exit broadcast and lets the
			// manager release its reference to the receiver.
			mLocalBroadcastManager.unregisterReceiver(myBroadcastReceiver);
		}
		// Dismissing here keeps a showing dialog from outliving its window.
		if (mReadingProgress != null) {
			mReadingProgress.dismiss();
			mReadingProgress = null;
		}
		
	}

	protected boolean getNextBtnClickable() {
		return isNextBtnCanClick;
	}

	protected void setNextBtnClickable(boolean clickable) {
		isNextBtnCanClick = clickable;
	}

}
