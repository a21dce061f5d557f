package com.melnetec.plugin.certification.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.melnetec.plugin.certification.activity.BaseActivity;
import com.melnetec.plugin.certification.activity.LoadingActivity;

/**
 * Entry point into the certification pay: puts the caller's Bundle and ResultReceiver into an
 * Intent and starts its loading screen.
 */
public class MelnetecInterface {

	/**
	 * 认证支付
	 * @param context
	 * @param data
	 * merchantId String 商户号
	 * userId String 用户Id
	 * outOrderId String 订单号
	 * sign String 签名
	 * merchantBankCardNo String 银行卡号（可选信息）
	 */
	public static void gotoPay(Context context, Bundle data, ResultReceiver receiver) {
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra(BaseActivity.KEY_FROM, "pay");
		intent.putExtra("data", data);
		intent.putExtra("key_receiver", receiver);
		context.startActivity(intent);
	}
}
