/*
 * Submits withdrawals and fetches credit cards through CashModel. Withdrawal results come back to
 * this presenter as the callback and go to its WithDrawCashView, while getRepaymentUrl sends its
 * result through RepaymentUrlCallback to the view passed in that call.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WithDrawCashBean;
import com.ixtefen.bean.WithDrawCashUrlParameBean;
import com.ixtefen.model.CashModel;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.interfaces.GetRepaymentUrlView;
import com.ixtefen.view.interfaces.WithDrawCashView;

public class WithDrawCashPresenter implements PresenterCallback
{
	private static final String TAG = "WithDrawCashPresenter";
	private Context context;
	private CashModel model;
	private WithDrawCashView view;

	public WithDrawCashPresenter(Context context, WithDrawCashView view)
	{
		this.context = context;
		this.view = view;
		model = new CashModel();
	}

	public void withDrawCash(WithDrawCashUrlParameBean bean)
	{
		model.postCash(context, this, bean);
	}

	/**
	 * The parameter shadows the view field and is only handed to the callback.
	 */
	public void getRepaymentUrl(GetRepaymentUrlView view)
	{
		model.fetchCreditCards(context, new RepaymentUrlCallback(this, view));
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		LogUtil.log(TAG + "onSuccess");
		WithDrawCashBean bean = (WithDrawCashBean) arg;
		// A null result is dropped without notifying the view.
		if (bean != null)
			view.withDrawCashSuccess(bean);
	}

	@Override
	public <T> void onFail(T arg)
	{
		LogUtil.log(TAG + "onFail");
		BaseBean bean = (BaseBean) arg;
		if (bean != null)
			view.withDrawCashFail(bean);
	}
}
