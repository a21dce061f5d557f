package com.ixtefen.bean;

/**
 * 信用卡 (/wallet/creditCard): only whether the request was accepted (errno); it carries no data of its own.
 */
public class WalletCreditCardBean extends BaseBean {
	private static final long serialVersionUID = 1756651349302027902L;

}
