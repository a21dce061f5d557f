/*
 * Relays the calendar day reply: the object onModel receives goes to callback.onSuccess, and a
 * failure's BaseBean goes to callback.onFail.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;

class LoanCalendarDayCallback extends ResponseCallback {
    final LoanCalendarModel model;
    final PresenterCallback callback;

    LoanCalendarDayCallback(LoanCalendarModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
        callback.onSuccess(t);
    }

    @Override
    public void onFailure(BaseBean base) {
        callback.onFail(base);
    }
}
