package com.ixtefen.bean;

/**
 * 实名认证 (/user/auth): the user with the checked identity.
 */
public class IdentityBean extends BaseBean {
	private static final long serialVersionUID = 8947650178893996204L;

	public UserBean user; // 用户信息
}
