package com.ixtefen.bean;

/**
 * 赎回中 item of the 定投宝 lists: a redemption being processed.
 */
public class RedeemDealBean extends RedeemItemBean {
	private static final long serialVersionUID = 7200474443184138550L;

	private String collect_earn; // 已赚取收益

	public String getCollect_earn() {
		return collect_earn;
	}
}
