/*
 * Drives the fixed-term screens through DingqiInvestModel, with each request kind reporting back
 * by a different callback. List pages reach listView through DingqiLoadMoreCallback, detail loads
 * come back to this presenter's onSuccess and onFail and go on to investView, and invest reports
 * through a DingqiInvestCallback.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.DingqiInvestModel;
import com.ixtefen.view.interfaces.IDingqiInvestView;
import com.ixtefen.view.interfaces.IDingqiListView;

public class DingqiPresenter implements PresenterCallback {
    private Context context;
    IDingqiInvestView investView;
    IDingqiListView listView;
    private DingqiInvestModel model;

    /**
     * Each constructor fills only one of the two views and leaves the other null; loadDetail
     * reports to investView, so it needs this constructor.
     */
    public DingqiPresenter(Context context, IDingqiInvestView investView) {
        this.context = context;
        this.investView = investView;
        model = new DingqiInvestModel();
    }

    public DingqiPresenter(Context context, IDingqiListView listView) {
        this.context = context;
        this.listView = listView;
        model = new DingqiInvestModel();
    }

    public void loadListPage(int page) {
        model.loadBorrowList(context, page, new DingqiLoadMoreCallback(this, page));
    }

    public void loadDetail(String borrowNo) {
        model.loadBorrowInfo(context, borrowNo, this);
    }

    public void invest(String bId, String money, String accessToken) {
        model.invest(context, bId, money, accessToken, new DingqiInvestCallback(this));
    }

    @Override
    public <T> void onSuccess(T obj) {
        investView.getDingqiDataSuccess(obj);
    }

    @Override
    public <T> void onFail(T obj) {
        investView.getDingqiDataFail(obj);
    }

}
