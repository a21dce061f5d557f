package com.ixtefen.bean;

/**
 * 欢乐送 investment result (/borrow/borrow_invest): the refreshed balances, the new investment's id and the page of the user's list.
 */
public class HuanlesongInvestBean extends BaseBean {
	private static final long serialVersionUID = 3735391494762291046L;

	public AccountBean account; // 帐户总览
	public String invest_id; // 投资订单id
	public String licaigouListUrl; // 我的投资列表页面
}
