package com.ixtefen.bean;

import java.io.Serializable;

/**
 * The fields of a request that moves money (recharge, withdraw): token and amount.
 */
public class MoneyUrlParameBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String token;
	private String money; // 金额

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
