package com.ixtefen.bean;

import java.io.Serializable;

/**
 * One voucher of the 理财 voucher lists: its value, expiry date, description and kind
 * (加息券, 现金券 ...).
 */
public class VoucherBeanFinance implements Serializable {
	private static final long serialVersionUID = 7329015864417256221L;

	public String value; // 面值
	public String date; // 有效期
	public String desc; // 说明
	public String type; // 券类型

	public VoucherBeanFinance(String value, String date, String desc, String type) {
		this.value = value;
		this.date = date;
		this.desc = desc;
		this.type = type;
	}
}
