package com.ixtefen.bean;

import java.io.Serializable;

/**
 * The fields of a login request: phone number and password.
 */
public class LoginUrlParameBean implements Serializable {
	private static final long serialVersionUID = 4843155418746754608L;

	private String phone; // 手机号
	private String password; // 登录密码

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
