/*
 * Detail response for one fixed-term offering. borrow_info holds the limits, rates and available
 * balance, contract lists agreement links, and bonus_info describes the red-packet offer.
 * Borrow_info and Contract implement Serializable and Bonus_info does not. base_interest is the
 * only numeric field; it is a boxed Double, so it can be null.
 */
package com.ixtefen.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 定期标的详情
 * 
 */
public class DingqiDetailBean extends BaseBean {

	public Borrow_info					borrow_info;
	public ArrayList<Contract>			contract;
	public Bonus_info					bonus_info;

	/** 定期套餐数据 */
	public class Borrow_info implements Serializable {
		public String					borrow_money;
		public String					deal_type;
		public String					loan_period;
		public String					max_tender_money;
		public String					min_tender_money;
		public Double					base_interest;			// 基本利率
		public String					invest_rate;			// 奖励利率
		public String					invest_tip;				// 奖励描述
		public String					use_money;				// 可用余额
	}

	/** 定期合同信息 */
	public class Contract implements Serializable {
		public String					title;
		public String					url;
	}

	/** 心意红包信息 */
	public class Bonus_info {
		public String					bonus_money;
		public String					bonus_tip;
		public String					use_rate;
	}

}
