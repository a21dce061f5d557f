package com.ixtefen.bean;

/**
 * 预定加息 item of the 定投宝 lists: a reservation waiting to start earning.
 */
public class PlusPreBean extends BaseBean {
	private static final long serialVersionUID = 8834365904504071207L;

	private String id; // 预定id
	private String money; // 预定金额 xx.00
	private String tip; // 说明
	private String float_rate; // 浮动加息利率, 0 when none

	public String getId() {
		return id;
	}

	public String getMoney() {
		return money;
	}

	public String getTip() {
		return tip;
	}

	public String getFloat_rate() {
		return float_rate;
	}
}
