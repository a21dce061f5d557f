/*
 * Settings screen for the gesture lock: a slide switch driven by SlideController shows whether the
 * lock is enabled, and a change row appears only while it is. Tapping the row opens LoginActivity
 * to verify the password with request code 5. On a successful result, GesturePWActivity opens with
 * this class's name as "from_key", so its skip button returns here. onResume re-reads the enabled
 * state, so the switch and row follow changes made on other screens. A successful result for code
 * 4 turns the lock off by writing status 1 and an empty pattern.
 */
package com.galrono.firstp2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.AppPreferences;
import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.GestureManager;
import com.galrono.firstp2p.view.SlideController;
import com.briletro.cqlp2p.R;

/**
 * 手势密码设置
 * 
 * 
 */
public class GesturePWSettingActivity extends BaseActivity {

    // ======================fields================================
    private ImageView backImg;// 左上角返回按钮
    private LinearLayout changeLayout;// 重设手势密码按钮
    View slideView;// 开关控件
    LinearLayout slideParent;// 开关背景
    View slideBottom;// 开关背景
    SlideController slideController;// 开关控制器
    TextView tipsText;

    @Override
    protected void initViews() {
        setContentView(R.layout.gesture_pw_setting_activity);
    }

    @Override
    protected void initData() {
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setVisibility(View.VISIBLE);

        changeLayout = (LinearLayout) findViewById(R.id.gesture_pw_setting_change);
        tipsText = (TextView) findViewById(R.id.gesture_pw_setting_tips);
        changeLayout.setVisibility(View.VISIBLE);

        // 开关控制
        slideView = findViewById(R.id.slide_view);
        slideParent = (LinearLayout) findViewById(R.id.slide_parent);
        slideBottom = findViewById(R.id.slide_bottom);

        // The controller needs the parent, the slide view and the bottom view; the listener gets
        // this activity so it can react to switch changes.
        slideController = new SlideController();
        slideController.setParent(slideParent);
        slideController.setSlideView(slideView);
        slideController.setSlideBottom(slideBottom);
        slideController.setSlideListener(new SlideStateListener(this));

        // Posted to the slide view, so it runs on a later pass of the UI message queue instead of
        // inside initData.
        slideView.post(new SlideLayoutRunnable(this));

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        changeLayout.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.gesture_pw_setting_change:
                // When the lock is off, the click does nothing; the row is hidden in that case
                // anyway.
                if (GestureManager.isGestureEnabled(getContext())) {
                    // 先输入密码
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("isVerifyPassword", true);
                    intent.putExtra("key_needgesture", true);
                    // 存当前ClassName
                    intent.putExtra("from_key", getClassName());
                    // Code 5 is handled in onActivityResult the same way as code 3.
                    startActivityForResult(intent, 5);
                    // Passing 0 as the exit animation means the current screen leaves without one.
                    overridePendingTransition(R.anim.login_in_anim, 0);
                }
                break;
            case R.id.backImg:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4:// 关闭手势密码
                    // With status 1, GesturePWActivity later labels its right control as cancel
                    // rather than skip.
                    AppPreferences.getInstance(this).setGestureStatus(1);
                    AppPreferences.getInstance(this).setGesturePassword("");

                    showToast(getString(R.string.gesture_turnoff));
                    break;
                case 5:// 手势密码修改
                case 3:
                    initAll();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置手势密码
     */
    private void initAll() {
        Intent intent = new Intent(this, GesturePWActivity.class);
        // 存当前ClassName
        intent.putExtra("from_key", getClassName());
        startActivity(intent);
    }

    @Override
    protected void initEvents() {
        setTitleText(getString(R.string.gesture_password_setting));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is refreshed on every resume, so it is current after returning from the login
        // or gesture screens.
        updateVisibility();
    }

    /**
     * 更新手势密码开关状态
     */
    private void updateVisibility() {
        // 判断手势开关是否打开
        boolean status = GestureManager.isGestureEnabled(getContext());
        // Only the enabled state is passed on; the switch stays in step with the change row and
        // tips text below.
        slideController.setSlidable(status);
        // The change row and the tips text are always shown opposite each other: the row when the
        // lock is on, the tips when it is off.
        changeLayout.setVisibility(status ? View.VISIBLE : View.GONE);
        tipsText.setVisibility(status ? View.GONE : View.VISIBLE);

    }

}
