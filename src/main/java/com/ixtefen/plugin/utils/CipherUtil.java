package com.ixtefen.plugin.utils;

import com.ixtefen.util.AesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The wallet's request cipher: a request's seed (a number) gets a fresh AES key, made from the
 * clock by the app's key derivation (AesUtil.sessionKey, as the app's own requests), the key
 * travels RSA-encrypted in "tm", and the same seed finds that key again to turn the encrypted
 * answer back into text. One shared instance whose key is set per request.
 */
public class CipherUtil {

    private static CipherUtil instance;

    private String seed;
    private String key;
    /** The keys of the latest seeds, for their answers. */
    private final Map<String, String> keys = new LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > 64;
        }
    };

    private CipherUtil() {
    }

    public static synchronized CipherUtil getInstance() {
        if (instance == null) {
            instance = new CipherUtil();
        }
        return instance;
    }

    /**
     * Sets the request's seed: a new seed gets the key of this moment, a seed seen before its own.
     */
    public synchronized void setKey(String seed) {
        this.seed = seed;
        String found = keys.get(seed);
        if (found == null) {
            found = AesUtil.sessionKey(String.valueOf(System.currentTimeMillis()));
            keys.put(seed, found);
        }
        this.key = found;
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
