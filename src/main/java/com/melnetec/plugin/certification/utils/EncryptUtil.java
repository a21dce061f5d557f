package com.melnetec.plugin.certification.utils;

import java.security.MessageDigest;

/**
 * Signs request fields: the upper-case hex MD5 of the UTF-8 text (the sign and checkNo values
 * the server recomputes from the same fields).
 */
public class EncryptUtil {

    public static String encrypt(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return CertUtils.bytesToHex(md5.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }
}
