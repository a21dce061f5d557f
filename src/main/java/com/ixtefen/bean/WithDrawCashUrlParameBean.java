package com.ixtefen.bean;

import java.io.Serializable;

/**
 * The fields of a withdraw request: token and amount.
 */
public class WithDrawCashUrlParameBean implements Serializable {
	private static final long serialVersionUID = 6331627206989302635L;

	private String token;
	private String money; // 提现金额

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
