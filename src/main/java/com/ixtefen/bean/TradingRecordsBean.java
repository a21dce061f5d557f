/*
 * Holds one row of the trading records list as a serializable value with plain setters and
 * getters. Every field is free text that nothing here checks, parses or formats.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * One row of the 交易记录 list.
 */
public class TradingRecordsBean implements Serializable {
	private static final long serialVersionUID = 4120455968636805545L;

	/**
	 * The year-month is stored on each row, and nothing here groups rows by it.
	 */
	private String yearMonth; // 年月分组
	private String name; // 交易名称
	/**
	 * Amount and status stay text, so no sign, currency or status code is checked here.
	 */
	private String money; // 金额
	private String time; // 时间
	private String result; // 状态

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
