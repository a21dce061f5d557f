package com.melnetec.plugin;

import com.ixtefen.plugin.utils.RsaEncryptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;

import standin.server.StandinServer;

/**
 * The test device's side of the pay stand-in (stubs/standin/server/PayApi): the payment gateway's
 * RSA key can't be had, so the session seed the payment part sends as "tm" is encrypted to the
 * stand-in's certificate instead (as the trust store stands in for the gateway's certificate).
 * Everything else of the request encryption runs as the app has it.
 */
@Implements(RsaEncryptor.class)
public class ShadowRsaEncryptor {

    @Implementation
    protected static byte[] encryptWithEncodedKey(byte[] data, String encodedKey) throws Exception {
        try (FileInputStream in = new FileInputStream(Paths.get(System.getProperty("standin.dir", "target/standin"),
                StandinServer.CERT_FILE).toFile())) {
            byte[] key = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey().getEncoded();
            return RsaEncryptor.encryptRsa(data, key, null, null);
        }
    }
}
