/*
 * Serializable bound-card details nested in UserBean, so they travel inside the login broadcast's
 * LoginBean. The fixed serialVersionUID keeps serialized forms compatible.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 绑定银行卡及个人信息
 * 
 */
public class BankListBean implements Serializable {
	private static final long	serialVersionUID	= 4768927122317982665L;

	public String				bank_name;					// 银行卡名称
	public String				bank_card_no;				// 银行卡号
	public String				bank_type;					// 银行卡类型
	public String				bank_phone;					// 银行预留手机号
	public String				union_bank_id;				// 银行卡联行号
	public String				bank_short_name;			// 银行卡短名称
}
