/*
 * Receives the history reply for a DingqiListPresenter and routes it to that presenter's view,
 * keeping history replies apart from the presenter's own list callbacks.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiHistoryBean;

class DingqiHistoryCallback implements PresenterCallback {

        final DingqiListPresenter presenter;
        
        DingqiHistoryCallback(DingqiListPresenter dingqiListPresenter) {
            this.presenter = dingqiListPresenter;
            
        }

        @Override
        public <T> void onSuccess(T t) {
            // Casting null succeeds, so a null reply reaches the check below and is dropped; a
            // reply of another type throws ClassCastException here.
            DingqiHistoryBean historyBean = (DingqiHistoryBean) t;
            if (historyBean != null) {
                this.presenter.view.getDateHistorySuccess(historyBean);
                
            }
            
        }

        @Override
        public <T> void onFail(T t) {
            // Failures share getDateFail with the list request, so the view gets the same call
            // whichever request failed.
            BaseBean baseBean = (BaseBean) t;
            if (baseBean != null) {
                this.presenter.view.getDateFail(baseBean);
                
            }
            
        }
    }
