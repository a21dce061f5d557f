/*
 * request calls onSuccess at once with a new BaseBean, ignoring context and url. It makes no
 * network call and never calls onFail.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.PresenterCallback;

/**
 * Login Model Fake
 *
 */
public class StubLoginModel extends BaseLoadingModel {

    public void request(Context context, String url, final PresenterCallback callback) {
        callback.onSuccess(new BaseBean());
    }
}
