/*
 * Requests the risk evaluation result through RiskEvaluateModel and shows it as an
 * EvaluteResultBean on success or a BaseBean on failure. The presenter serves as its own callback
 * and drops null replies.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.EvaluteResultBean;
import com.ixtefen.model.RiskEvaluateModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.IEvaluteResultInterface;

public class EvaluateResultPresenter implements PresenterCallback {

    private static final String TAG = EvaluateResultPresenter.class.getSimpleName();
    private Context context;
    private RiskEvaluateModel model;
    private IEvaluteResultInterface view;

    public EvaluateResultPresenter(Context context, IEvaluteResultInterface view) {
        this.context = context;
        this.view = view;
        model = new RiskEvaluateModel();
    }

    /**
     * Context and callback are the only inputs; the request carries no parameters of its own.
     */
    public void loadResult() {
        model.loadRiskEvaluate(context, this);
    }

    @Override
    public <T> void onSuccess(T t) {
        // Checking null before casting keeps a null reply from reaching the view; in this class
        // only failures are logged.
        if (t != null) {
            EvaluteResultBean bean = (EvaluteResultBean) t;
            view.getDateSuccess(bean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        LogUtil.log(TAG + "onFail");
        if (t != null) {
            BaseBean baseBean = (BaseBean) t;
            view.getDateFail(baseBean);
        }
    }


}
