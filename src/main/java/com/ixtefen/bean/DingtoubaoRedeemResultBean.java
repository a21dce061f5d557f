package com.ixtefen.bean;

/**
 * 加息赎回结果 (/plus_redeem/post): the refreshed account and when and how much comes back.
 */
public class DingtoubaoRedeemResultBean extends BaseBean {
	private static final long serialVersionUID = 5355047468190443532L;

	public AccountBean account; // 帐户总览
	public String redeem_success_money; // 赎回本金
	public String redeem_expect_money; // 预计赎回收益
	public String redeem_expect_time; // 预计到账时间
}
