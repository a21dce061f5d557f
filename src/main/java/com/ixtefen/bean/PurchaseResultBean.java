package com.ixtefen.bean;

/**
 * 预定结果 (/pre/post): the refreshed account and the texts of the result screen.
 */
public class PurchaseResultBean extends BaseBean {
	private static final long serialVersionUID = 4217632514906656403L;

	public AccountBean account; // 帐户总览
	public TipsBean tips; // 结果提示
}
