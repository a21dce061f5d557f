package com.melnetec.plugin.utils;

/**
 * Builds the payment server's requests that carry a pay password: the password travels only as
 * CommonUtils.encryptPasswd's digest.
 */
public class RequestSigner {

    /** The request that checks the user's pay password. */
    public static String buildVerifyPasswdUrl(String merchantId, String userId, String passwd) {
        StringBuilder url = new StringBuilder();
        url.append(Constants.getBaseUrl()).append("/passwd/verifyPayPasswd").append("?");
        url.append("merchantId=").append(merchantId);
        url.append("&userId=").append(userId);
        url.append("&payPasswd=").append(CommonUtils.encryptPasswd(passwd));
        return url.toString();
    }
}
