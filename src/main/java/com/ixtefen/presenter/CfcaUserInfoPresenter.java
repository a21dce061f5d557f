/*
 * Requests CFCA user info through CfcaUserInfoModel for the caller's from value; the result
 * arrives via CfcaUserInfoCallback, which reads the package-visible view field.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.CfcaUserInfoModel;
import com.ixtefen.view.interfaces.ICFCAUserInfoView;

public class CfcaUserInfoPresenter
{
	private static final String TAG = "CFCAGetUserInfoPresenter";
	private Context context;
	private CfcaUserInfoModel model;
	ICFCAUserInfoView view;

	public CfcaUserInfoPresenter(Context context, ICFCAUserInfoView view)
	{
		this.context = context;
		this.view = view;
		model = new CfcaUserInfoModel();
	}

	public void getUserInfo(String from)
	{
		model.fetchCfcaUserInfo(context, new CfcaUserInfoCallback(this), from);
	}
}
