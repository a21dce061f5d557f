/*
 * Forwards three deposit-related requests from the view to a DepositModel, each with its own
 * callback object built around this presenter. submitDepositChange sends the token through
 * changeCard, while loadDepositInfo and loadDepositLimit take no arguments and call changePhone
 * and changePassword.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.DepositModel;
import com.ixtefen.view.interfaces.IBankDepositChangeView;

public class BankDepositChangePresenter {

	IBankDepositChangeView view;
	private Context context;
	private DepositModel model;
	private WealthPresenter helper;
	
	public BankDepositChangePresenter(Context context, IBankDepositChangeView view) {
		this.context = context;
		this.view = view;
		model = new DepositModel();
	}
	
	public void submitDepositChange(String token) {
		model.changeCard(context, token, new ChangeCardCallback(this));
	}
	
	public void loadDepositInfo() {
		model.changePhone(context, new ChangePhoneCallback(this));
	}
	
	public void loadDepositLimit() {
		model.changePassword(context, new ChangePwdCallback(this));
	}
}
