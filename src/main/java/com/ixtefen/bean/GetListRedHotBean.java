package com.ixtefen.bean;

/**
 * 红点列表 (/red_dot/getList): one flag per place that can show a red dot, "1" to show it.
 */
public class GetListRedHotBean extends BaseBean {
	private static final long serialVersionUID = 2643110892040017408L;

	public String account_coupon; // 我的-加息券
	public String money_coupon; // 我的-现金券
	public String account_info; // 我的
	public String wallet; // 钱包
	public String discover; // 发现
	public String account_bonus; // 我的-红包
	public String message_center; // 消息中心
}
