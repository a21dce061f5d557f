/*
 * Computes the SHA-1 fingerprint of this app's own signing certificate and compares it with an
 * expected value. Each constructor computes the fingerprint at once and stores it. verifySignature
 * then checks it against expectedSha1, which can be passed in or set later. The fingerprint is the
 * SHA-1 of the certificate's DER encoding, written as uppercase hex pairs joined by colons.
 */
package com.ixtefen.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 *  功能描述：获取app签名的 SHA-1 并与期望值比较
 */
public class SignCheck {

    private static final String TAG = "SignCheck";
    private Context context;
    // 签名的 SHA-1
    private String signatureSha1 = null;
    // 期望值，真实签名的 SHA-1
    private String expectedSha1 = null;

    public SignCheck(Context context) {
        this.context = context;
        // The fingerprint is taken once here; a later call to computeSha1 returns a fresh value
        // without updating this field.
        signatureSha1 = computeSha1();
    }

    public SignCheck(Context context, String expectedSha1) {
        this.context = context;
        this.expectedSha1 = expectedSha1;
        signatureSha1 = computeSha1();
    }

    public String getExpectedSha1()
    {
        return expectedSha1;
    }

    public void setExpectedSha1(String expectedSha1)
    {
        this.expectedSha1 = expectedSha1;
    }

    // 计算签名的 SHA-1
    public String computeSha1() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signature is hashed; any further signer certificates are ignored.
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // getEncoded returns the DER form of the whole certificate, so this digest matches the
            // standard SHA-1 certificate fingerprint.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = toHex(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    private String toHex(byte[] data) {
        StringBuilder digestHex = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // toHexString sign-extends negative bytes, so (byte)0xAB gives "ffffffab" and only its
            // last two digits are kept; a one-digit result such as "a" for 10 gets a leading zero.
            String hex = Integer.toHexString(data[i]);
            int length = hex.length();

            if (length == 1) {
                hex = "0" + hex;
            }

            if (length > 2) {
                hex = hex.substring(length - 2, length);
            }

            digestHex.append(hex.toUpperCase());

            // Colons go only between pairs, so 20 digest bytes give 40 hex digits and 19 colons,
            // 59 characters in all.
            if (i < data.length - 1) {
                digestHex.append(':');
            }
        }
        return digestHex.toString();
    }

    // 验证签名，比较signatureSha1，expectedSha1
    public boolean verifySignature() {
        boolean good = false;
        if (expectedSha1 != null)
        {
            signatureSha1 = signatureSha1.trim();
            expectedSha1 = expectedSha1.trim();

            // The comparison is case-sensitive after trimming, so expectedSha1 must be uppercase
            // and colon-separated to match.
            if (signatureSha1.equals(expectedSha1)) {
                good = true;
            }
        }
        else
            LogUtil.log(TAG, "未给定真实的签名 SHA-1 值");
        return good;
    }
}
