/*
 * Holds the plugin's shared configuration as static fields. These are a merchant name, the current
 * server base URL, fixed base URLs, request paths and page names under a base, intent keys, and
 * file paths under external storage. CURR_URL starts at the published base and is switched by
 * setCurrUrl or by UcfverifyInterface, so getCurrUrl returns whichever choice came last.
 * MERCHANT_NAME, CURR_URL, URL_REGISTER and URL_PHOTO_COMMIT are not final and can be reassigned.
 */
package com.melnetec.plugin.verify.utils;

import android.os.Environment;

import java.io.File;

public class VerifyConstants {
	public static String MERCHANT_NAME = "示例商户";
	public static final String BROADCAST_INTENT_ACTION_EXIT = "com.melnetec.plugin.EXIT";
	public static final String MODE = "00";
	/** The payment service's customer phone. */
	public static final String MERCHANT_NAME_CS_PHONE_NUM = "400-000-0000";
	/** Text around the link that lets the user say the card owner shown is not them. */
	public static final String CHANGE_NAME_TEXT_LEFT = "（不是本人？";
	public static final String CHANGE_NAME_TEXT_RIGHT = "）";
	/** Intent extra of ScanHtmlPageActivity: the pages (paths under the server) to show. */
	public static final String rechargeUrls = "recharge_urls";
	/** Verification kinds, as told to the result screen. */
	public static final int TRANSFER_TYPE = 1;
	public static final int SMALLAMOUNT_TYPE = 2;
	public static final int FASTPAY_TYPE = 3;

	/**
	 * Reads the public CURR_URL, so it also reflects direct assignments such as those in
	 * UcfverifyInterface.setEnvironment.
	 */
	public static String getCurrUrl() {
		return CURR_URL;
	}

	/**
	 * Maps an index to a base: 0 and 1 are the two SIT bases, 2 to 4 the numbered test bases, 5
	 * published, 6 pre-published and 7 P2P. Any other index, e.g. -1 or 8, hits default and leaves
	 * CURR_URL unchanged.
	 */
	public static void setCurrUrl(int index) {
		switch (index) {
		case 0:
			CURR_URL = VerifyConstants.URL_P2P_SIT;
			break;
		case 1:
			CURR_URL = VerifyConstants.URL_TJ_SIT;
			break;
		case 2:
			CURR_URL = VerifyConstants.URL_TEST_112;
			break;
		case 3:
			CURR_URL = VerifyConstants.URL_TEST_117;
			break;
		case 4:
			CURR_URL = VerifyConstants.URL_TEST_127;
			break;
		case 5:
			CURR_URL = VerifyConstants.URL_PUBLISH;
			break;
		case 6:
			CURR_URL = VerifyConstants.URL_PRE_PUBLISH;
			break;
		case 7:
			CURR_URL = VerifyConstants.URL_P2P;
			break;
		default:
			break;
		}
	}

	/**
	 * URL_PUBLISH is declared further down but is a compile-time constant, set before any other
	 * static field, so CURR_URL never starts as null.
	 */
	public static String CURR_URL = VerifyConstants.URL_PUBLISH;

	/**
	 * Bases have no trailing slash and the paths below start with one. So URL_PUBLISH + AUTH_GATE
	 * gives an address ending in /mobilepay-common/auth/authGate; URL_TEST_127 alone ends in
	 * mobilepay-p2p.
	 */
	public final static String URL_TJ_SIT = "http://203.0.113.24:8073/mobilepay-common";
	// 112
	public final static String URL_TEST_112 = "http://10.20.70.112:8073/mobilepay-common";
	// 117
	public final static String URL_TEST_117 = "http://10.20.70.117:8073/mobilepay-common";
	// 127
	public final static String URL_TEST_127 = "http://10.20.70.127:8073/mobilepay-p2p";

	// 预发布地址
	public final static String URL_PRE_PUBLISH = "http://172.17.40.218:8073/mobilepay-common";
	// 正式发布环境
	public final static String URL_PUBLISH = "https://m.verifyservice.example/mobilepay-common";

	/**
	 * Not final, unlike most paths, so it can be reassigned at run time.
	 */
	public static String URL_REGISTER = "/user/register";
	/**
	 * A different path from PHOTO_COMMIT, which uses the /upload prefix.
	 */
	public static String URL_PHOTO_COMMIT = "/user/photoCommit";

	public final static int INTERNAL_VERSION = 12;

	// 普通密码设置界面的内容
	public static final String NEW_USER = "new_user";
	public static final String BINDED_PAY = "binded_pay";
	public static final String UNBINDED_PAY = "unbinded_pay";
	public static final String PHOTO_COMMIT = "/upload/photoCommit";

