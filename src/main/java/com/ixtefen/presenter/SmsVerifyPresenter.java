/*
 * Checks a phone, code and type through VerificationCodeCheckModel and reports the outcome to the
 * view. Success calls onSmsVerifySucess without reading the reply. Failure casts the reply to
 * BaseBean and passes it, even if null, to onSmsVerifyFailed.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.model.VerificationCodeCheckModel;
import com.ixtefen.view.interfaces.ISMSVerifyView;

public class SmsVerifyPresenter implements PresenterCallback {

	private Context context;
	private VerificationCodeCheckModel model;
	private ISMSVerifyView view;

	public SmsVerifyPresenter(Context context, ISMSVerifyView mView) {
		this.context = context;
		model = new VerificationCodeCheckModel();
		this.view = mView;
	}

	public void verifySms(String phone, String code, int type) {
		model.checkVerificationCode(context, phone, code, type, this);
	}

	@Override
	public <T> void onSuccess(T result) {
		view.onSmsVerifySucess();
	}

	@Override
	public <T> void onFail(T result) {
		BaseBean bean = (BaseBean) result;
		view.onSmsVerifyFailed(bean);
	}

}
