package com.ixtefen.bean;

/**
 * 修改登录密码 (/user/chg_pwd): the new token.
 */
public class ModifyLoginPasswordBean extends BaseBean {
	private static final long serialVersionUID = 1381502467678580743L;

	public String token;
}
