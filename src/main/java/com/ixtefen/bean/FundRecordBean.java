/*
 * One row of the money record list, with its name, amount and time kept as display strings.
 * Nothing here parses or checks them, so formatting is up to whoever fills the row.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * One row of the 资金记录 list.
 */
public class FundRecordBean implements Serializable {
	private static final long serialVersionUID = 8460817282995261388L;

	private String recordName; // 名称
	private String recordMoney; // 金额
	private String recordTime; // 时间

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public String getRecordMoney() {
		return recordMoney;
	}

	public void setRecordMoney(String recordMoney) {
		this.recordMoney = recordMoney;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
}
