package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 帐户总览信息
 * 
 */
public class AccountBean implements Serializable {
	private static final long	serialVersionUID	= 4478927128017982665L;

	public String				open_account;						// 是否开通资金托管帐户
	public String				total;								// 可用余额
	public String				amount_availble;					// 定期可用余额
	public String				plus_amount_avalible;				// plus可用余额
	public String				freeze_money;						// 冻结金额
	public String				tender_money;						// 定活宝投资金额
	public String				collected_capital;					// 待收本金
	public String				collected_interest;					// 待收利息
	public String				pre_money;							// plus投资金额
	public String				use_money;							// 可用余额
	public String				interest_money;						// plus累计金额
	public String				fill_money;							// 可用余额-投资加加冻结
	public String				plus_total_money;					// plus总金额
	public String				plus_money;							// P计划可用余额
	public String				dinvest_total_money;				// 定期总金额
	public String				invest_freeze;						// 信 息费/Plus冻结
	public String				ding_total_money;					// 定期+plus总金额
	public String				integrate_huoqi_money;				// 定活宝昨日收益
	// 免密：0 为开启，-1为未开启
	public String				invest_no_password;					// 投资免密
	public String				repay_no_password;					// 回款免密
	public String				withdraw_no_password;				// 提现免密
	public String				share_payment_no_password;			// 分享返现免密
}
