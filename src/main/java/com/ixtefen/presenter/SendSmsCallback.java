/*
 * Logs and relays the SMS code send outcome to the captcha presenter's view, reading success as
 * CFCAInfoBean and failure as BaseBean.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.util.LogUtil;

class SendSmsCallback implements PresenterCallback
{
	final CfcaCaptchaPresenter presenter;

	SendSmsCallback(final CfcaCaptchaPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public <T> void onSuccess(T arg)
	{
		LogUtil.log("CFCACaptchaPresenter : sendSMS onSuccess");
		// A null result is dropped after logging, leaving the view with no response to the send.
		CFCAInfoBean bean = (CFCAInfoBean) arg;
		if (bean != null)
			presenter.view.sendSMSSuccess(bean);
	}

	@Override
	public <T> void onFail(T arg)
	{
		LogUtil.log("CFCACaptchaPresenter : sendSMS onFail");
		BaseBean bean = (BaseBean) arg;
		if (bean != null)
			presenter.view.sendSMSFail(bean);
	}
}
