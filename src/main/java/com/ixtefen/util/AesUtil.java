/*
 * Builds AES-encrypted request signatures keyed off a timestamp and provides the matching encrypt
 * and decrypt helpers. buildSignedParams turns the current time in milliseconds into an
 * 8-character string with deriveKey, doubles it into a key and encrypts the business text with it.
 * sessionKey repeats the same derivation, so a caller holding the timestamp can rebuild that key.
 * The cipher is AES in ECB mode with PKCS5 padding, and ciphertext travels as Base64 text.
 */
package com.ixtefen.util;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class AesUtil {

    private final static String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    
    /**
     * 功能：生成签名参数. <br>
     * 
     * @param businessString : 被签名的业务数据
     * @return 返回签名参数数组。 [0]：当前时间戳 [1]：密钥 [2]：签名
     */
    public static String[] buildSignedParams(String businessString) {
        String[] dataParams = new String[3];
        // deriveKey needs at least eight characters whose last four are decimal digits; a
        // millisecond clock value meets this.
        String tmpTime = System.currentTimeMillis() + "";
        String tmpDeriveKey = deriveKey(tmpTime);
        // Each derived char is ASCII, so doubling the 8 chars gives the 16 key bytes that AES-128
        // uses.
        String tmpKey = tmpDeriveKey + tmpDeriveKey;
        dataParams[0] = tmpTime;
        dataParams[1] = tmpKey;
        // If encrypt throws, the exception is dropped and slot [2] stays null while slots [0] and
        // [1] are filled.
        try {
            dataParams[2] = encrypt(dataParams[1], businessString);
        } catch (Exception e) {
        }
        return dataParams;
    }

    /**
     * The 16-character AES key derived from a timestamp (the key buildSignedParams uses for it).
     */
    public static String sessionKey(String timestamp) {
        String derived = deriveKey(timestamp);
        return derived + derived;
    }

    /**
     * 字符串 str 使用密钥 key 加密后返回. <br>
     * 
     * @param key 密钥
     * @param str 字符串文本
     * @return 加密后的字符串
     */
    public static String encrypt(String key, String str) {
        Key aeskey = null;
        byte[] myAES = null;
        try {
            aeskey = buildKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, aeskey);
            // 加密
            myAES = cipher.doFinal(str.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Base64 flag 0 is DEFAULT, which inserts line breaks into longer output; decrypt decodes
        // with the same flag.
        return new String(Base64.encode(myAES, 0));
    }

    /**
     * 字符串 str 使用密钥 key 解密后返回. <br>
     * 
     * @param key 密钥
     * @param str 字符串文本
     * @return 解密后的字符串
     */
    public static String decrypt(String key, String str) {
        Key aseKey = null;
        byte[] text1 = null;
        try {
            aseKey = buildKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, aseKey);
            // 解密
            text1 = cipher.doFinal(Base64.decode(str.getBytes(), 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // trim strips leading and trailing whitespace from the plaintext, so text that itself
        // begins or ends with spaces comes back shortened.
        return new String(text1).trim();
    }

    /**
     * 构造 key 密钥. <br>
     * 
     * @param keyStr 密钥字符串
     * @return 构造出的 key
     */
    private static Key buildKey(String keyStr) throws Exception {
        try {
            // The key's byte length picks the AES variant: 16 bytes gives AES-128, and lengths
            // other than 16, 24 or 32 are rejected when the cipher is initialised.
            return new SecretKeySpec(keyStr.getBytes(), "AES");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /*
     * 功能：由时间戳生成对应的密钥.
     *
     * @param timestamp :时间戳字符串
     * @return String
     */
    private static String deriveKey(String timestamp) {
        // Works on the last eight characters only; a shorter string throws
        // StringIndexOutOfBoundsException, and a non-digit among the last four makes parseInt
        // throw.
        String subString = timestamp.substring(timestamp.length() - 8, timestamp.length());
        int lastNum = Integer.parseInt(subString.substring(subString.length() - 1, subString.length()));
        int secondNum = Integer.parseInt(subString.substring(subString.length() - 2, subString.length() - 1));
        int thirdNum = Integer.parseInt(subString.substring(subString.length() - 3, subString.length() - 2));
        int fourthNum = Integer.parseInt(subString.substring(subString.length() - 4, subString.length() - 3));
        // usedNum, from 0 to 4, sets how many positions are overwritten at the end; a last digit
        // of 7 gives 7 % 5 = 2, so two positions change.
        int usedNum = lastNum % 5;
        int[] MAP_0_9 = {7, 2, 4, 9, 0, 6, 5, 8, 1, 3};
        int[] MAP_1_8 = {0, 4, 2, 3, 7, 8, 1, 9, 6, 5};
        int[] MAP_2_7 = {3, 1, 8, 2, 5, 6, 9, 4, 7, 0};
        int[] MAP_3_6 = {2, 0, 9, 5, 7, 1, 4, 3, 6, 8};
        int[][] MAP_XXX = {{0, 2, 3, 6}, {7, 1, 4, 2}, {2, 0, 6, 3}, {1, 3, 5, 0}, {5, 4, 0, 7}, {3, 6, 1, 4},
                {4, 7, 2, 5}, {3, 5, 4, 1}, {7, 2, 3, 4}, {4, 6, 0, 3}};

        byte[] keys = new byte[subString.length()];
        byte[] originKeyByte = subString.getBytes();
        byte[] originNewKeyByte = new byte[originKeyByte.length];
        // 变换原始密钥
        originNewKeyByte[0] = originKeyByte[5];
        originNewKeyByte[1] = originKeyByte[4];
        originNewKeyByte[2] = originKeyByte[7];
        originNewKeyByte[3] = originKeyByte[6];
        originNewKeyByte[5] = originKeyByte[0];
        originNewKeyByte[4] = originKeyByte[1];
        originNewKeyByte[7] = originKeyByte[2];
        originNewKeyByte[6] = originKeyByte[3];

        // Example for the digit '3' (51): at index 0 it becomes 51<<1 = 102, then 103, then 104;
        // at an odd index 51*3/2 = 76, then 71. Digit input stays within 67..116, so the 0x7F mask
        // leaves it unchanged and each byte decodes to one ASCII char.
        for (int i = 0; i < originNewKeyByte.length; i++) {
            // 变换原始密钥:偶数位变为原来的2倍+1->下标为4的倍数的字节再+1->奇数位变为原来的1.5倍-5->每个字节最高位清零
            if (i % 2 == 0) {
                originNewKeyByte[i] = (byte) (originNewKeyByte[i] << 1);
                originNewKeyByte[i] += 1;
            }
            if (i % 4 == 0) {
                originNewKeyByte[i] += 1;
            }
            if (i % 2 != 0) {
                originNewKeyByte[i] = (byte) (originNewKeyByte[i] * 3 / 2);
                originNewKeyByte[i] -= 5;
            }
            originNewKeyByte[i] &= 0x7F;
        }

        // Each case overwrites the leading positions listed in MAP_XXX row lastNum (all within
        // 0..7) with the ASCII digit of a table entry, looked up by the last, second, third and
        // fourth digits in turn.
        switch (usedNum) {
            case 0:// 无特殊密钥位
                break;
            case 1:// 1个特殊密钥位
                originNewKeyByte[MAP_XXX[lastNum][0]] = String.valueOf(MAP_0_9[lastNum]).getBytes()[0];
                break;
            case 2:// 2个特殊密钥位
                originNewKeyByte[MAP_XXX[lastNum][0]] = String.valueOf(MAP_0_9[lastNum]).getBytes()[0];
                originNewKeyByte[MAP_XXX[lastNum][1]] = String.valueOf(MAP_1_8[secondNum]).getBytes()[0];
                break;
            case 3:// 3个特殊密钥位
                originNewKeyByte[MAP_XXX[lastNum][0]] = String.valueOf(MAP_0_9[lastNum]).getBytes()[0];
                originNewKeyByte[MAP_XXX[lastNum][1]] = String.valueOf(MAP_1_8[secondNum]).getBytes()[0];
                originNewKeyByte[MAP_XXX[lastNum][2]] = String.valueOf(MAP_2_7[thirdNum]).getBytes()[0];
                break;
            case 4:// 4个特殊密钥位
                originNewKeyByte[MAP_XXX[lastNum][0]] = String.valueOf(MAP_0_9[lastNum]).getBytes()[0];
                originNewKeyByte[MAP_XXX[lastNum][1]] = String.valueOf(MAP_1_8[secondNum]).getBytes()[0];
                originNewKeyByte[MAP_XXX[lastNum][2]] = String.valueOf(MAP_2_7[thirdNum]).getBytes()[0];
                originNewKeyByte[MAP_XXX[lastNum][3]] = String.valueOf(MAP_3_6[fourthNum]).getBytes()[0];
                break;
        }
        keys = originNewKeyByte;
        // 变换成字符串
        String str = null;
        try {
            str = new String(keys, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }
}
