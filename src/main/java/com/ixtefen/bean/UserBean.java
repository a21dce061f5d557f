/*
 * Serializable user profile with nested bound-card details, reached through LoginBean, LicaiBean
 * and WealthBean. is_import_user_activate is the only int field, so an absent value reads as 0.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 用户信息
 * 
 */
public class UserBean implements Serializable {
	private static final long	serialVersionUID	= 4768927128017982665L;

	public BankListBean			bank;						// 银行卡信息
	public String				phone;						// 手机号
	public String				idno;						// 身份证
	public String				realname;					// 姓名
	public String				image_url;					// 头像
	public String				type_id;					// 用户类型
	public String				user_id;
	public String				increase_rate;				// 友薪
	public int					is_import_user_activate;	// 投资人
	public String				amount_total;				// 总资产
}
