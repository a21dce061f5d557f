/*
 * Presents voucher detail: loadDetail asks EmptyModel to prefetch by id, and the success and
 * failure callbacks tell the view to show data or a failure, ignoring the result argument.
 */
package com.ixtefen.presenter;

import com.ixtefen.model.EmptyModel;
import com.ixtefen.view.interfaces.IVoucherDetailView;

public class VoucherDetailPresenter implements PresenterCallback
{
	private EmptyModel model;
	private IVoucherDetailView view;

	public VoucherDetailPresenter(IVoucherDetailView view)
	{
		this.view = view;
		model = new EmptyModel();
	}

	public void loadDetail(String id)
	{
		model.prefetch(id);
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		view.showData();
	}

	@Override
	public <T> void onFail(T arg)
	{
		view.showFail();
	}

	public void stop()
	{
	}
}
