/*
 * Submits phone, password and code through RegisterModel and hands the reply to the view. The
 * success reply is cast to RegisterBean and the failure reply to BaseBean. Neither is checked for
 * null, so a null reply reaches showData or showFailed as it is.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RegisterBean;
import com.ixtefen.model.RegisterModel;
import com.ixtefen.view.interfaces.IRegisterView;

public class RegisterPresenter implements PresenterCallback {
	private Context context;
	private RegisterModel model;
	private IRegisterView view;

	public RegisterPresenter(Context context, IRegisterView mView) {
		this.context = context;
		model = new RegisterModel();
		this.view = mView;
	}

	public void register(String phone, String password, String code) {
		model.register(context, phone, password, code, this);
	}

	@Override
	public <T> void onSuccess(T result) {
		RegisterBean bean = (RegisterBean) result;
		view.showData(bean);
	}

	@Override
	public <T> void onFail(T result) {
		BaseBean bean = (BaseBean) result;
		view.showFailed(bean);
	}
}
