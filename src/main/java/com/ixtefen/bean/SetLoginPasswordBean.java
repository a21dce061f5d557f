package com.ixtefen.bean;

/**
 * 设置登录密码 (/register/set_password, /password/set): the new session.
 */
public class SetLoginPasswordBean extends BaseBean {
	private static final long serialVersionUID = 7434956386048319088L;

	public String token;
	public UserBean user; // 用户信息
	public AccountBean account; // 帐户总览
}
