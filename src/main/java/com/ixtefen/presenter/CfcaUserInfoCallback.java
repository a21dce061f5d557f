/*
 * Logs and relays the CFCA user info outcome to the presenter's view, treating a success result as
 * CFCAUserInfoBean and a failure as BaseBean.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CFCAUserInfoBean;
import com.ixtefen.util.LogUtil;

class CfcaUserInfoCallback implements PresenterCallback
{
	final CfcaUserInfoPresenter presenter;

	CfcaUserInfoCallback(final CfcaUserInfoPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		LogUtil.log("CFCAGetUserInfoPresenter : getUserInfo onSuccess");
		// The cast happens before the null check, so a result of another type throws
		// ClassCastException while null is simply ignored.
		CFCAUserInfoBean bean = (CFCAUserInfoBean) arg;
		if (bean != null)
			presenter.view.getUserInfoSuccess(bean);
	}

	@Override
	public <T> void onFail(T arg)
	{
		LogUtil.log("CFCAGetUserInfoPresenter : getUserInfo onFail");
		BaseBean bean = (BaseBean) arg;
		if (bean != null)
			presenter.view.getUserInfoFail(bean);
	}
}
