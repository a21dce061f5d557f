/*
 * Handles taps on push notifications and decides which screen opens. A custom-action message
 * stores its custom payload in preferences. It then relaunches MainActivity if the app is in the
 * foreground, or lets the base class launch the app otherwise. A plain launch opens the h5Url
 * extra in WebViewActivity when present, openUrl does the same with the message URL, and
 * openActivity only logs.
 */
package com.ixtefen;

import android.content.Context;
import android.text.TextUtils;

import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.GestureUtils;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.activity.MainActivity;
import com.ixtefen.view.activity.WebViewActivity;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class NotificationClickHandler extends UmengNotificationClickHandler
{
	final IxteFenApplication application;
	
	NotificationClickHandler(IxteFenApplication application)
	{
		super();
		this.application = application;
	}
	
	@Override
	public void dealWithCustomAction(Context context, UMessage msg)
	{
		LogUtil.log("3333");//	自定义通知的回调
		// Messages with an empty custom payload are ignored entirely, with nothing stored and
		// nothing launched.
		if(!TextUtils.isEmpty(msg.custom))
		{
			// Stored before either launch path, so the payload is saved whichever branch runs.
			PreferenceUtil.put(context,
					PreferenceUtil.KEY_PUSH_CUSTOM, msg.custom);

			if(GestureUtils.isAppOnForeground(context)){
				MainActivity.LaunchSelfWithNewTask(context);
			}else {
				super.launchApp(context, msg);
			}
		}

	}

	/**
	 * 友盟回调方法
	 * @param context 上下文环境
	 * @param msg 透传参数
	 */
	@Override
	public void launchApp(Context context, UMessage msg)
	{
		LogUtil.log("444:"+msg.extra);//	打开应用。
		//处理服务器返回的自定义通知的域值来跳转指定页面
		if(msg.extra != null){
			// Only the h5Url extra is acted on; if the extras lack it, the app is opened instead.
			HashMap<String , String> map = (HashMap<String , String>) msg.extra;
			Set set = map.entrySet ();        //通过entrySet ()方法取出来的数据将被存放在Set中
			Iterator iterator = set.iterator (); //接下来创建iterator迭代器,用于遍历Set中存放的条目
			while (iterator.hasNext ()){
				Map.Entry map1 = (Map.Entry) iterator.next ();
				Object key = map1.getKey (); //getKey（）返回键值对存储的键
				Object value = map1.getValue (); //getValue（）返回键值对存储的值
 				// h5Url 对应的 value 为 h5页面
				if(key != null && key.equals ("h5Url")){
					if(value != null){
						String url = (String) value;
						//goto:h5
						if(!CommonUtil.isEmpty(url) && msg != null && !CommonUtil.isEmpty(url)){
							WebViewActivity.LaunchSelf (context,url,"");
							// Returning here skips the default launch below, so only the web page
							// opens.
							return;
						}
					}
				}
			}
			super.launchApp(context, msg);
		}else{
			super.launchApp(context, msg);
		}
	}

	@Override
	public void openUrl(Context context, UMessage msg)
	{
		LogUtil.log("555");//	打开跳转的链接页面。
		// A message with no URL does nothing.
		if(msg != null && !CommonUtil.isEmpty(msg.url)){
			WebViewActivity.LaunchSelf (context,msg.url,"");
		}
	}

	@Override
	public void openActivity(Context context, UMessage msg)
	{
		LogUtil.log("666");//		打开活动
	}

}
