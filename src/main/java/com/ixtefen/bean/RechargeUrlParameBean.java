package com.ixtefen.bean;

import java.io.Serializable;

/**
 * The fields of a recharge request: token and amount.
 */
public class RechargeUrlParameBean implements Serializable {
	private static final long serialVersionUID = 1327290005964437116L;

	private String token;
	private String money; // 充值金额

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
