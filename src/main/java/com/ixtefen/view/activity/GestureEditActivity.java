/*
 * Runs a two-pass gesture-password setup in which each pass is its own instance of this activity.
 * The first pass accepts a drawn code of at least four characters, previews it in the
 * LockIndicator and starts a second instance with request code 100, passing the code as
 * "inputCode" with "isFirst" false. The second pass compares a new drawing with that code: on a
 * match it stores the code under KEY_GESTURE_CODE, calls GestureUtils.openGesture and finishes
 * with RESULT_OK, and on a mismatch it animates an error tip and clears. Each instance finishes
 * its own caller through onActivityResult, so an OK or cancel from the last screen unwinds the
 * whole chain. The "modify" and "not_mianact" extras are carried across every launch and choose
 * the visible button and what happens after finishing.
 */
package com.ixtefen.view.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.ViewAnimations;
import com.ixtefen.view.customviews.DialogContentView;
import com.ixtefen.view.customviews.GestureContentView;
import com.ixtefen.view.customviews.GestureDrawline;
import com.ixtefen.view.customviews.LockIndicator;

/**
 * 手势密码
 */
public class GestureEditActivity extends BaseActivity implements View.OnClickListener {

    private static final String NORMAL_TEXT_COLOR = "#959595";
    private static final String ERR_TEXT_COLOR = "#959595";
    /**
     * Read from the "not_mianact" extra in initData; when true, success or skip sends the
     * "broadcast_action_jiaxiquan" local broadcast instead of possibly launching MainActivity.
     */
    boolean isNotMainAct;
    TextView mTextTip;
    LockIndicator mLockIndicator;
    /**
     * The true default is overwritten from the "isFirst" extra in initData; true on the drawing
     * pass, false on the confirming pass.
     */
    boolean mIsFirstInput = true;
    /**
     * On the confirming instance this comes from the "inputCode" extra and is the value the new
     * drawing must equal.
     */
    String mFirstPassword = null;
    GestureContentView mGestureContentView;
    private FrameLayout mGestureContainer;
    private TextView mTextReset;

    /**
     * Puts no "isFirst" extra, so initData defaults it to true and this starts the first pass;
     * "fromapp" is "1" so initData skips the exit dialog, and request code 100 routes the outcome
     * to the caller's onActivityResult.
     */
    public static void LaunchSelf(Activity activity, boolean modify) {
        Intent intent = new Intent();
        intent.setClass(activity, GestureEditActivity.class);
        intent.putExtra("modify", modify);
        intent.putExtra("fromapp", "1");
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Same as the two-argument form but also stores not_mainact under the key "not_mianact", which
     * initData reads back.
     */
    public static void LaunchSelf(Activity activity, boolean modify, boolean not_mainact) {
        Intent intent = new Intent();
        intent.setClass(activity, GestureEditActivity.class);
        intent.putExtra("modify", modify);
        intent.putExtra("not_mianact", not_mainact);
        intent.putExtra("fromapp", "1");
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Starts the confirming pass: "isFirst" false and "inputCode" holding the first drawing, which
     * initData previews and the gesture callback compares against.
     */
    static void LaunchSelf(Activity activity,
                           boolean isFirst,
                           String inputCode,
                           boolean modify) {
        Intent intent = new Intent();
        intent.setClass(activity, GestureEditActivity.class);
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("inputCode", inputCode);
        intent.putExtra("modify", modify);
        intent.putExtra("fromapp", "1");
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Confirming-pass variant that keeps not_mainact, so the second instance also takes the
     * broadcast path on success.
     */
    static void LaunchSelf(Activity activity,
                           boolean isFirst,
                           String inputCode,
                           boolean modify,
                           boolean not_mainact) {
        Intent intent = new Intent();
        intent.setClass(activity, GestureEditActivity.class);
        intent.putExtra("isFirst", isFirst);
        intent.putExtra("inputCode", inputCode);
        intent.putExtra("modify", modify);
        intent.putExtra("fromapp", "1");
        intent.putExtra("not_mianact", not_mainact);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        setUpViews();
        setUpListeners();
    }

    /**
     * Reads mTextTip and mTextReset, which setUpViews assigns, so it relies on initViews having
     * run first; the reset link is shown only on the confirming pass.
     */
    @Override
    public void initData() {
        mIsFirstInput = getIntent().getBooleanExtra("isFirst", true);
        mFirstPassword = getIntent().getStringExtra("inputCode");
        isNotMainAct = getIntent().getBooleanExtra("not_mianact", false);
        if (mIsFirstInput) {
            mTextTip.setText(Html.fromHtml("<font color=" + NORMAL_TEXT_COLOR + ">绘制解锁图案</font>"));
            mTextReset.setVisibility(View.GONE);
        } else {
            mTextTip.setText(Html.fromHtml("<font color=" + NORMAL_TEXT_COLOR + ">再次绘制解锁图案</font>"));
            mTextReset.setText(getString(R.string.reset_gesture_code));
            mTextReset.setVisibility(View.VISIBLE);
            // Replaces the empty path set in setUpViews so the indicator shows the first pattern
            // while the user draws it again.
            updateCodeList(mFirstPassword);
        }

        String indexType = getIntent().getStringExtra("fromapp");
        // Every LaunchSelf overload sets "fromapp" to "1"; a start without it (a null extra makes
        // equals return false) gets a dialog whose only action exits the app.
        if (!"1".equals(indexType)) {

            final Dialog exitDialog = new Dialog(this, R.style.noTitleDialog);
            DialogContentView exitDialogView = new DialogContentView(this);
            exitDialogView.setTitle("提示");
            exitDialogView.setMessage("非正常使用进入app，请退出重新打开！");
            exitDialogView.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    CommonUtil.exitApp();
                }
            }, "退出");
            exitDialog.setContentView(exitDialogView.getView());
            // Not cancelable, so back or an outside tap cannot dismiss it; the exit button is the
            // only way out.
            exitDialog.setCancelable(false);
            exitDialog.show();
        }
    }

