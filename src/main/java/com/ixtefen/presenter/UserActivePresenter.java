/*
 * Starts account activation by asking DepositAuthModel for deposit authorization, with a
 * UserActiveCallback built around this presenter handling the reply. showActivationDialog shows a
 * confirm dialog on the context it is given rather than the stored one, with confirm and empty
 * listeners that also hold this presenter.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.DepositAuthModel;
import com.ixtefen.util.DialogUtils;
import com.ixtefen.view.interfaces.IUserActiveView;

public class UserActivePresenter {

	IUserActiveView view;
	private Context context;
	private DepositAuthModel model;
	
	public UserActivePresenter(Context context, IUserActiveView view) {
		this.context = context;
		this.view = view;
		this.model = new DepositAuthModel();
	}
	
	
	public void activate() {
		model.fetchDepositAuth(context, new UserActiveCallback(this));
	}


	public void showActivationDialog(Context context) {
		DialogUtils.showDialog(context, "", "开通中信百信银行\n\n存管服务", 
				"立即激活", "", new ConfirmClickListener(this), null, true, new EmptyClickListener(this), true);
	}
}