	public static final String URL_PAY = "/pay/immediatePay";
	/** 发送短信验证码－－包括发送上一次短信验证码，发送绑卡短信 */
	public static final String URL_SEND_SMS = "/pay/preparePay";//带信息的验证码发送接口  发送上一次短信验证码，绑卡  用到的 
	public static final String URL_SEND_SMS_WITHOUT_BIN = "/pay/preparePayNoQueryCardBin";//带信息的验证码发送接口  单独发送上次验证码用到的
	/** 支付网关，获取一次短信验证码 */
	public static final String URL_PAYGATE = "/pay/payGate";
	/** 支持的银行卡列表 */
	public static final String URL_SUPPORT_BANK = "/bank/queryBankCardList";

	/** 解绑信用卡 */
	public static final String URL_UNBIND_BANK = "/bank/unbundBank";
	/** 用户个人信息查询 */
	public static final String URL_QUERY_USER_INFO = "/user/queryUserInfo";
	/** 已绑定的银行卡信息：该银行卡类型是 借记卡还是信用卡 银行名称 卡号 */
	public static final String URL_QUERY_BINDED_BANKS = "/user/queryUserBindBankCard";
	/** 查询卡bin */
	public static final String URL_QUERY_CARD_BIN = "/bank/queryCardBin";
	public static final String URL_SET_PAY_PW = "/passwd/setPayPasswd";
	public static final String URL_UPDATE_PAY_PW = "/passwd/updatePayPasswd";
	public static final String URL_VALIDATE_SMS = "/sms/verifySmsCode";
	public static final String URL_VERIFY_PAY_PW = "/passwd/verifyPayPasswd";
	public static final String URL_BANK_INFO = "/bank/queryBranchBanksInfo";
	public static final String URL_BANK_LIST = "/bankList.html";

	public static final String URL_USER_AGREEMENT = "/user_protocol.jsp";
	/** 充值界面的--用户协议，投资人协议，交易类协议 */
	public final static String URL_YHXY = "/user_protocol.html";
	public final static String URL_TZR = "/service_tzr.html";
	public final static String URL_WSJY = "/service_wsjy.html";

	// 转账相关
	/** 转帐 */
	public static final String TRANSFER = "/transfer/transferAccount";
	public final static String URL_VERIFY_REMIT = "/remit/remitVerify";

	public static final String OPENFUNDACCOUNT = "/fund/openFundAccount";
	public static final String FUND_AUTHER = "/fund/realFundAuth";
	public static final String FUND_PRE_AUTHER = "/fund/prepareFundAuth";
	public static final String AUTH_GATE = "/auth/authGate";
	public static final String FAST_PAY_SEND_SMS = "/sms/fastPayAuthSendSMS";
	public static final String URL_ONLY_SEND_SMS = "/sms/sendSMS";
	public static final String TRANSFER_HELP_ONLINE = "/transfer_online_help.html";
	public static final String FAST_PAY_VERIFY = "/fastPay/fastPayAuth";
	public static final String FAST_PAY_PRE_VERIFY = "/fastPay/fastPayPrepareAuth";
	public static final String FAST_PAY_QUERY_STATE = "/fastPay/queryFastPayAuthRecord";

	public static final String FAST_PAY_SUPPORT_BANK_LIST = "/bankList_kj.html";
	public static final String URL_REMIT = "/remit/remit";
	public static final String FAST_PAY_USER_PROTOCAL = "/service_kjzf.html";
	public static final String FAST_PAY_QUERY_PHOTO_AUTH = "/upload/queryPhotoAuth";
	public static final String PROCESS_GUIDE ="/process_rz.html";
	public static final String URL_BANK_CARD_VERIFY_PROCESS ="/bank_card_verify_process.html";
	/**
	 * Picked by setEnvironment(false) and by setCurrUrl index 7; URL_P2P_SIT below is index 0.
	 */
	public static final String URL_P2P = "http://10.20.70.147:8073/mobilepay-common";

	public static final String URL_P2P_SIT = "http://10.20.70.122:8073/mobilepay-common";
	

	// 根路径
	public final static String ROOT_PATH = Environment.getExternalStorageDirectory().toString() + File.separator + "melnetec" + File.separator;
	// 数据库名称
	public final static String DB_PATH = ROOT_PATH + "defaultData.db";
	/**
	 * Built on ROOT_PATH's trailing separator, so with the example above this is
	 * .../melnetec/capture.jpg, and cut.jpg sits beside it.
	 */
	public final static String RAW_PHOTO_PATH = ROOT_PATH + "capture.jpg";
	public final static String CUT_PHOTO_PATH = ROOT_PATH + "cut.jpg";

}
