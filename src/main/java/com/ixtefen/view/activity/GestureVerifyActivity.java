/*
 * Guards the app behind a gesture check: the saved gesture pattern and login phone are read from
 * preferences, and a GestureContentView compares what the user draws against the saved pattern.
 * Its callback drives the result. A match resets the retry counter, clears gesture state, unlocks
 * ActivityStack and closes the screen. A miss decrements retryCount, persists it, and on the last
 * miss clears the token and opens login. retryCount is shared by initData, onPostCreate and the
 * callbacks, so the count survives both recreation and later launches.
 */
package com.ixtefen.view.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.UserBean;
import com.ixtefen.util.ActivityStack;
import com.ixtefen.util.BitmapUtils;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.GestureSetupHelper;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.ViewAnimations;
import com.ixtefen.view.customviews.GestureContentView;
import com.ixtefen.view.customviews.GestureDrawline;

/**
 * 绘制手势页面
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 声明布局
     */
    TextView mTextTip;
    GestureContentView mGestureContentView;

    /**
     * 处理后退问题
     */
    long mBackTime;

    private FrameLayout mGestureContainer;
    /**
     * Saved gesture pattern handed to GestureContentView as the code to match; it stays empty when
     * no pattern was stored.
     */
    private String getGpsd = "";
    private String nameString;
    /**
     * 程序是否进入后台
     */
    private boolean isbackground = false;
    /**
     * Starts at 5, but initData replaces it with the persisted value and onPostCreate with the
     * saved-state value.
     */
    int retryCount = 5;

    /**
     * NEW_TASK is added so a non-activity context, such as the application, can also start this
     * screen.
     */
    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GestureVerifyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setup helper is shown only once per process, because the ready flag is set right
        // after it.
        if (!IxteFenApplication.getInstance().isAppReady()) {
            new GestureSetupHelper().show(this, false);
            IxteFenApplication.getInstance().setAppReady(true);
        }
    }

    @Override
    public void initViews() {
        getGpsd = PreferenceUtil.get(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_GESTURE_PWD, "").toString();
        nameString = PreferenceUtil.getLoginPhone(IxteFenApplication.getAppContext()).toString();
        ObtainExtraData();
        setUpViews();
        setUpListeners();

        // Two-step lookup: the KEY_USER_AVATAR value plus "_header" is itself the key under which
        // the avatar string is stored.
        final String avatar = (String) PreferenceUtil.get(this, PreferenceUtil.get(this, PreferenceUtil.KEY_USER_AVATAR, "") + "_header", "");
        ImageView userLog = (ImageView) findViewById(R.id.user_logo);
        if (!TextUtils.isEmpty(avatar)) {
            ImageManager.getInstance(this).display(avatar, new ImageManager.ImageLoadCallback() {
                @Override
                public void loadImage(ImageView view, Bitmap bm) {
                    if (bm != null) {
                        // The avatar is shown blurred, not as loaded, and a null bitmap leaves the
                        // view unchanged.
                        view.setImageBitmap(BitmapUtils.blur(bm, 2.0F));
                    }
                }
            }, userLog);

        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putInt("retryCount", retryCount);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // getInt returns 0 for a missing key, so this relies on the count having been put into the
        // bundle.
        if (savedInstanceState != null) {
            retryCount = savedInstanceState.getInt("retryCount");
        }
    }

    @Override
    public void initData() {
        // The persisted remaining count is read with a default of 5, so failures from earlier
        // visits still count against the limit.
        retryCount = (int) PreferenceUtil.get(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_RETRY_COUNT, Integer.valueOf(5));
    }

    private void ObtainExtraData() {
    }

    private void setUpListeners() {
    }

    private void setUpViews() {
        mTextTip = (TextView) findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        TextView tvClose = (TextView) findViewById(R.id.tv_close);
        TextView text_forget_gesture = (TextView) findViewById(R.id.text_forget_gesture);
        TextView text_other_account = (TextView) findViewById(R.id.text_other_account);
        // The close button is hidden, so its click case in onClick only runs if it is made visible
        // elsewhere.
        tvClose.setVisibility(View.GONE);
        tvClose.setOnClickListener(this);
        text_forget_gesture.setOnClickListener(this);
        text_other_account.setOnClickListener(this);
        TextView phoneNumber = (TextView) findViewById(R.id.text_phone_number);
        UserBean userBean = IxteFenApplication.getInstance().getUserBean();
        // Greeting priority is the user's real name, then the stored KEY_PHONE, then the login
        // phone only when it is exactly 11 characters; otherwise the layout's own text stays.
        if (userBean != null && !TextUtils.isEmpty(userBean.realname)) {
            phoneNumber.setText(getString(R.string.welcome_back) + CommonUtil.maskPhone(userBean.realname));
        } else {
            String phone = (String) PreferenceUtil.get(this, PreferenceUtil.KEY_PHONE, "");
            if (!CommonUtil.isEmpty(phone)) {
                phoneNumber.setText(getString(R.string.welcome_back) + CommonUtil.maskPhone(phone));
            } else {
                if (!TextUtils.isEmpty(nameString)) {
                    if (nameString.length() == 11) {
                        phoneNumber.setText((getString(R.string.welcome_back) + CommonUtil.maskPhone(nameString)));
                    }
                }
            }
        }
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, true, getGpsd, new GestureDrawline.GestureCallBack() {
            @Override
            public void checkedSuccess() {
                // A success restores the in-memory count to 5, but the stored KEY_RETRY_COUNT is
                // not rewritten here.
                retryCount = 5;
                // On success the lines are cleared with 0L, while a failure passes 1300L.
                mGestureContentView.clearDrawlineState(0L);
                GestureUtils.clearGesture(GestureVerifyActivity.this);
                ActivityStack.unlock();
                GestureVerifyActivity.this.finish();

            }

            @Override
            public void checkedFail() {
                // Example: with a stored count of 5, the first miss leaves 4, which is saved and
                // shown in the tip. The fifth miss reaches 0, stores 0, empties the token and
                // sends the user to login.
                if (--retryCount <= 0) {
                    PreferenceUtil.put(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_RETRY_COUNT, Integer.valueOf(0));
                    PreferenceUtil.put(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_TOKEN, "");
                    LoginActivity.LaunchSelfWithClose(GestureVerifyActivity.this);
                    GestureVerifyActivity.this.finish();
                } else {
                    PreferenceUtil.put(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_RETRY_COUNT, Integer.valueOf(retryCount));
                    mGestureContentView.clearDrawlineState(1300L);
                    mTextTip.setText(Html.fromHtml("<font color='#FE7E3D'>密码错误,还可再试</font><font color='#FE7E3D'>" + retryCount + "</font><font color='#FE7E3D'>次</font>"));
                    // After 100 ms the jelly and horizontal shake animations start together on the
                    // tip, each with repeat count 0.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ObjectAnimator animator = ViewAnimations.jelly(mTextTip);
                            animator.setRepeatCount(0);
                            animator.start();

                            ObjectAnimator animator1 = ViewAnimations.shakeHorizontal(mTextTip);
                            animator1.setRepeatCount(0);
                            animator1.start();
                        }
                    }, 100);
                }
            }

            @Override
            public void onGestureCodeInput(String inputCode) {

            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
    }

    @Override
    public void onClick(View v) {
        // "Forgot gesture" opens password verification with argument 0, and "other account" opens
        // the plain login screen without finishing this one.
        switch (v.getId()) {
            case R.id.text_forget_gesture:
                VerifyLoginPwdActivity.LaunchSelf(this, 0);
                break;
            case R.id.text_other_account:
                LoginActivity.LaunchSelf(this);
                break;
            case R.id.tv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 1500 ms finishes every stacked activity and kills the
            // process 1000 ms later, leaving time for the finishes to run.
            if (System.currentTimeMillis() - mBackTime < 1500) {
                ActivityStack.finishAll();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtil.killProcess();
                    }
                }, 1000);

            } else {
                mBackTime = System.currentTimeMillis();
                CommonUtil.showToast(this,
                        "再按一次离开" + getResources().getString(R.string.app_name));
                // A first press only records the time and shows the toast; returning true consumes
                // it so the screen stays.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
