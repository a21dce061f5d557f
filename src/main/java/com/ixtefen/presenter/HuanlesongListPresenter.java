/*
 * Loads invest info through InvestInfoModel and shows it on the Huanlesong list view. A success
 * reply is treated as a DingqiMyListBean and a failure as a BaseBean; the presenter is its own
 * callback, logs each reply and skips nulls.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiMyListBean;
import com.ixtefen.model.InvestInfoModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IHuanlesongListView;

public class HuanlesongListPresenter implements PresenterCallback {

    private static final String TAG = HuanlesongListPresenter.class.getSimpleName();
    private Context context;
    private InvestInfoModel model;
    private IHuanlesongListView view;

    public HuanlesongListPresenter(Context context, IHuanlesongListView view) {
        this.context = context;
        this.view = view;
        model = new InvestInfoModel();
    }

    /**
     * The reply comes back through onSuccess or onFail below.
     */
    public void loadList() {
        model.getInvestInfo(context,  this);
    }

    @Override
    public <T> void onSuccess(T t) {
        LogUtil.log(TAG + "---onSuccess");
        // The success payload must be a DingqiMyListBean; any other type throws ClassCastException
        // before the null check.
        DingqiMyListBean myListBean = (DingqiMyListBean) t;
        if (myListBean != null) {
            this.view.getDateSuccess(myListBean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        LogUtil.log(TAG + "onFail");
        // Same pattern for failures: cast first, then drop a null.
        BaseBean baseBean = (BaseBean) t;
        if (baseBean != null) {
            this.view.getDateFail(baseBean);
        }
    }
}
