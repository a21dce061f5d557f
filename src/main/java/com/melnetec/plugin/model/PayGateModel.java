package com.melnetec.plugin.model;

import java.util.ArrayList;

/**
 * Plain data holder for the pay flow: every field is public and mostly a String, so numeric and
 * flag values arrive as text and callers must compare them as strings.
 */
public class PayGateModel extends BaseModel {

	private static final long serialVersionUID = 6716980839901381354L;
	public String outOrderId;
	/**
	 * 用户编号
	 */
	public String userId;
	/**
	 * 手机号
	 */
	public String mobileNo;
	/**
	 * 真实姓名
	 */
	public String realName;
	/**
	 * 是否设置支付密码 1是0否
	 */
	public String payPasswdSet;
	/**
	 * 券商账户
	 */
	public String fund_merchantId;
	/**
	 * 金额
	 */
	public String amount;
	/**
	 * 商户编号
	 */
	public String merchantId;
	/**
	 * 汇利丰的商户号
	 */
	public String wxbMerchantId;
	
	/**
	 * 产品的合同号
	 */
    public String contractId;
    
    public String fundCode;
	/**
	 * 汇利丰产品的产品号
	 */
	public String productCode;
	/**
	 * 是否开通成功
	 */
	public String isOpenAccountSuccess;//有值表示请求成功
	public String localPasswd;//本地密码
	/** One-time key of the order, sent when the user's common password is set. */
	public String uuKey;
	/**
	 * Defaults to 1 when the response leaves it out, unlike the String fields, which stay null.
	 */
	public int localAccountType = 1;//本地账户类型 
	/**
	 * 实名认证类型
	 */
	public String realNameType;
	/**
	 * 账户余额
	 */
	public String accountBalance;
	/**
	 * 汇利丰账户余额
	 */
	public String wxbAccountBalance;
	/**
	 * 是否需要开通充值汇利丰接口
	 */
	public String isNeedRemitCertificate;//1需要（ucf页面），2 不需要
	/**
	 * 转账银行信息
	 */
	public String transferBankNo;
	public String transferBankName;
	public String transferBankId;
	public String transferAmount;
	/**
	 * 转账单据状态
	 * 1处理中
	 */
	public String transferStatus;
	public String cardNo;
	public String cardType;
	/**
	 * 该商户是否需要转账
	 * 	1-转账 2-不转账
	 */
	public String isNeedTransfer;
	/**
	 * 是否需要身份认证
	 * 1-认证 2-不认证
	 */
	public String isNeedVerify;
	/**
	 * 是否需要上传照片
	 * 1-上传 2-不上传
	 */
	public String isNeedUploadPhoto;
	
	/**
	 * 是否需要校验支付密码 1需要 0不需要
	 */
	public String isNeedVerifyPayPasswd;
	
	/**
	 * 上传图片提示信息
	 */
	public String uploadPhotoTips;
	
	/**
	 * The three lists start empty rather than null, so callers can iterate them without a null
	 * check even when the response has no list.
	 */
	public ArrayList<BankInfor> bankCards = new ArrayList<BankInfor>();
	
	/**
	 * 汇丰利转账证明接口:进入交易的时间
	 */
	
	public String payDoneTime;
	
	/**
	 * 汇丰利转账证明接口：限制时间
	 */
	public String expireTime;
	
	/**
	 * 汇丰利：计息天数（必传）
	 */
	public String days;
	
	/**
	 * 汇丰利：收款人账号（必传）
	 */
	public String receiveBankNo;
	
	/**
	 * 汇丰利：收款人公司名（必传）
	 */
	public String receiveCompanyName;
	
	public String times;
	
	/**
	 * 汇丰利：本地银行名称
	 */
	public String localBankName;
	
	/**
	 * 汇丰利：银行名称
	 */
	public String  bankName;
	
	/**
	 * 汇丰利：本地银行编码
	 */
	public String localBankCode;
	
	/**
	 * 汇丰利开通状态: 1（已处理）表示充值证明接口成功
	 */
	public String remitStatus;
	/**
	 * 汇丰利：账号
	 */
	public String accountNo;
		
	/**
	 * 汇丰利：领取银行名称
	 */
	public String receiveBankName;
	
	/**
	 * 是否跨行
	 */
	public String isBetweenFlag;
	/**
	 * 如果是跨行
	 * 转账的具体银行
	 */
	public String bankNo;
	/**
	 * 是否超限（支付完成功）
	 */
	public String isOverPay;
	/**
	 * Held as text, so compare with "1", "2" or "3" rather than with numbers.
	 */
	public String channelWay;//1快捷支付2網銀支付3連連支付
	public String bankTn;
	public ArrayList<WXBEarnModle> fundRateDetails = new ArrayList<WXBEarnModle>();
	public ArrayList<WXBAmountEarnModle> shareAccountInfos = new ArrayList<WXBAmountEarnModle>();
}
