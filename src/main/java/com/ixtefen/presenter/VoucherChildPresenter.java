/*
 * Loads vouchers of a given type through VoucherModel and, acting as its own callback, passes a
 * success result to showData and a failure to getDataFail. getVouchers returns the model's list
 * rather than the callback argument.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.VoucherModel;
import com.ixtefen.view.interfaces.IVoucherChildFragment;

import java.util.ArrayList;

public class VoucherChildPresenter implements PresenterCallback
{
	private Context context;
	private VoucherModel model;
	private IVoucherChildFragment view;

	public VoucherChildPresenter(Context context, IVoucherChildFragment view)
	{
		this.context = context;
		this.view = view;
		model = new VoucherModel();
	}

	public void loadVouchers(String type)
	{
		model.loadVouchers(context, type, this);
	}

	public ArrayList getVouchers()
	{
		return model.getVouchers();
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		view.showData(arg);
	}

	@Override
	public <T> void onFail(T arg)
	{
		view.getDataFail(arg);
	}
}
