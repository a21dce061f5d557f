/*
 * Submits recharge parameters through RechargeModel, with this presenter as the callback, and
 * forwards the reply to the view. The reply is cast to RechargeBean on success or to BaseBean on
 * failure, and a null reply in either case is logged but does not reach the view.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeBean;
import com.ixtefen.bean.RechargeUrlParameBean;
import com.ixtefen.model.RechargeModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.RechargeView;

public class RechargePresenter implements PresenterCallback {
	private static final String TAG = "RechargePresenter";

	private Context context;
	private RechargeModel model;
	private RechargeView view;

	public RechargePresenter(Context context, RechargeView mView) {

		this.context = context;
		this.view = mView;
		model = new RechargeModel();
	}

	/**
	 * 充值
	 * 
	 * @param bean
	 *            充值参数
	 */
	public void recharge(RechargeUrlParameBean bean) {
		// The bean goes to the model unchanged; no validation happens here.
		model.submitRecharge(context, this, bean);
	}

	@Override
	public <T> void onSuccess(T result) {
		LogUtil.log(TAG + "onSuccess");
		RechargeBean bean = (RechargeBean) result;

		if (bean == null) {
			return;
		}

		view.rechargeSuccess(bean);
	}

	@Override
	public <T> void onFail(T result) {
		LogUtil.log(TAG + "onFail");
		BaseBean bean = (BaseBean) result;

		if (bean == null) {
			return;
		}

		view.rechargeFail(bean);
	}

}
