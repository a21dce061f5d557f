/*
 * Reports a set-password reply to the presenter. onSuccess is called only when the response code
 * is non-empty by CommonUtil.isEmpty; failures go straight to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtil;

class SetLoginPasswordCallback extends ResponseCallback {

    final SetLoginPasswordModel model;
    final PresenterCallback callback;

    SetLoginPasswordCallback(SetLoginPasswordModel model, PresenterCallback callback) {
        super();
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String code, String message, T model) {
        // With an empty code, neither onSuccess nor onFail is called, so the presenter hears
        // nothing.
        if (!CommonUtil.isEmpty(code)) {
            callback.onSuccess(model);
        }
    }

    @Override
    public void onFailure(BaseBean bean) {
        callback.onFail(bean);
    }
}
