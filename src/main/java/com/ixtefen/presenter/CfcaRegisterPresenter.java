/*
 * Starts CFCA registration through CfcaRegisterModel, passing the caller's from value through
 * unchanged, and lets CfcaRegisterCallback report back via the package-visible view field.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.CfcaRegisterModel;
import com.ixtefen.view.interfaces.ICFCARegisterView;

public class CfcaRegisterPresenter
{
	private static final String TAG = "CFCARegisterPresenter";
	private Context context;
	private CfcaRegisterModel model;
	ICFCARegisterView view;

	public CfcaRegisterPresenter(Context context, ICFCARegisterView view)
	{
		this.context = context;
		this.view = view;
		model = new CfcaRegisterModel();
	}

	public void register(String from)
	{
		model.registerCfca(context, new CfcaRegisterCallback(this), from);
	}
}
