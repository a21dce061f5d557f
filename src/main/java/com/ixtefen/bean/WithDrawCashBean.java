/*
 * Withdrawal response: bank request parameters and a server, plus tip texts and a cash amount.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 提现信息
 * 
 */
public class WithDrawCashBean implements Serializable {
	private static final long	serialVersionUID	= 4768007128017982665L;

	public BankDepositAuth.Params	params;
	public String server;

	public String				cash_tip;
	public String				cash_fee_tip;
	public String 				cash_money;
}
