/*
 * Sends and checks SMS verification codes for a phone number through CfcaCodeModel, giving each
 * request a new callback that reports the result through the package-visible view field.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.CfcaCodeModel;
import com.ixtefen.view.interfaces.ICFCACaptchaView;

public class CfcaCaptchaPresenter
{
	private static final String TAG = "CFCACaptchaPresenter";
	private Context context;
	private CfcaCodeModel model;
	ICFCACaptchaView view;

	public CfcaCaptchaPresenter(Context context, ICFCACaptchaView view)
	{
		this.context = context;
		this.view = view;
		model = new CfcaCodeModel();
	}

	public void sendSms(String phone)
	{
		model.sendCfcaCode(context, new SendSmsCallback(this), phone);
	}

	public void verifyCode(String phone, String code)
	{
		model.checkCfcaCode(context, new VerifyCodeCallback(this), phone, code);
	}
}
