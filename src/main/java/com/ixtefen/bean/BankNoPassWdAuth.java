/*
 * Password-free authorization response holding a server and parameters: the fields of
 * BankDepositAuth.Params plus data, tm and merchantId.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 存管银行免密授权信息
 * 
 */
public class BankNoPassWdAuth extends BaseBean {
	public class Params implements Serializable {
		public String platformNo;
		public String keySerial;
		public String serviceName;
		public String reqData;
		public String data;
		public String sign;
		public String tm;
		public String merchantId;
	}
	public String server;
	public Params params;
}
