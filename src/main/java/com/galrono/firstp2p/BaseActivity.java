/*
 * Shared base for the app's screens. onCreate prepares one reusable toast, then runs initViews,
 * initData, initListeners and initEvents in that order. Clicks routed through onClick reach
 * handleClick only if they pass the repeat-click filter. Each screen can publish an
 * ActivityController in MobileApplication's class-keyed registry and drops that entry in
 * onDestroy; onPause uses the registry to send the main tab screen back to its first tab while the
 * stored gesture flag is set.
 */
package com.galrono.firstp2p;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.controller.ActivityController;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.ClickFilter;
import com.briletro.cqlp2p.R;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Vector;

/**
 * 所有子类activity的统一父类
 *
 */
public abstract class BaseActivity extends RootActivity implements View.OnClickListener {
    public Handler handler;
    private Vector<Integer> ignoredViewIds;

    // 提供所有界面的Context
    private Context context;

    // 当前Activity实例
    BaseActivity self;
    // 标题文本组件
    protected TextView titleView;

    ClickFilter clickFilter = new ClickFilter();

    /**
     * Runs whenever any subclass is constructed and sets the application's logout flag to true;
     * the null check covers construction before MobileApplication.onCreate has set instance.
     */
    public BaseActivity() {
        if (MobileApplication.instance != null) {
            MobileApplication.instance.setLogoutFlag(true);
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        return handler;
    }

    protected abstract void handleClick(View cur);

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    protected abstract void initEvents();

    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {
        return (T) findViewById(id);
    }

    private Toast toast;

    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        self = this;

        // The toast is built before initAll so init hooks can already call showToast; reusing one
        // toast makes a new message replace the shown text instead of queueing another toast.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        initAll();
    }

    public Context getContext() {
        if (context == null) {
            context = this;
        }
        return context;
    }

    public void registerController(ActivityController callback) {
        registerController(getClass(), callback);
    }

    public void registerController(Class<?> cls, ActivityController callback) {
        MobileApplication.registerCallback(cls, callback);
    }

    public ActivityController getController(Class<?> cls) {
        return MobileApplication.getCallback(cls);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registry keeps one controller per class key, so destroying any instance removes
        // whatever controller is stored for this class, even one another live instance of it
        // registered.
        MobileApplication.unregisterCallback(getClass());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read after super.onPause has run; RootActivity.onResume resets the flag to false, so the
        // switch to tab 0 only happens while it is still set.
        if (AppPreferences.getInstance(this).isNeedShowGesture()) {
            ActivityController tabMainActivity = getController(TabMainActivity.class);
            if (tabMainActivity != null) {
                tabMainActivity.switchTab(0, true);
            }
        }
    }

    private void initAll() {
        initViews();
        initData();
        initListeners();
        initEvents();
    }

    /**
     * 显示toast消息
     *
     * @param str String类型
     */
    public void showToast(String str) {
        if (toast == null) {
            toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        }
        toast.setText(str);
        toast.show();
    }

    /**
     * 获取颜色方法
     */
    public int getColor2(int resId) {
        return getResources().getColor(resId);
    }

    @Override
    public void onClick(View view) {
        // A click passes when its view id is in the ignored list, or when clickFilter does not
        // report a fast click; ignored ids such as the back image answer even rapid taps.
        if (isIgnoredView(view) || !clickFilter.isFastClick()) {
            handleClick(view);
        }
    }

    public boolean isIgnoredView(View view) {
        return getIgnoredViews().contains(Integer.valueOf(view.getId()));
    }

    public Vector<Integer> getIgnoredViews() {
        if (ignoredViewIds == null) {
            ignoredViewIds = new Vector<Integer>();
            // Built on first use with only R.id.backImg; the returned vector is the live list, so
            // ids callers add to it are honoured by isIgnoredView.
            ignoredViewIds.addElement(Integer.valueOf(R.id.backImg));
        }
        return ignoredViewIds;
    }

    public void setTitleText(String titleStr) {
        if (titleView == null) {
            // Looked up once and cached; the layout must contain R.id.titleText, or findViewById
            // returns null and setText throws.
            titleView = (TextView) findViewById(R.id.titleText);
        }
        titleView.setText(titleStr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Asks the Umeng service for the SSO handler registered for this requestCode, so
        // authorization results started from any subclass reach their callback; unmatched codes
        // yield null and are skipped.
        UMSsoHandler ssoHandler = UMServiceFactory
                .getUMSocialService("com.umeng.share", RequestType.SOCIAL)
                .getConfig().getSsoHandler(requestCode);

        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public BaseActivity getSelf() {
        return self;
    }

    @Override
    public void finish() {
    	ActivityUtils.onActivityFinish();
        super.finish();
    }
}
