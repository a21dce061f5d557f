/*
 * Static setters that overwrite VerifyConstants' shared merchant name and current base URL, which
 * every later reader of those fields then sees.
 */
package com.melnetec.plugin.verify.utils;

public class UcfverifyInterface {

	public static void modifyMerchant(String merchant) {
		// Null or empty input leaves the previous merchant name in place.
		if (!CommonUtils.isEmpty(merchant)) {
			VerifyConstants.MERCHANT_NAME = merchant;
		}
	}

	/**
	 * 设置上线环境
	 */
	public static void setEnvironment(boolean isFinal) {
		if (isFinal) {
			VerifyConstants.CURR_URL = VerifyConstants.URL_PUBLISH;
		} else {
			VerifyConstants.CURR_URL = VerifyConstants.URL_P2P;
		}
	}
}
