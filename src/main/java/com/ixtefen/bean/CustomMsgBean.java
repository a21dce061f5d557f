/*
 * Serializable message payload. Its action field names the jump to perform, and the three static
 * strings are its known values. The share fields describe what to share, and login_status gates
 * entry.
 */
package com.ixtefen.bean;

import java.io.Serializable;

public class CustomMsgBean implements Serializable {

	public String		action;					// 界面跳转
	public String		share_title;			// 分享标题
	public String		share_msg;				// 分享摘录
	public String		share_icon;				// 分享图标URL
	public String		share_url;				// 分享页面URL
	public String		content;				// 公告内容
	public String		login_status;			// 0不需要登录即可进入；1必须登录

	public static String	GOACTIVITY	= "goActivity";			// 内部界面跳转
	public static String	LAUNCHAPP	= "launchApp";			// 启用APP
	public static String	OPENURL		= "openUrl";			// 展示网页

}
