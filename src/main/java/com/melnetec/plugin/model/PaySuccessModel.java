/*
 * Plain string fields for a payment result: photo audit status, two amount limits, and an
 * over-limit flag with its message.
 */
package com.melnetec.plugin.model;

public class PaySuccessModel extends BaseModel {
	/**
	 * 超限跟照片审核状态
	 */
	private static final long serialVersionUID = 3785934462058363951L;
	public String photoAuditStatus;
	public String balanceAmountLimit;
	public String sumAmountLimit;
	public String isOverLimit;// 1表示超限 0是不超限
	public String limitMsg;
}
