/*
 * Delivers the /password/find result to the presenter as a ForgetPasswordBean. It does so only
 * when CommonUtil.isEmpty reports errorMsg as non-empty; when errorMsg is empty, nothing is
 * reported. Failures are always forwarded to onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ForgetPasswordBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtil;

class ForgetPasswordCallback extends ResponseCallback {

    final ForgetPasswordModel model;
    final PresenterCallback callback;

    ForgetPasswordCallback(ForgetPasswordModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String errorMsg, String errorCode, T model) {
        if (!CommonUtil.isEmpty(errorMsg)) {

            // The cast throws ClassCastException if the parsed model is not a ForgetPasswordBean.
            ForgetPasswordBean data = (ForgetPasswordBean)model ;

            callback.onSuccess(data);
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        callback.onFail(baseBean);
    }
}
