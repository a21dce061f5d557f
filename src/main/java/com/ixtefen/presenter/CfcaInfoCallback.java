/*
 * Logs and relays the CFCA info fetch outcome to the presenter's view, casting a success result to
 * CFCAInfoBean and a failure to BaseBean.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.util.LogUtil;

class CfcaInfoCallback implements PresenterCallback
{
	final CfcaInfoPresenter presenter;

	CfcaInfoCallback(final CfcaInfoPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		LogUtil.log("CFCAGetInfoPresenter : get CFCA info onSuccess");
		// A null result is dropped after logging, so the view receives neither success nor failure
		// in that case.
		CFCAInfoBean bean = (CFCAInfoBean) arg;
		if (bean != null)
			presenter.view.getCFCAInfoSuccess(bean);
	}

	@Override
	public <T> void onFail(T arg)
	{
		LogUtil.log("CFCAGetInfoPresenter : get CFCA info onFail");
		BaseBean bean = (BaseBean) arg;
		if (bean != null)
			presenter.view.getCFCAInfoFail(bean);
	}
}
