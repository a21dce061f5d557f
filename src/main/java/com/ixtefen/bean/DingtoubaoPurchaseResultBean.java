package com.ixtefen.bean;

/**
 * 预定加息结果 (/plus_pre/post): the refreshed account and the texts of the result screen.
 */
public class DingtoubaoPurchaseResultBean extends BaseBean {
	private static final long serialVersionUID = 2374923508714614999L;

	public AccountBean account; // 帐户总览
	public TipsBean tips; // 结果提示
}
