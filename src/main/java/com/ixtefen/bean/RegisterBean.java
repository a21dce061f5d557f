package com.ixtefen.bean;

/**
 * 注册 (/register/send_vcode, /register/check_vcode, /register/post): the SMS session of the code.
 */
public class RegisterBean extends BaseBean {
	private static final long serialVersionUID = 1382837392400427464L;

	public String sms_sessionid; // 短信会话id
}
