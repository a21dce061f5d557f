/*
 * Deposit-bank authorization response holding a target server and signed parameters; other beans
 * reuse its Params type.
 */
package com.ixtefen.bean;

import java.io.Serializable;

/**
 * 存管银行接口授权基类
 * 
 */
public class BankDepositAuth extends BaseBean {

	public class Params implements Serializable {
		public String	platformNo;
		public String	keySerial;
		public String	serviceName;
		public String	reqData;
		public String	sign;
	}

	public String	server;
	public Params	params;
}
