/*
 * Holds one row of the bank card list as a serializable value, filled through setters and read
 * through getters. No field is checked or derived, so each getter returns exactly what its setter
 * was last given, or null (0 for the icon) if it was never set.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * One card of the 银行卡管理 list.
 */
public class ManageBankCardsBean implements Serializable {
	/**
	 * Keep this id while the fields stay compatible, because a different id makes copies
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1567537034610134908L;

	private int bankIcon; // 银行图标 (drawable id)
	private String bankName; // 银行名称
	private String bankNum; // 卡号尾号
	private String bankClass; // 卡类型
	/**
	 * Both limits are kept as display text rather than numbers, so nothing here parses, compares
	 * or formats them.
	 */
	private String bankLimitSingle; // 单笔限额
	private String bankLimitOneDay; // 单日限额

	public int getBankIcon() {
		return bankIcon;
	}

	public void setBankIcon(int bankIcon) {
		this.bankIcon = bankIcon;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNum() {
		return bankNum;
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public String getBankClass() {
		return bankClass;
	}

	public void setBankClass(String bankClass) {
		this.bankClass = bankClass;
	}

	public String getBankLimitSingle() {
		return bankLimitSingle;
	}

	public void setBankLimitSingle(String bankLimitSingle) {
		this.bankLimitSingle = bankLimitSingle;
	}

	public String getBankLimitOneDay() {
		return bankLimitOneDay;
	}

	public void setBankLimitOneDay(String bankLimitOneDay) {
		this.bankLimitOneDay = bankLimitOneDay;
	}
}
