package com.ixtefen.bean;

/**
 * 赎回结果 (/redeem/post): the refreshed account and the text of the result screen.
 */
public class RedeemResultBean extends BaseBean {
	private static final long serialVersionUID = 4425243089935086823L;

	public AccountBean account; // 帐户总览
	public TipsBean tips; // 结果提示
}
