/*
 * Shows a splash screen, then opens either a first-start tip screen or the main screen. It leaves
 * after a short countdown, a tap on skip, or a launch-image response that has no image. A Handler
 * built in the constructor runs two self-reposting one-second ticks that initData starts: a
 * three-tick countdown and a longer total-time counter. When the device is online, getNet asks the
 * server for a launch image; a downloaded bitmap is shown and both counters are reset, so the
 * image stays on screen for three more ticks. Every exit goes through finishThis, which cancels
 * pending ticks. initData relies on mCtx, which initViews sets.
 */
package com.ixtefen.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LaunchBean;
import com.ixtefen.net.HttpClient2;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.net.http.CloseDialogCallback;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;

public class LaunchActivity extends BaseActivity {
    private TextView mTVJump;
    ImageView mImageV;
    Context mCtx;
    /**
     * Doubles as the what code of the countdown message, so the value 3 is both a tick count and a
     * message id; changing it changes both.
     */
    private final int DURATION_TIME_LONG = 3;  // 正常时启动页停留的时间
    private final int MESSAGE_CODE_TOTAL_TIME = 1111;  // 启动的总时间
    /**
     * Decremented once per countdown tick; reaching 0 leaves the screen, and a loaded launch image
     * resets it to 3.
     */
    int countDown = 3;        // 启动图片倒计时显示
    /**
     * Counted up by the total-time tick; getNet's no-image path leaves only when this already
     * exceeds 3.
     */
    int activityDurTime = 0;  // 启动图片显示时间
    Handler mHandler;
    private SharedPreferences sp;
    public static String STORE_NAME = "ucf_wallet";

    public static String KEY_IS_SHOW_NEW_FUNCTION = "is_show_new_function_introduction";
    public static String KEY_IS_BADGE_SETTING = "is_badge_setting";

