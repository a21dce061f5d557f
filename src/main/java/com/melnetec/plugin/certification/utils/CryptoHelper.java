package com.melnetec.plugin.certification.utils;

import com.ixtefen.util.AesUtil;

/**
 * The session cipher of the certification-pay requests: AES with a key derived from a numeric
 * seed (setKey). The seed itself (getKey) travels RSA-encrypted as the request's "tm", so the
 * server derives the same key; the answer comes back encrypted with it.
 */
public class CryptoHelper {
    private static CryptoHelper instance;
    private String seed;

    private CryptoHelper() {
    }

    public static synchronized CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    public void setKey(String seed) {
        this.seed = seed;
    }

    public String getKey() {
        return seed;
    }

    public String encrypt(byte[] data) {
        return AesUtil.encrypt(AesUtil.sessionKey(seed), new String(data));
    }

    public String decrypt(String data) {
        return AesUtil.decrypt(AesUtil.sessionKey(seed), data);
    }
}
