/*
 * Fetches Dingtoubao list data through DingtoubaoInfoModel.loadPlusInfo and hands a typed
 * DingtoubaoListBean or BaseBean to the view. Each reply is logged, cast and forwarded only when
 * non-null, with the presenter serving as its own callback.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingtoubaoListBean;
import com.ixtefen.model.DingtoubaoInfoModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IDingtoubaoListView;

public class DingtoubaoListPresenter implements PresenterCallback {

    private static final String TAG = "DingtubaoListPresenter";
    private Context context;
    private DingtoubaoInfoModel model;
    private IDingtoubaoListView view;

    public DingtoubaoListPresenter(Context context, IDingtoubaoListView view) {
        this.context = context;
        this.view = view;
        model = new DingtoubaoInfoModel();
    }

    /**
     * Replies come back through onSuccess or onFail on this object.
     */
    public void loadList() {
        model.loadPlusInfo(context, this);
    }

    @Override
    public <T> void onSuccess(T t) {
        LogUtil.log(TAG + "---onSuccess");
        // The cast happens before the null check; casting null is allowed, so a null reply is
        // simply not shown.
        DingtoubaoListBean myListBean = (DingtoubaoListBean) t;
        if (myListBean != null) {
            this.view.getDateSuccess(myListBean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        LogUtil.log(TAG + "onFail");
        // A failure must be a BaseBean, otherwise the cast throws ClassCastException.
        BaseBean baseBean = (BaseBean) t;
        if (baseBean != null) {
            this.view.getDateFail(baseBean);
        }
    }
}
