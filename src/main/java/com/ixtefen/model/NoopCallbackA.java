/*
 * Response callback for DepositModel requests that discards both success data and failures, so no
 * presenter is told of the outcome.
 */
package com.ixtefen.model;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.net.ResponseCallback;

class NoopCallbackA extends ResponseCallback {
    final DepositModel model;

    NoopCallbackA(DepositModel model) {
        this.model = model;
    }

    @Override
    public <T> void onModel(String requestTag, String interfaceTag, T data) {

    }

    @Override
    public void onFailure(BaseBean baseBean) {

    }
}
