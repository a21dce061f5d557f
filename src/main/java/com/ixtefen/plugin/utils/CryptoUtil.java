package com.ixtefen.plugin.utils;

import com.ixtefen.util.AesUtil;

/**
 * The older wallet encoding ("ver" and "data" only, no key exchange): AES with the key built into
 * the wallet, Base64 text.
 */
public class CryptoUtil {

    private static final String KEY = "Wq7fK2pZ9xLm4Rt8";

    public static String encode(String src) {
        return AesUtil.encrypt(KEY, src);
    }

    public static String decode(String src) {
        return AesUtil.decrypt(KEY, src);
    }
}
