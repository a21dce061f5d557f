package com.ixtefen.plugin.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixtefen.plugin.activity.WXWalletTradeDetailActivity;
import com.ixtefen.plugin.activity.WalletTradeDetailActivity;
import com.ixtefen.plugin.walletView.BaseView;
import com.ixtefen.plugin.walletView.WXWalletHomeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's controller: it places the wallet's page (the wallet home) into the host's root
 * layout, passes the host's back key and activity results to it, keeps the wallet screens that
 * registered (they leave the list when destroyed) and tells the home page when something it shows
 * changed (a payment, a card, a page asking for a refresh).
 */
public class ActivityRegistry {

    public static final int PAGE_WALLET_HOME = 1;

    private static ActivityRegistry instance;

    private final List<Activity> activities = new ArrayList<Activity>();
    private Activity host;
    private FrameLayout rootLayout;
    private BaseView currentView;
    private Application watchedApplication;

    private ActivityRegistry() {
    }

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    /**
     * The host screen and the layout the wallet's page goes into (the intent is the one
     * handleIntent gets next).
     */
    public void attach(Activity activity, Intent intent, FrameLayout root) {
        this.host = activity;
        this.rootLayout = root;
    }

    /**
     * Shows the page the intent asks for ("pageType"; 1 is the wallet home, built from the
     * intent's "data" bundle and "key_receiver") in the attached root layout.
     */
    public void handleIntent(Intent intent) {
        if (host == null || rootLayout == null || intent == null) {
            DebugLog.logTagged("ouou", "handleIntent before attach");
            return;
        }
        int pageType = intent.getIntExtra("pageType", PAGE_WALLET_HOME);
        BaseView view;
        switch (pageType) {
            case PAGE_WALLET_HOME:
                view = new WXWalletHomeView(host, intent);
                break;
            default:
                DebugLog.logTagged("ouou", "unknown pageType " + pageType);
                return;
        }
        view.regestControlCall(this);
        rootLayout.removeAllViews();
        rootLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        currentView = view;
    }

    public BaseView getCurrentView() {
        return currentView;
    }

    /**
     * Keeps a wallet screen until it is destroyed.
     */
    public synchronized void register(Activity activity) {
        if (activity == null || activities.contains(activity)) {
            return;
        }
        activities.add(activity);
        Application application = activity.getApplication();
        if (application != null && application != watchedApplication) {
            watchedApplication = application;
            application.registerActivityLifecycleCallbacks(new LifecycleWatcher());
        }
    }

    public void addActivity(Activity activity) {
        register(activity);
    }

    synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes the trade detail screens (when a page opened from a trade's details is done).
     */
    public synchronized void closeTradeDetail() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity instanceof WXWalletTradeDetailActivity || activity instanceof WalletTradeDetailActivity) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * A wallet web page asked for the wallet home to reload its data.
     */
    public void requestRefresh() {
        if (currentView instanceof WXWalletHomeView) {
            ((WXWalletHomeView) currentView).refresh();
        }
    }

    /**
     * A payment made in the wallet ended: the home reloads balances and entries.
     */
    public void notifyPayFinished() {
        requestRefresh();
    }

    /**
     * A card was bound or unbound: the home reloads its entries.
     */
    public void notifyCardChanged() {
        requestRefresh();
    }

    /**
     * Leaves every wallet screen for the host screen showing the wallet home.
     */
    public void backToHome() {
        synchronized (this) {
            for (Activity activity : new ArrayList<Activity>(activities)) {
                activity.finish();
            }
            activities.clear();
        }
        if (host != null && !host.isFinishing()) {
            Intent intent = new Intent(host, host.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            host.startActivity(intent);
        }
    }

    /**
     * The host's back key: true when the wallet's page used it.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseView view = getInstance().currentView;
        return view != null && view.onKeyDown(keyCode, event);
    }

    /**
     * The host's activity results, for the wallet's page.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseView view = getInstance().currentView;
        if (view != null) {
            view.onActivityResult(requestCode, resultCode, data);
        }
    }

    private final class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            unregister(activity);
            if (activity == host) {
                host = null;
                rootLayout = null;
                currentView = null;
            }
        }
    }
}
