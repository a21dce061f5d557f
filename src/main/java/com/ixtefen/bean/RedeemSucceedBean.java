package com.ixtefen.bean;

/**
 * 已赎回 item of the 定投宝 lists: a finished redemption.
 */
public class RedeemSucceedBean extends RedeemItemBean {
	private static final long serialVersionUID = 5899203654444037812L;

	private String receive_interest; // 已收利息

	public String getReceive_interest() {
		return receive_interest;
	}
}
