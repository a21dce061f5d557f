/*
 * Serializable holder for a user's identity details and bound bank cards. Its fields are public
 * and also have getter/setter pairs, so direct field access and the accessors see the same values.
 * The response code, message and status fields are protected and are reached only through their
 * accessors.
 */
package com.melnetec.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryUserInfoAndBindBankModel implements Serializable {

	/**
	 * 商户userid查询用户信息和绑卡信息接口
	 */
	private static final long serialVersionUID = -5203422192007313307L;

	public String realName;
	public String mobileNo;
	public String cardType;
	public String payPasswdSet;
	public String cardNo;
	/**
	 * Starts as an empty list so readers need no null check, though either setter can replace it
	 * with null.
	 */
	public ArrayList<QueryBindBankInfor> bankCards = new ArrayList<QueryBindBankInfor>();
	/** The user and card as the pay screens take them (the forgotten-password flow). */
	public PayGateModel payGate;
	protected String respCode;
	protected String respMsg;
	protected String status;//错误标识
	
	public ArrayList<QueryBindBankInfor> getBankCards() {
		return bankCards;
	}
	public void setBankCards(ArrayList<QueryBindBankInfor> bankCards) {
		this.bankCards = bankCards;
	}
	
	/**
	 * A second name for bankCards: getBankList and getBankCards return the same list, and both
	 * setters replace that one field.
	 */
	public ArrayList<QueryBindBankInfor> getBankList() {
		return bankCards;
	}
	public void setBankList(ArrayList<QueryBindBankInfor> bankCards) {
		this.bankCards = bankCards;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getPayPasswdSet() {
		return payPasswdSet;
	}
	public void setPayPasswdSet(String payPasswdSet) {
		this.payPasswdSet = payPasswdSet;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getRespCode() {
		return respCode;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public String getRespMsg() {
		return respMsg;
	}
	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Static accessor for the serialization id.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
}
