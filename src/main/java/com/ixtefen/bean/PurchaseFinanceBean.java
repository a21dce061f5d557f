package com.ixtefen.bean;

/**
 * 预定确认 (/pre/confirm): the refreshed account and user.
 */
public class PurchaseFinanceBean extends BaseBean {
	private static final long serialVersionUID = 1637537730952463635L;

	public AccountBean account; // 帐户总览
	public UserBean user; // 用户信息
}
