package com.ixtefen.bean;

/**
 * The fields of a withdraw request: token and amount (提现金额).
 */
public class WithDrawCashUrlParameBean extends MoneyUrlParameBean {
	private static final long serialVersionUID = 6331627206989302635L;
}
