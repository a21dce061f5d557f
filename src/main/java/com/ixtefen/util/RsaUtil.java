/*
 * Encrypts and decrypts text with RSA in ECB mode with PKCS#1 padding, using a public key built
 * into the class. encrypt turns the UTF-8 bytes of the text into one cipher block and returns it
 * as Base64. decrypt Base64-decodes its input and runs the cipher over it in 128-byte chunks,
 * joining the output as UTF-8 text. Both methods return null for empty input, and they log and
 * return null when any step throws.
 */
package com.ixtefen.util;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {

  /**
   * Base64 编码后的公钥
   */
  public final static String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDidaBrIcV6rOqXSQ5xkiCZE64O\ropQVLEWBeqFp8aNpJoVIK81y7++Tj4lAYel+AHll1N8RqUaHwke3fb+PCgfUKdpi\r5992pYebf3ypM3fX5xclfoZ3Aw4VV1tsChYS+tXagNhbC6YEiEjLCz4Tmoejcsu5\rSh2EIlpMS5f6oWL6ZwIDAQAB";
  /**
   * 只支持RSA算法
   */
  private static final String ALGORITHM = "RSA";

  /**
   * Load public key.
   *
   * @param algorithm 算法 "RSA"
   * @param key       Base64字符串
   * @return
   * @throws NoSuchAlgorithmException
   * @throws Exception
   */
  private static PublicKey loadPublicKey(String algorithm, String key)
      throws NoSuchAlgorithmException, Exception {
    // Returns null for empty arguments. Otherwise the key text is Base64-decoded and parsed as an
    // X.509-encoded public key.
    if (CommonUtil.isEmpty(algorithm) || CommonUtil.isEmpty(key)) {
      return null;
    }

    byte[] keyBytes;

    keyBytes = Base64.decode(key.getBytes(), Base64.DEFAULT);

    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
    KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
    return keyFactory.generatePublic(keySpec);
  }

  /**
   * 加密
   *
   * @param content
   * @return
   */

  public static String encrypt(String content) {
    // Empty content yields null before any key is loaded.
    if (CommonUtil.isEmpty(content)) {
      return null;
    }

    try {
      PublicKey publicKey = RsaUtil.loadPublicKey(ALGORITHM, PUBLIC_KEY);

      // 加密的Cipher
      Cipher cipher = null;
      cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.ENCRYPT_MODE, publicKey);
      byte[] srcBytes = content.getBytes("UTF-8");
      byte[] resultBytes = null;

      // PKCS#1 padding allows one block of at most the key's modulus length minus 11 bytes. Longer
      // content makes doFinal throw, and the catch below then returns null.
      resultBytes = cipher.doFinal(srcBytes);
      // Android's Base64.DEFAULT flag inserts line breaks into the output, so the returned text
      // can contain newlines.
      String cipherText = new String(Base64.encode(resultBytes, Base64.DEFAULT));//base64转换为字符串
      return cipherText;
    } catch (Exception e) {
      Log.e("RsaUtil", "encrypt failed", e);
    }
    return null;
  }

  /**
   * 解密
   *
   * @param content
   * @return
   */
  public static String decrypt(String content) {
    if (CommonUtil.isEmpty(content)) {
      return null;
    }
    try {

      PublicKey publicKey = RsaUtil.loadPublicKey(ALGORITHM, PUBLIC_KEY);

      // 解密的Cipher
      Cipher cipher = null;
      cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(Cipher.DECRYPT_MODE, publicKey);

      InputStream ins = new ByteArrayInputStream(Base64.decode(content, Base64.DEFAULT));
      ByteArrayOutputStream writer = new ByteArrayOutputStream();
      //将需要解密的内容，按128字节拆开解密
      byte[] buf = new byte[128];
      int bufl;

      while ((bufl = ins.read(buf)) != -1) {
        byte[] block = null;

        if (buf.length == bufl) {
          block = buf;
        } else {
          block = new byte[bufl];
          for (int i = 0; i < bufl; i++) {
            block[i] = buf[i];
          }
        }

        writer.write(cipher.doFinal(block));
      }

      // The decrypted chunks are concatenated first and then decoded as UTF-8 in one step.
      String str = new String(writer.toByteArray(), "utf-8");
      return str;
    } catch (Exception e) {
      Log.e("RsaUtil", "decrypt failed", e);
    }

    return null;
  }

}
