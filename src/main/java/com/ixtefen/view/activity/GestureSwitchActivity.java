/*
 * Shows the gesture password switch and a modify entry, and keeps the checkbox in line with the
 * stored state. Checking the box starts GestureEditActivity in modify mode, unchecking it starts
 * VerifyLoginPwdActivity with 1, and the modify row starts it with 2. Results for request 100
 * either confirm the switch state or revert it, and backResultFlag stops a revert from starting
 * another flow.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.WalletTitleView;

/**
 * 手势密码开关 activity
 */
public class GestureSwitchActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout modifyField;
    private CheckBox cbSwitch;
    /**
     * True only while onActivityResult sets the checkbox itself, so the change listener ignores
     * that change.
     */
    boolean backResultFlag = false;

    public static void LaunchSelf(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GestureSwitchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        WalletTitleView titleView = (WalletTitleView) findViewById(R.id.title);
        titleView.setTitle(getString(R.string.gesture_password));
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        modifyField = (RelativeLayout) findViewById(R.id.modify_gesture_pwd);
        // The modify row is shown only while gestures are on.
        boolean isNeedGesturePass = GestureUtils.isGestureOpen(this);

        cbSwitch = (CheckBox) findViewById(R.id.cb_switch);
        cbSwitch.setChecked(isNeedGesturePass);
        // The listener is attached after setChecked, so the initial state does not launch
        // anything.
        cbSwitch.setOnCheckedChangeListener(listener);
        if (isNeedGesturePass)
            modifyField.setVisibility(View.VISIBLE);
        else
            modifyField.setVisibility(View.GONE);
        modifyField.setOnClickListener(this);

        TextView tvItemValue = (TextView) modifyField.findViewById(R.id.tv_item_value);
        tvItemValue.setVisibility(View.GONE);
        ((TextView) modifyField.findViewById(R.id.tv_item_key)).setText(getString(R.string.modify_gesture_password));
    }

    @Override
    public void initData() {
    }

    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips changes made by onActivityResult while backResultFlag is set.
            if (!backResultFlag)
                if (isChecked) {
                    GestureEditActivity.LaunchSelf(GestureSwitchActivity.this, true);
                } else {
                    VerifyLoginPwdActivity.LaunchSelf(GestureSwitchActivity.this, 1);
                }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.modify_gesture_pwd://修改手势密码
                VerifyLoginPwdActivity.LaunchSelf(this, 2);
                break;
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutById() {
        return R.layout.activity_gesture_switch;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // OK with the box unchecked means turning off succeeded, so gestures are closed
                // and the modify row hidden; with it checked, the row is shown for the new
                // pattern.
                if (!cbSwitch.isChecked()) {
                    modifyField.setVisibility(View.GONE);
                    GestureUtils.closeGesture(this);
                } else {
                    modifyField.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == RESULT_CANCELED) {
                // The stored code decides how a cancel is reverted.
                String pwd = PreferenceUtil.get(IxteFenApplication.getAppContext(), PreferenceUtil.KEY_GESTURE_CODE, "").toString();
                boolean isChecked = cbSwitch.isChecked();
                // A checked box with an empty stored code means no pattern was saved, so the box
                // goes back to unchecked.
                if (isChecked && TextUtils.isEmpty(pwd)) {
                    backResultFlag = true;
                    cbSwitch.setChecked(false);
                    backResultFlag = false;
                } else {
                    // Any other cancel re-checks the box; each setChecked is wrapped in the flag
                    // so the listener does not start another flow.
                    backResultFlag = true;
                    cbSwitch.setChecked(true);
                    backResultFlag = false;
                }
            }
        }
    }
}
