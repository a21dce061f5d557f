/*
 * Logs and relays the SMS code check outcome to the captcha presenter's view, reading success as
 * CFCAInfoBean and failure as BaseBean.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.util.LogUtil;

class VerifyCodeCallback implements PresenterCallback
{
	final CfcaCaptchaPresenter presenter;

	VerifyCodeCallback(final CfcaCaptchaPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		LogUtil.log("CFCACaptchaPresenter : verifyCode onSuccess");
		// Casting precedes the null check, so only a null result is skipped silently; a result of
		// the wrong type throws.
		CFCAInfoBean bean = (CFCAInfoBean) arg;
		if (bean != null)
			presenter.view.verifyCodeSuccess(bean);
	}

	@Override
	public <T> void onFail(T arg)
	{
		LogUtil.log("CFCACaptchaPresenter : verifyCode onFail");
		BaseBean bean = (BaseBean) arg;
		if (bean != null)
			presenter.view.verifyCodeFail(bean);
	}
}
