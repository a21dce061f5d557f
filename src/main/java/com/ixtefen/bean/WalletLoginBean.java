package com.ixtefen.bean;

/**
 * 钱包登录 (/wallet/login): only whether the wallet session could be opened (errno); it carries no data of its own.
 */
public class WalletLoginBean extends BaseBean {
	private static final long serialVersionUID = 5564105546634609187L;

}
