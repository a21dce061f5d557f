/*
 * Data for the main investment list page. It combines the account overview, the user profile,
 * feature switch strings, fixed-term items, and nested types for page tips, the PLUS plan's rate
 * range, notices and carousel slides. Those nested types are inner classes, so serializing one of
 * them also serializes its enclosing LicaiBean.
 */
package com.ixtefen.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 理财列表信息
 * 
 */
public class LicaiBean extends BaseBean {
	public AccountBean				account;
	public String					rate;				// 定活宝年化收益
	public String					composite_rate;		// 定活宝综合年化
	public String					bonus_on;
	public String					coupon_rate;		// 转让速率
	public String					amount_availble;	// 可用余额
	public String					coupon_on;			// 转让总额
	public String					new_on;
	public String					evaluate_switch_on;	// 打分抽奖开启
	public String					coupon_url;			// 债权介绍URL
	public String					million_interest;	// 100W/日
	public UserBean					user;
	/**
	 * This flag is a primitive boolean, so an absent value reads as false rather than null, unlike
	 * the string switches around it.
	 */
	public boolean					borrow_has_more;
	public ArrayList<DingqiItemBean>	dinvest;

	public Licai_tips				tips;
	public Licai_plus				plus;
	public List<Notice>				notice;
	/**
	 * Each slide carries login_status and token_flag next to its share fields, which decide how
	 * opening the slide is handled.
	 */
	public List<Licai_banner>		slides;

	/** PLUS计划 */
	public class Licai_plus implements Serializable {
		public String				plus_on;
		public String				min_rate;			// 最小利率
		public String				max_rate;			// 最大利率
		public String				increase_rate;		// 递增利率
		public String				float_rate;			// 浮动比率
		public String				plus_availble;		// 可投金额
		public String				redeemable_day;

	}

	/** 理财页提示 */
	public class Licai_tips implements Serializable {
		public String				pre;
		public String				plus_pre;
		public String				composite_tip;		// 综合年化描述
		public String				bank_tip;			// 银行理财
		public String				is_pre;
		public String				not_pre;
		public String				plus_off;
		public String				money_coupon;
	}

	/** 轮播图信息 */
	public class Licai_banner implements Serializable {
		public String				url;
		public String				img_url;
		public String				share_title;
		public String				share_msg;
		public String				share_icon;
		public String				share_url;
		public String				login_status;
		public String				token_flag;
	}

	/** 公告列表信息 */
	public class Notice implements Serializable {
		public String				id;
		public String				title;
		public String				pub_time;
	}

}
