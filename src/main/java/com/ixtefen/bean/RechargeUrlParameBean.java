package com.ixtefen.bean;

/**
 * The fields of a recharge request: token and amount (充值金额).
 */
public class RechargeUrlParameBean extends MoneyUrlParameBean {
	private static final long serialVersionUID = 1327290005964437116L;
}
