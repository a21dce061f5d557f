/*
 * One dated earnings-schedule entry, with year, month and day kept as separate strings. The
 * four-argument constructor leaves money null, the five-argument one sets it, and the no-argument
 * one leaves every field null.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 定活宝收益计划
 * 
 */
public class EarnScheduleInfo implements Serializable {
	public String	year;	//年
	public String	month;	//月
	public String	day;	//日
	public String	status;//状态
	public String money;


	public EarnScheduleInfo() {
	}

	public EarnScheduleInfo(String year, String month, String day, String status) {
		this.day = day;
		this.year = year;
		this.month = month;
		this.status = status;
	}
	public EarnScheduleInfo(String year, String month, String day, String status , String money) {
		this.day = day;
		this.year = year;
		this.month = month;
		this.status = status;
		this.money = money;
	}
}
