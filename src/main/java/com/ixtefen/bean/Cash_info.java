package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 现金信息 of 我的财富: passed on to the withdraw screen.
 */
public class Cash_info implements Serializable {
	private static final long serialVersionUID = 7051693721753225925L;

	public String cash_money; // 可提现金额
	public String cash_fee_tip; // 手续费说明
}
