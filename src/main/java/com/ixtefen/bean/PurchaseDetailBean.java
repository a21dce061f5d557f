package com.ixtefen.bean;

import java.util.List;

/**
 * 预定加息期望值 (/plus_pre/expect): the expected earnings of the amount being reserved.
 */
public class PurchaseDetailBean extends BaseBean {
	private static final long serialVersionUID = 2206611645978946261L;

	public List<String> expect_money; // 各期预计收益 (four values)
}
