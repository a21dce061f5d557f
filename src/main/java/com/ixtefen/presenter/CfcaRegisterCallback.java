/*
 * Logs and relays the CFCA registration outcome to the presenter's view, casting a success result
 * to CFCAInfoBean and a failure to BaseBean.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.util.LogUtil;

class CfcaRegisterCallback implements PresenterCallback
{
	final CfcaRegisterPresenter presenter;

	CfcaRegisterCallback(final CfcaRegisterPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		LogUtil.log("CFCARegisterPresenter : registerSuccess");
		// If the model passes null, nothing reaches the view, so the screen gets no registration
		// result at all.
		CFCAInfoBean bean = (CFCAInfoBean) arg;
		if (bean != null)
			presenter.view.registerSuccess(bean);
	}

	@Override
	public <T> void onFail(T arg)
	{
		LogUtil.log("CFCARegisterPresenter : registerFail");
		BaseBean bean = (BaseBean) arg;
		if (bean != null)
			presenter.view.registerFail(bean);
	}
}
