/*
 * Result callback for turning push off at startup: success is logged under the application's log
 * tag, and failure is ignored.
 */
package com.ixtefen;

import com.ixtefen.util.LogUtil;
import com.umeng.message.IUmengCallback;

class PushDisableCallback implements IUmengCallback
{
	final IxteFenApplication application;
	
	PushDisableCallback(IxteFenApplication application)
	{
		this.application = application;
	}
	
	@Override
	public void onSuccess() {
		LogUtil.log(application.logTag, "推送关闭");
	}

	@Override
	public void onFailure(String s, String s1) {

	}
}
