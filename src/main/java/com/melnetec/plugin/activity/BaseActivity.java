package com.melnetec.plugin.activity;

import com.melnetec.plugin.certification.request.HttpCallback;

/**
 * Base of the payment part's screens (pay, fund account, pay password): the plugin's base screen
 * (com.melnetec.plugin.certification.activity.BaseActivity) with its loading dialog, request
 * helpers (a ModelCallback is told the outcome) and closing on the plugin's exit broadcast. The
 * helpers are open to this part's listeners and helpers as well.
 */
public class BaseActivity extends com.melnetec.plugin.certification.activity.BaseActivity {

    @Override
    protected <T> void post(String url, boolean encrypt, HttpCallback callback, Class<T> cls) {
        super.post(url, encrypt, callback, cls);
    }

    @Override
    protected <T> void postIgnorStatus(String url, boolean encrypt, HttpCallback callback, Class<T> cls,
                                       boolean ignoreStatus) {
        super.postIgnorStatus(url, encrypt, callback, cls, ignoreStatus);
    }

    @Override
    protected <T> void postWithoutLoading(String url, boolean encrypt, HttpCallback callback, Class<T> cls) {
        super.postWithoutLoading(url, encrypt, callback, cls);
    }

    @Override
    protected void setNextBtnClickable(boolean clickable) {
        super.setNextBtnClickable(clickable);
    }

    @Override
    protected boolean getNextBtnClickable() {
        return super.getNextBtnClickable();
    }
}
