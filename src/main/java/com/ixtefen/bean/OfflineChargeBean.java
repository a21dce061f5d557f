/*
 * Bank account details for an offline top-up transfer.
 */
package com.ixtefen.bean;

public class OfflineChargeBean extends BaseBean {
	
	public String bank_name;
	public String bank_name_block;
	public String bank_addr;
	public String account_no;
	public String account_name;
}
