/*
 * Result callback for turning push on at startup: success is logged under the application's log
 * tag, and failure is ignored.
 */
package com.ixtefen;

import com.ixtefen.util.LogUtil;
import com.umeng.message.IUmengCallback;

class PushEnableCallback implements IUmengCallback
{
	final IxteFenApplication application;
	
	PushEnableCallback(IxteFenApplication application)
	{
		this.application = application;
	}
	
	@Override
	public void onSuccess() {
		LogUtil.log(application.logTag, "推送打开");
	}

	@Override
	public void onFailure(String s, String s1) {
	}
}
