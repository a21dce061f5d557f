/*
 * Login result carried as the loginBean extra; the receiver copies its token, user and account
 * into the application.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 登录信息
 * 
 */
public class LoginBean implements Serializable {
	private static final long	serialVersionUID	= 4778927128017982665L;

	public String				token;
	public AccountBean			account;					// 帐户总览
	public UserBean				user;
	public String				set_password;
}
