/*
 * Serializable summary of the user's investments with their collected and frozen totals. Items are
 * split into three DingqiItemBean lists by stage, each with its own has_more flag for paging.
 * show_history decides whether repaid items are shown.
 */
package com.ixtefen.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的投资列表信息
 * 
 */
public class DingqiMyListBean implements Serializable {
	private static final long	serialVersionUID	= 4478927128017982665L;

	public String				collected_capital;			// 待收本金
	public String				collected_interest;			// 待收利息
	public String				cumulative_income;			// 累计收益
	public String				invest_freeze;				// 投资冻结

	public List<DingqiItemBean>	invest_deal_list;			// 投资招标中
	public List<DingqiItemBean>	invest_off_list;			// 流标中
	public List<DingqiItemBean>	invest_refund_list;			// 回款中

	public String				show_history;				// 是否显示已回款
	public String deal_has_more;
    public String off_has_more;
    public String refund_has_more;
}
