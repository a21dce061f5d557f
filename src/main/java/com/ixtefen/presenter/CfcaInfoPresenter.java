/*
 * Fetches CFCA index info through CfcaIndexModel for the caller's from value and lets a
 * CfcaInfoCallback deliver the result to the view.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.CfcaIndexModel;
import com.ixtefen.view.interfaces.ICFCAIndexView;

public class CfcaInfoPresenter
{
	private static final String TAG = "CFCAGetInfoPresenter";
	private Context context;
	private CfcaIndexModel model;
	/**
	 * Package-visible so CfcaInfoCallback can reach it.
	 */
	ICFCAIndexView view;

	public CfcaInfoPresenter(Context context, ICFCAIndexView view)
	{
		this.context = context;
		this.view = view;
		model = new CfcaIndexModel();
	}

	public void getCfcaInfo(String from)
	{
		model.fetchCfcaIndex(context, new CfcaInfoCallback(this), from);
	}
}
