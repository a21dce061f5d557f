package com.ixtefen.bean;

/**
 * 赎回中 item of the 定投宝 lists: a redemption being processed.
 */
public class RedeemDealBean extends BaseBean {
	private static final long serialVersionUID = 7200474443184138550L;

	private String id; // 赎回id
	private String redeem_money; // 赎回金额 xx.00
	private String current_rate; // 利率 %
	private String float_rate; // 浮动加息利率, 0 when none
	private String collect_earn; // 已赚取收益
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

	public String getCollect_earn() {
		return collect_earn;
	}

	public String getTip() {
		return tip;
	}
}
