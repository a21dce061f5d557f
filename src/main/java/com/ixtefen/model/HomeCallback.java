/*
 * Handles the home index reply. On success it stores the LicaiBean in the shared HomeModel, copies
 * plus.max_rate to the app's invite code when present, caches the data, then calls onSuccess.
 */
package com.ixtefen.model;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.net.ResponseCallback;
import com.ixtefen.presenter.PresenterCallback;
import com.ixtefen.util.CommonUtil;

class HomeCallback extends ResponseCallback {
    final HomeModel model;
    final PresenterCallback callback;

    HomeCallback(HomeModel model, PresenterCallback callback) {
        this.model = model;
        this.callback = callback;
    }


    @Override
    public <T> void onModel(String ucfStatus, String ucfMsg, T t) {
        // The cast comes before any check, so a t of another type throws ClassCastException. A
        // null t replaces the stored bean and is then skipped by every null guard.
        model.licai = (LicaiBean) t;

        if (model.licai != null && model.licai.plus != null && !CommonUtil.isEmpty(model.licai.plus.max_rate)) {
            IxteFenApplication.getInstance().setInviteCode(model.licai.plus.max_rate);
        }

        model.cacheLicaiData();
        callback.onSuccess(t);
    }

    @Override
    public void onFailure(BaseBean base) {
        // keep showing the last loaded data when a refresh fails
        if (model.licai == null) {
            callback.onFail(base);
        } else {
            callback.onSuccess(model.licai);
        }
    }
}
