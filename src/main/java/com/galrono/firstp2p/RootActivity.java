/*
 * Root of the screen hierarchy. onResume reports the page to Umeng analytics and asks
 * GestureManager to check the gesture lock unless this launch turned it off; onPause ends the page
 * and hands GestureManager a callback. Each instance owns one broadcast receiver registered for
 * the logout action, with an IntentFilter that addBroadcastAction can grow. onDestroy unregisters
 * that receiver and drops the broadcast callbacks. It also tracks whether state has been saved and
 * whether the activity is destroyed.
 */
package com.galrono.firstp2p;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galrono.firstp2p.common.AppLogger;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.common.GestureManager;
import com.galrono.firstp2p.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RootActivity extends FragmentActivity {

    public static final String KEY_GESTURE_NO = "com.galrono.fir2p2.key_gesture_no";
    public static final String KEY_NEEDGOTOTABMAIN = "needgototabmain";
    public static final String KEY_NOTNEEDGESTURE = "com.galrono.firp2p.keynotneedgesture";
    RootActivity mAc;
    private IntentFilter iFilter;
    private List<BroadcastCallback> mListReceiveBroadcastCallBack;
    private boolean isNeedGesture = true;
    boolean isDestory = false;
    boolean isSaveInstanceState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAc = this;
        isDestory = false;
        String key_notneedgesture = getIntent().getStringExtra(KEY_NOTNEEDGESTURE);
        // Launching with KEY_NOTNEEDGESTURE set to the KEY_GESTURE_NO value turns the gesture
        // check off for this instance only; any other value, or none, keeps it on.
        if (!StringUtils.isEmpty(key_notneedgesture) && key_notneedgesture.equals(KEY_GESTURE_NO)) {
            setNeedGesture(false);
        }
        // 注册广播
        addBroadcastAction("com.galrono.firstp2p.logout");
		AppLogger.debug("@@@@@@@@@@@" + getClassName() + "@@@@@@@@@@");
    }

    /**
     * Created with the activity and reused for every action added through addBroadcastAction.
     */
    private BroadcastReceiver mReceive = new LogoutReceiver(this);

    public void addBroadcastAction(String action) {
        getIFilter().addAction(action);
        // One registration for all actions: re-register with the grown filter instead of adding
        // another one (each registration would deliver the broadcast again).
        try {
            unregisterReceiver(mReceive);
        } catch (IllegalArgumentException notYetRegistered) {
            // first action
        }
        registerReceiver(mReceive, iFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    private IntentFilter getIFilter() {
        if (iFilter == null) {
            iFilter = new IntentFilter();
        }
        return iFilter;
    }

    public Activity getActivity() {
        if (mAc == null) {
            mAc = this;
        }
        return mAc;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume and on restore and set in onSaveInstanceState, so isSaveInstanceState
        // is true only between saving state and the next resume or restore.
        setSaveInstanceState(false);
        // The page name has to match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("activity_" + getClass().getName());
        MobclickAgent.onResume(this);
        if (isNeedGesture()) {
            GestureManager.checkGesture(this);
        }
        // Cleared after the gesture check; BaseActivity.onPause reads this flag to return the main
        // tab to index 0.
        if (AppPreferences.getInstance(this).isNeedShowGesture()) {
            AppPreferences.getInstance(this).setNeedShowGesture(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("activity_" + getClass().getName());
        MobclickAgent.onPause(this);
        GestureManager.onActivityPause(this, new GestureCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getListBroadcastCallBack().clear();
        isDestory = true;
        // mReceive was registered in onCreate through addBroadcastAction.
        unregisterReceiver(mReceive);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        setSaveInstanceState(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        setSaveInstanceState(true);
    }

    public boolean isDestory() {
        return isDestory;
    }

    public boolean isNeedGesture() {
        return isNeedGesture;
    }

    public void setNeedGesture(boolean isNeedGesture) {
        this.isNeedGesture = isNeedGesture;
    }


    public boolean isLogin() {
        // Needs the manifest's application class to be MobileApplication, or the cast throws.
        return ((MobileApplication) getApplication()).isLoggedIn();
    }

    public boolean isSaveInstanceState() {
        return isSaveInstanceState;
    }

    public void setSaveInstanceState(boolean isSaveInstanceState) {
        this.isSaveInstanceState = isSaveInstanceState;
    }

    public void addReceiveBroadcastCallBack(BroadcastCallback mReceiveBroadcastCallBack) {
        // Callbacks equal to one already held are ignored, so adding the same callback twice keeps
        // a single entry.
        if (!getListBroadcastCallBack().contains(mReceiveBroadcastCallBack)) {
            getListBroadcastCallBack().add(mReceiveBroadcastCallBack);
        }
    }

    public List<BroadcastCallback> getListBroadcastCallBack() {
        if (mListReceiveBroadcastCallBack == null) {
            mListReceiveBroadcastCallBack = new ArrayList<RootActivity.BroadcastCallback>();
        }
        return mListReceiveBroadcastCallBack;
    }

    public static interface BroadcastCallback {
        public void onBroadcast(String action, Context context, Intent i);
    }

    public String getClassName() {
        // Uses the same key function as MobileApplication's controller registry; onCreate logs it.
        return CodecUtils.getClassKey(getClass());
    }
}
