/*
 * Requests a verification code for a phone and type through VerificationCodeSendModel. Success
 * calls onSmsSendSucess without reading the reply. Failure casts the reply to BaseBean and passes
 * it, even if null, to onSmsSendFailed.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.model.VerificationCodeSendModel;
import com.ixtefen.view.interfaces.ISMSSendView;

public class SmsSendPresenter implements PresenterCallback {

	private Context context;
	private VerificationCodeSendModel model;
	private ISMSSendView view;

	public SmsSendPresenter(Context context, ISMSSendView mView) {
		this.context = context;
		model = new VerificationCodeSendModel();
		this.view = mView;
	}

	public void sendSms(String phone, int type) {
		model.sendVerificationCode(context, phone, type, this);
	}

	@Override
	public <T> void onSuccess(T result) {
		view.onSmsSendSucess();
	}

	@Override
	public <T> void onFail(T result) {
		BaseBean bean = (BaseBean) result;
		view.onSmsSendFailed(bean);
	}

}
