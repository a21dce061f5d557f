/*
 * Fetches one tender's details through TenderDetailModel and relays the outcome to an
 * ICurrentDetailsView. loadDetails passes this presenter as the callback, so the model later calls
 * onSuccess with a CurrentDetailsBean or onFail with a BaseBean. On success, the returned account
 * is stored on the application and its fragments are refreshed before the view is told.
 */
package com.ixtefen.presenter;

import android.app.Activity;
import android.content.Context;

import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CurrentDetailsBean;
import com.ixtefen.model.TenderDetailModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.ICurrentDetailsView;

public class CurrentDetailsPresenter implements PresenterCallback
{

    private static final String TAG = "LoginPresenter";

    private Context context;
    private ICurrentDetailsView view;
    private TenderDetailModel model;

    public CurrentDetailsPresenter(Context context, ICurrentDetailsView view)
    {
        this.context = context;
        this.view = view;
        model = new TenderDetailModel();
    }

    public void loadDetails(String tenderNo){
        model.loadTenderDetail(context,this,tenderNo);
    }

    @Override
    public <T> void onSuccess(T obj)
    {

        LogUtil.log(TAG + "onSuccess");
        CurrentDetailsBean bean;
        bean= (CurrentDetailsBean) obj;
        // A null result is dropped without notice: neither the application nor the view is
        // touched.
        if (bean != null) {
            if (bean.account != null)
                ((IxteFenApplication)((Activity)context).getApplication()).setAccount(bean.account);
            IxteFenApplication.getInstance().refreshFragments();
            view.getDateSuccess(bean);
        }
    }

    @Override
    public <T> void onFail(T obj)
    {
        LogUtil.log(TAG + "onFail");
        BaseBean bean;
        bean= (BaseBean) obj;
        if (bean != null) {
            view.getDateFail(bean);
        }
    }

}