    private void setUpViews() {
        TextView txtCancel = (TextView) this.findViewById(R.id.tv_cancel);
        TextView txtJump = (TextView) this.findViewById(R.id.tv_jump);
        txtCancel.setOnClickListener(this);
        txtJump.setOnClickListener(this);
        // Modify mode offers cancel and hides skip; first-time setup offers skip instead.
        if (getIntent().getBooleanExtra("modify", false)) {
            txtCancel.setVisibility(View.VISIBLE);
            txtJump.setVisibility(View.GONE);
        } else {
            txtJump.setVisibility(View.VISIBLE);
            txtCancel.setVisibility(View.GONE);
        }
        // 重置
        mTextReset = (TextView) this.findViewById(R.id.text_reset);
        // 顶部图案预览
        mLockIndicator = (LockIndicator) this.findViewById(R.id.lock_indicator);
        // 与上面绘图对应的提示文本
        mTextTip = (TextView) this.findViewById(R.id.text_tip);

        // 初始化一个显示各个点的viewGroup
        mGestureContainer = (FrameLayout) this.findViewById(R.id.gesture_container);
        // 初始化GestureContentView
        mGestureContentView = new GestureContentView(
                this, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // A rejected drawing keeps the current pass and clears the lines at once; for
                // example "123" is rejected and "1234" is accepted.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText(Html.fromHtml("<font color=" + ERR_TEXT_COLOR
                                    + ">最少链接4个点, 请重新输入</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                // The first-pass instance does not finish here; it stays under the confirming
                // instance and finishes in onActivityResult when that returns.
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    if (!isNotMainAct) {
                        GestureEditActivity.LaunchSelf(GestureEditActivity.this, false, inputCode, getIntent().getBooleanExtra("modify", false));
                    } else {
                        GestureEditActivity.LaunchSelf(GestureEditActivity.this, false, inputCode, getIntent().getBooleanExtra("modify", false), true);
                    }
                } else {
                    // If the intent carried no "inputCode", mFirstPassword is null and equals
                    // returns false, so every drawing counts as a mismatch.
                    if (inputCode.equals(mFirstPassword)) {
                        if (!isNotMainAct) {
                            mTextTip.setText(Html.fromHtml("<font color=" + NORMAL_TEXT_COLOR + ">设置成功</font>"));
                            PreferenceUtil.put(IxteFenApplication.getAppContext(),
                                    PreferenceUtil.KEY_GESTURE_CODE, inputCode);
                            mGestureContentView.clearDrawlineState(0L);
                            GestureUtils.openGesture(GestureEditActivity.this);
                            setResult(RESULT_OK);
                            // MainActivity is started only during first-time setup; in modify mode
                            // the RESULT_OK alone returns control to the caller.
                            if (!getIntent().getBooleanExtra("modify", false))
                                MainActivity.LaunchSelf(GestureEditActivity.this);
                            CommonUtil.showToast(GestureEditActivity.this, R.string.gesture_pwd_set_success);
                            // Finishing with RESULT_OK makes the first-pass instance's
                            // onActivityResult finish with RESULT_OK as well.
                            GestureEditActivity.this.finish();
                        } else {
                            mTextTip.setText(Html.fromHtml("<font color=" + NORMAL_TEXT_COLOR + ">设置成功</font>"));
                            PreferenceUtil.put(IxteFenApplication.getAppContext(),
                                    PreferenceUtil.KEY_GESTURE_CODE, inputCode);
                            mGestureContentView.clearDrawlineState(0L);
                            GestureUtils.openGesture(GestureEditActivity.this);
                            setResult(RESULT_OK);
                            CommonUtil.showToast(GestureEditActivity.this, R.string.gesture_pwd_set_success);
                            GestureEditActivity.this.finish();
                            // finish() only schedules the close, so this broadcast is still sent
                            // from the finishing instance.
                            Intent intent = new Intent("broadcast_action_jiaxiquan");
                            LocalBroadcastManager.getInstance(GestureEditActivity.this).sendBroadcast(intent);
                        }
                    } else {
                        mTextTip.setText(Html.fromHtml("<font color=" + ERR_TEXT_COLOR
                                        + ">两次绘制的图案不一致，请重新绘制</font>"));
                        // The animations start 100 ms after the error text is set; a repeat count
                        // of 0 makes each play once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ObjectAnimator jellyAnimator = ViewAnimations.jelly(mTextTip);
                                jellyAnimator.setRepeatCount(0);
                                jellyAnimator.start();
                                ObjectAnimator shakeAnimator = ViewAnimations.shakeHorizontal(mTextTip);
                                shakeAnimator.setRepeatCount(0);
                                shakeAnimator.start();
                            }
                        }, 100);
                        // Keeps the error text and the wrong drawing visible for 1300 ms before
                        // clear resets them.
                        clear(1300L);
                    }
                }
            }

            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }
        });
        // 设置手势解锁显示到界面
        mGestureContentView.setParentView(mGestureContainer);
        // 刷新界面
        updateCodeList("");
    }

    /**
     * After the delay it wipes the indicator only on the first pass, so the confirming pass keeps
     * its preview, and resets the tip to the draw-again prompt; the drawn lines are cleared with
     * the same delay so both reset together.
     */
    final void clear(long delay) {
        mLockIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsFirstInput) {
                    mLockIndicator.setPath("");
                }
                mTextTip.setText(Html.fromHtml("<font color=" + NORMAL_TEXT_COLOR + ">再次绘制解锁图案</font>"));
            }
        }, delay);
        mGestureContentView.clearDrawlineState(delay);
    }

    private void setUpListeners() {
        mTextReset.setOnClickListener(this);
    }

    final void updateCodeList(String inputCode) {
        mLockIndicator.setPath(inputCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_reset:
                // Starts a fresh first pass from this confirming instance, with "isFirst"
                // defaulting to true and request code 100; its final result flows back through
                // this instance's onActivityResult and then the original first-pass instance.
                LaunchSelf(this, getIntent().getBooleanExtra("modify", false), isNotMainAct);
                break;
            case R.id.tv_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_jump:

                // Skipping turns the gesture lock off and returns RESULT_CANCELED, which makes the
                // previous pass, if any, finish as cancelled too.
                if (!isNotMainAct) {
                    if (!getIntent().getBooleanExtra("modify", false))
                        MainActivity.LaunchSelf(GestureEditActivity.this);
                    GestureUtils.closeGesture(this);
                    setResult(RESULT_CANCELED);
                    finish();
                } else {

                    GestureUtils.closeGesture(this);
                    setResult(RESULT_CANCELED);
                    finish();
                    Intent intent = new Intent("broadcast_action_jiaxiquan");
                    LocalBroadcastManager.getInstance(GestureEditActivity.this).sendBroadcast(intent);

                }

                break;
        }
    }

    /**
     * Returns false for a null, empty or shorter-than-four-character code, and true otherwise.
     */
    final boolean isInputPassValidate(String inputPassword) {
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Neither branch calls super, so no key event reaches the views or onKeyDown; back is
        // reported as unhandled and every other key as consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every LaunchSelf overload uses request code 100, so this handles the result of the next
        // pass started from this instance.
        if (requestCode == 100) {
            // An OK is passed on unchanged; a cancel clears the indicator and is passed on too, so
            // the outcome of the last pass unwinds every earlier instance in the chain.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // 刷新界面
                updateCodeList("");
                setResult(RESULT_CANCELED);
                finish();
            }
        }


    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_gesture_edit;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void onBack() {
        super.onBack();
        finish();
    }
}
