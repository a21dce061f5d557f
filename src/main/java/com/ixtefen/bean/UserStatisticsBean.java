/*
 * Serializable earnings summary nested in WealthBean. Every amount is kept as a string rather than
 * a number.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 账户统计信息
 * 
 */
public class UserStatisticsBean implements Serializable {
	private static final long	serialVersionUID	= 4778927118017982612L;

	public String				cumulative_total;			// 累计收益
	public String				collected_total;			// 待收收益
	public String				total_earn;					// 个人累计总收益
	public String				yesterday_earn;				// 昨日收益
	public String				yesterday_total;			// 昨日余额总金额

}
