package com.ixtefen.bean;

import java.io.Serializable;

/**
 * Prompt texts the server sends with a result ("tips"): each screen shows the ones it knows.
 */
public class TipsBean implements Serializable {
	private static final long serialVersionUID = 3859223000071810689L;

	public String cash_tip; // 提现提示
	public String pre_title; // 预定成功标题
	public String pre_content; // 预定成功内容
	public String pre_content_more; // 预定成功补充说明
	public String pre_content_more1; // 预定成功补充说明(第二行)
	public String pre_title2; // 计息日期标题
	public String pre_content2; // 计息日期内容
	public String pre_content3; // 总体说明
	public String plus_pre_title; // 预定加息成功标题
	public String plus_pre_content; // 预定加息成功内容
	public String redeem; // 赎回提示
}
