package com.ixtefen.bean;

/**
 * 充值限额 (/charge/banklimit): the limit text of the user's bank.
 */
public class RechargeLimitBean extends BaseBean {
	private static final long serialVersionUID = 6498330621511333740L;

	public String tips; // 限额提示
}
