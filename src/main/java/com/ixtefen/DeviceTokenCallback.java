/*
 * Receives the push SDK's registration result: on success it logs the returned device token under
 * the application's log tag, and it ignores failure.
 */
package com.ixtefen;

import com.ixtefen.util.LogUtil;
import com.umeng.message.IUmengRegisterCallback;

class DeviceTokenCallback implements IUmengRegisterCallback
{
	final IxteFenApplication application;
	
	DeviceTokenCallback(IxteFenApplication application)
	{
		this.application = application;
	}
	
	@Override
	public void onSuccess(String deviceToken) {
		//注册成功会返回deviceToken deviceToken是推送消息的唯一标志
		LogUtil.log(application.logTag, "devices_token" + deviceToken);
	}

	@Override
	public void onFailure(String s, String s1)
	{
		
	}

}
