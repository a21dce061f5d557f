/*
 * Loads the user's Dingqi list and history through DingqiMyListModel and shows both on one view.
 * The list request uses the presenter itself as callback. The history request uses a
 * DingqiHistoryCallback that reaches back into the package-private view field, and both paths
 * report failures through getDateFail.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.model.DingqiMyListModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IDingqiMyListView;

public class DingqiListPresenter implements PresenterCallback {
    private static final String TAG = DingqiListPresenter.class.getSimpleName();
    private Context context;
    private DingqiMyListModel model;
    /**
     * Package-private so DingqiHistoryCallback can call the view directly.
     */
    IDingqiMyListView view;

    public DingqiListPresenter(Context context, IDingqiMyListView view) {
        this.context = context;
        this.view = view;
        model = new DingqiMyListModel();
    }

    public void loadList() {
        model.loadMyList(context, this);
    }

    /**
     * A fresh callback is made per call, so history replies never reach this class's onSuccess,
     * which casts to DingqiMyListBean.
     */
    public void loadHistory() {
        model.loadHistory("", context, new DingqiHistoryCallback(this));
    }

    @Override
    public <T> void onSuccess(T t) {
        LogUtil.log(TAG + "---onSuccess");
        // A null reply passes the cast and is dropped by the check; any other type throws
        // ClassCastException.
        DingqiMyListBean myListBean = (DingqiMyListBean) t;
        if (myListBean != null) {
            view.getDateSuccess(myListBean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        LogUtil.log(TAG + "onFail");
        BaseBean baseBean = (BaseBean) t;
        if (baseBean != null) {
            view.getDateFail(baseBean);
        }
    }

}
