package com.ixtefen.bean;

/**
 * 活期详情 (/tender/detail): the account overview and the earnings statistics.
 */
public class CurrentDetailsBean extends BaseBean {
	private static final long serialVersionUID = 3492884068744855397L;

	public AccountBean account; // 帐户总览
	public UserStatisticsBean user_statistics; // 收益统计
}
