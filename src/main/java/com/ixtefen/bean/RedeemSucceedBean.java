package com.ixtefen.bean;

/**
 * 已赎回 item of the 定投宝 lists: a finished redemption.
 */
public class RedeemSucceedBean extends BaseBean {
	private static final long serialVersionUID = 5899203654444037812L;

	private String id; // 赎回id
	private String redeem_money; // 赎回金额 xx.00
	private String current_rate; // 利率 %
	private String float_rate; // 浮动加息利率, 0 when none
	private String receive_interest; // 已收利息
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

	public String getReceive_interest() {
		return receive_interest;
	}

	public String getTip() {
		return tip;
	}
}
