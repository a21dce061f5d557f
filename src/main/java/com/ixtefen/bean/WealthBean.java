package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 我的财富接口
 * 
 */ 
public class WealthBean implements Serializable {

	private static final long	serialVersionUID	= 4778927128017142665L;
	public AccountBean			account;
	public UserStatisticsBean	user_statistics;
	public String				coupon_use_num;
	public String               money_coupon_on;
	public String               money_coupon_use_num;
	public String				campaign_activity_info;
	/**
	 * Calendar_info, Bonus_info and Invite_rebate are all Serializable, so they can be serialized
	 * with a filled WealthBean.
	 */
	public Calendar_info		calendar_info;
	public Bonus_info			bonus_info;
	public Invite_rebate		invite_rebate;
	public UserBean				user;						// 用户信息
	public UserEvaluate			user_evaluate;				// 用户评分相关信息
	public Cash_info			cash_info;					// 现金信息
	public TipsBean			tips;

	/** 回款日历信息 */
	public class Calendar_info implements Serializable {
		public String				default_month;
		public String				default_year;
		public String				depositAgo;

	}

	/** 心意红包信息 */
	public class Bonus_info implements Serializable {
		public String				bonus_money;
		public String				no_share_num;
	}

	/** 邀请返利信息 */
	public class Invite_rebate implements Serializable {
		public String				collected_rebate;
	}

}
