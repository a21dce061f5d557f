package com.ixtefen.bean;

/**
 * 充值订单 (/charge/post): the order the payment SDK is started with.
 */
public class RechargeBean extends BaseBean {
	private static final long serialVersionUID = 477341479295745886L;

	private String merchantId; // 商户号
	private String userId; // 用户号
	private String outOrderId; // 订单号
	private String sign; // 签名

	public String getMerchantId() {
		return merchantId;
	}

	public String getUserId() {
		return userId;
	}

	public String getOutOrderId() {
		return outOrderId;
	}

	public String getSign() {
		return sign;
	}
}