    @SuppressLint("HandlerLeak")
    public LaunchActivity() {
        // Handler() binds to the looper of the constructing thread, which for an activity is the
        // main thread, so ticks and view updates run on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MESSAGE_CODE_TOTAL_TIME:
                        // The threshold is 6: counting from 0, the tick that sees 7 is the eighth,
                        // so this path leaves about eight seconds after initData unless the
                        // countdown leaves first.
                        if (activityDurTime > (DURATION_TIME_LONG + 3)) {
                            finishThis();
                        } else {
                            activityDurTime++;
                            LogUtil.log("launchImage", activityDurTime + "");
                            mHandler.sendEmptyMessageDelayed(MESSAGE_CODE_TOTAL_TIME, 1000);
                        }
                        break;
                    case DURATION_TIME_LONG:
                        // Starting from 3, the ticks leave 2, then 1, then 0, and the third tick
                        // calls finishThis about three seconds after initData.
                        countDown--;
                        if (countDown>0){
                            mHandler.sendEmptyMessageDelayed(DURATION_TIME_LONG, 1000);
                        } else {
                            finishThis();
                        }
                        break;
                }
            }
        };
    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_launch;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initPresenter() {

    }

    private boolean isFirstStart = true;

    @Override
    public void initViews() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        mCtx = this;
        mImageV = (ImageView) findViewById(R.id.iv_bg);
        mTVJump = (TextView) findViewById(R.id.tv_jump_over);
        mTVJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishThis runs first, and only then is mHandler set to null. After that, any
                // later network callback that reaches finishThis returns early instead of starting
                // the next screen twice.
                if (mHandler != null) {
                    finishThis();
                    mHandler = null;
                }
            }
        });
        initSharedPreferences();
        // Defaults to true when the key was never stored, so a fresh install goes to
        // FirstTipActivity.
        isFirstStart = (boolean) PreferenceUtil.get(mCtx, PreferenceUtil.KEY_FIRST_START, true);
    }

    private String lastUrl;

    @Override
    public void initData() {
        lastUrl = (String) PreferenceUtil.get(mCtx, PreferenceUtil.KEY_LAST_URL, "");

        // Offline, no image is requested and only the timers decide when to leave.
        if (CommonUtil.isNetworkConnected(mCtx)) {
            getNet();
        } else {
            countDown = 3;
        }

        // Both ticks are queued one second out; each continues only because its handler branch
        // posts it again.
        mHandler.sendEmptyMessageDelayed(MESSAGE_CODE_TOTAL_TIME, 1000);
        mHandler.sendEmptyMessageDelayed(DURATION_TIME_LONG, 1000);
    }

    private void getNet() {
        //获取api链接
        final StringBuffer buffer;
        buffer = new StringBuffer();
        buffer.append(ApiUrls.getApiHost()).append("/index/start").append("?");


        RequestParams params = new RequestParams();
        IxteFenApplication application = (IxteFenApplication) getApplication();
        params.put("width", "" + IxteFenApplication.getScreenSizes()[0]);
        application = (IxteFenApplication) getApplication();
        params.put("heigth", "" + IxteFenApplication.getScreenSizes()[1]);

        params.add("token", ((IxteFenApplication) getApplication()).getToken2());

        // run() is called directly, so the request is issued at once on the current thread; the
        // Runnable adds no threading of its own.
        new Runnable() {
            @Override
            public void run() {
                HttpClient2.getInstance().request(mCtx, buffer.toString(), params, true, new ResponseCallback() {
                    @Override
                    public <T> void onModel(String resultCode, String resultMsg, final T t) {
                        if (t != null) {
                            final LaunchBean bean = (LaunchBean) t;
                            // With no image to show, leave now only if more than 3 ticks have
                            // passed; otherwise the countdown ends the screen.
                            if (bean == null || TextUtils.isEmpty(bean.img_url)) {
                                if (activityDurTime > DURATION_TIME_LONG) {
                                    finishThis();
                                }
                            } else {
                                LogUtil.log("launchImage", "getNet 有新图片");
                                ImageManager.getInstance(mCtx).display(bean.img_url, new ImageManager.ImageLoadCallback() {
                                    @Override
                                    public void loadImage(ImageView imageView, Bitmap bitmap) {
                                        if (bitmap != null) {
                                            // 图片下载成功
                                            LogUtil.log("launchImage", "getNet 有新图片下载完成");
                                            // 保存图片url到SharedPreference
                                            PreferenceUtil.put(mCtx, PreferenceUtil.KEY_LAST_URL, bean.img_url);
                                            // The URL is saved before this check. Both counters
                                            // are then set to 3, so the new image gets three more
                                            // countdown ticks, while the total-time counter needs
                                            // four more ticks to exceed 6.
                                            if (countDown >= 0){
                                                countDown = DURATION_TIME_LONG;
                                                activityDurTime = DURATION_TIME_LONG;
                                                mImageV.setImageBitmap(bitmap);
                                                LogUtil.log("launchImage", "getNet 有新图片 并显示新图片");
                                            }
                                        }
                                    }
                                }, null);
                            }
                        } else {
                            // A null model is handled the same way as an empty image URL.
                            if (activityDurTime > DURATION_TIME_LONG) {
                                finishThis();
                            }
                        }
                    }

                    @Override
                    public void onFailure(BaseBean failue) {
                    }
                }, LaunchBean.class, new CloseDialogCallback() {
                    @Override
                    public void closeDialog() {
                    }
                }, false);
            }
        }.run();
    }

    /**
     * 跳转到下一个界面
     */
    final void finishThis() {
        // 已通过跳过按钮离开时不再重复跳转
        if (mHandler == null) {
            return;
        }
        // Removing both pending ticks stops the handler from calling this method again while the
        // next screen starts.
        mHandler.removeMessages(MESSAGE_CODE_TOTAL_TIME);
        mHandler.removeMessages(DURATION_TIME_LONG);
        if (isFirstStart) {
            startActivity(new Intent(mCtx, FirstTipActivity.class));
            finish();
        } else {
            Intent i = new Intent(mCtx, MainActivity.class);
            // Only the MainActivity path carries the fromapp extra, set to "1".
            i.putExtra("fromapp", "1");
            startActivity(i);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash can only be left through the timers, the network
        // response or the skip button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //不处理back事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化本地储存
     */
    public void initSharedPreferences() {
        sp = getSharedPreferences(STORE_NAME, MODE_PRIVATE);
        // Writes false only when the stored value is false or absent. As a result, each key exists
        // afterward and a stored true is kept; commit writes synchronously.
        if (!sp.getBoolean(KEY_IS_SHOW_NEW_FUNCTION, false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(KEY_IS_SHOW_NEW_FUNCTION, false);
            editor.commit();
        }
        if (!sp.getBoolean(KEY_IS_BADGE_SETTING, false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(KEY_IS_BADGE_SETTING, false);
            editor.commit();
        }
    }
}
