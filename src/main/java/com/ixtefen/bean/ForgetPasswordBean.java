package com.ixtefen.bean;

/**
 * 找回密码 (/password/find): the SMS session the code was sent in.
 */
public class ForgetPasswordBean extends BaseBean {
	private static final long serialVersionUID = 4980172409803220804L;

	private String sms_sessionid; // 短信会话id

	public String getSms_sessionid() {
		return sms_sessionid;
	}
}
