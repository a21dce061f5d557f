package com.ixtefen.bean;

/**
 * A redemption item of the 定投宝 lists (赎回中, 已赎回): the fields both kinds carry.
 */
public class RedeemItemBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	private String id; // 赎回id
	private String redeem_money; // 赎回金额 xx.00
	private String current_rate; // 利率 %
	private String float_rate; // 浮动加息利率, 0 when none
	private String tip; // 说明

	public String getId() {
		return id;
	}

	public String getRedeem_money() {
		return redeem_money;
	}

	public String getCurrent_rate() {
		return current_rate;
	}

	public String getFloat_rate() {
		return float_rate;
	}

	public String getTip() {
		return tip;
	}
}
