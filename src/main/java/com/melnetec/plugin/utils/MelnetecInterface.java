package com.melnetec.plugin.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.melnetec.plugin.activity.InputPasswdActivity;
import com.melnetec.plugin.activity.LoadingActivity;
import com.melnetec.plugin.verify.activity.BaseActivity;
import com.melnetec.plugin.verify.utils.UcfverifyInterface;

/**
 * Static entry points into the plugin: each one puts the caller's Bundle and ResultReceiver into
 * an Intent and starts the plugin screen.
 */
public class MelnetecInterface {
	
	/**
	 * 支付密码验证
	 * @param context
	 * @param data
	 * userId String 用户Id
	 * realName String 真实姓名
	 * mobileNo String 手机号码
	 * certNo String 证件号
	 * certType String 证件类型,1--身份证
	 * token String token
	 */
	public static void validatePasswd(Context context, Bundle data, ResultReceiver receiver) {
		// This changes the caller's Bundle in place. "0" marks a password validation, and
		// checkPasswd writes "1" into the same key because both launch the same "validatePasswd"
		// flow.
		data.putString("from", "0");
		Intent intent = new Intent(context, LoadingActivity.class);
		// Same KEY_FROM value as checkPasswd; only the "from" entry in the data tells the two
		// requests apart.
		intent.putExtra(BaseActivity.KEY_FROM, "validatePasswd");
		intent.putExtra("data", data);
		intent.putExtra("key_receiver", receiver);
		// startActivity is called without FLAG_ACTIVITY_NEW_TASK, so a non-Activity context may be
		// rejected by the platform here.
		context.startActivity(intent);
	}
	
	/**
	 * 校验原密码
	 * @param context
	 * @param data
	 * userId String 用户Id
	 * merchantId String 用户性质标识
	 * realName String 真实姓名
	 * mobileNo String 手机号码
	 * cardNo String 证件号
	 * cardType String 证件类型,1--身份证
	 * sign String 签名
	 */
	public static void checkPasswd(Context context, Bundle data, ResultReceiver receiver) {
		data.putString("from", "1");
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra(BaseActivity.KEY_FROM, "validatePasswd");
		intent.putExtra("data", data);
		intent.putExtra("key_receiver", receiver);
		context.startActivity(intent);
	}
	
	/**
	 * 修改支付密码
	 * @param context
	 * @param data
	 * currentToken String 验证原密码时返回的token
	 * realName String 真实姓名
	 * mobileNo String 手机号码
	 * cardNo String 证件号
	 * cardType String 证件类型,1--身份证
	 * userId String 用户Id
	 * sign String 签名
	 */
	public static void modifyPasswd(Context context, Bundle data, ResultReceiver receiver) {
		// This goes straight to the password input screen and skips LoadingActivity. need_old_pw
		// and modify are both true, so the screen asks for the current password as well.
		Intent intent = new Intent(context, InputPasswdActivity.class);
		intent.putExtra("data", data);
		intent.putExtra("need_old_pw", true);
		intent.putExtra("key_receiver", receiver);
		intent.putExtra("modify", true);
		// sign is copied out of the Bundle as its own extra, so the screen can read it without
		// opening data. It is null if the caller left it out.
		intent.putExtra("sign", data.getString("sign"));
		context.startActivity(intent);
	}
	/**
	 * 设置环境
	 * @param product  true-正式 false-测试
	 */
	public static void setEnvironment(boolean product) {
		if (product) {
			Constants.baseUrl = "https://m.paygate.example/mobilepay-p2p";
		} else {
			Constants.baseUrl = "http://10.20.70.147:8091/mobilepay-p2p";
		}
		UcfverifyInterface.setEnvironment(product);
	}
	
	/**
	 * 修改商户名
	 * @param merchantName
	 */
	public static void modifyMerchant(String merchantName) {
		// Empty or null names are ignored, so the previous name stays in use in both modules.
		if (CommonUtils.isEmpty(merchantName)) {
			return;
		}
		Constants.merchantName = merchantName;
		UcfverifyInterface.modifyMerchant(merchantName);
	}
	
	/**
	 * 去购买
	 * @param context
	 * @param data
	 * userId String 用户Id
	 * merchantId String 用户性质标识
	 * fundMerchantId String 资金托管平台唯一标识
	 * amount String 投资金额，格式化为0.00
	 * expireTime String 订单支付时效 如：20秒传20
	 * productCode String 产品号（可选信息）
	 * contractId String 合同号（可选信息）
	 * isNeedRemitCertificate String 是否需要开通充值汇利丰功能 1 开通, 2 屏蔽
	 */
	public static void gotoPay(Context context, Bundle data, ResultReceiver receiver) {
		// Expects amount already formatted as "0.00" and expireTime in seconds, for example 20 for
		// 20 seconds, as the doc above says.
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra(BaseActivity.KEY_FROM, "pay");
		intent.putExtra("data", data);
		intent.putExtra("key_receiver", receiver);
		context.startActivity(intent);
	}
	
	/**
	 * 开通汇利丰账户
	 * @param context
	 * @param data
	 * userId String 用户Id
	 * sign String 签名
	 * merchantId String 商户ID 可选
	 * fundMerchantId String 资金托管平台唯一标识,
	 * realName String 真实姓名
	 * mobileNo String 手机号码
	 * cardNo String 证件号
	 * cardType String 证件类型,1--身份证
	 */
	public static void registerFund(Context context, Bundle data, ResultReceiver receiver) {
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra(BaseActivity.KEY_FROM, "registerFund");
		intent.putExtra("data", data);
		intent.putExtra("key_receiver", receiver);
		context.startActivity(intent);	
	}
	
	/**
	 * 进入汇利丰详情界面
	 * @param context
	 * @param data
	 * shareAccountInfos ArrayList<WXBAmountEarnModle> 份额信息
	 * fundCode String 基金码
	 * productCode String 理财码
	 * fundMerchantId 资金托管平台商户号 
	 */
	public static void gotoWXB(Context context, Bundle data, ResultReceiver receiver) {
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra(BaseActivity.KEY_FROM, "wxb");
		intent.putExtra("data", data);
		intent.putExtra("key_receiver", receiver);
		context.startActivity(intent);	
	}
}
