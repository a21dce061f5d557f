package com.ixtefen.plugin.utils;

import com.ixtefen.util.AesUtil;

/**
 * The wallet's request cipher: a request's seed (a number) gives its AES key through the app's key
 * derivation (AesUtil.sessionKey), the key travels RSA-encrypted in "tm", and the same seed turns
 * the encrypted answer back into text. One shared instance whose key is set per request.
 */
public class CipherUtil {

    private static CipherUtil instance;

    private String seed;
    private String key;

    private CipherUtil() {
    }

    public static synchronized CipherUtil getInstance() {
        if (instance == null) {
            instance = new CipherUtil();
        }
        return instance;
    }

    /**
     * Sets the seed the key is derived from; a seed shorter than the eight digits the derivation
     * reads is padded with leading zeros.
     */
    public synchronized void setKey(String seed) {
        String digits = seed == null ? "" : seed;
        while (digits.length() < 8) {
            digits = "0" + digits;
        }
        this.seed = digits;
        this.key = AesUtil.sessionKey(digits);
    }

    /** The AES key of the current seed (16 characters). */
    public synchronized String generateSeed() {
        if (key == null) {
            throw new IllegalStateException("setKey must be called first");
        }
        return key;
    }

    /** Encrypts data with the current key; Base64 text. */
    public synchronized String encrypt(byte[] data) {
        return AesUtil.encrypt(generateSeed(), new String(data));
    }

    /** Decrypts a Base64 answer encrypted with the current key. */
    public synchronized String transform(String src) {
        return AesUtil.decrypt(generateSeed(), src);
    }
}
