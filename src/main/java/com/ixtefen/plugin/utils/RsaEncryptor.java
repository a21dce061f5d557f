/*
 * Encrypts bytes with an RSA public key given as X.509-encoded bytes, or as Base64 text of them,
 * by splitting the input into blocks and concatenating each block's ciphertext. Null input or key
 * and the listed crypto failures all surface as a plain Exception with its own message.
 */
package com.ixtefen.plugin.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaEncryptor
{

	public RsaEncryptor()
	{
	}
	
	public static byte[] encryptWithEncodedKey(byte[] data, String encodedKey) throws Exception{

		// The key text is decoded with flag 1 (Base64.NO_PADDING), and both cipher strings are
		// null, so the default transformation is used.
		byte[] encodedKeyBuffer = Base64.decode(encodedKey.getBytes(), 1);
	    return encryptRsa(data, encodedKeyBuffer ,null, null);
		
	}

	public static byte[] encryptRsa(byte[] pszSrc, byte[] pubkeyBuffer, String algo, String padding)
	        throws Exception
	{
	    if(pszSrc == null)
	      throw new Exception("源明文为空, 请设置");
	    if(pubkeyBuffer == null)
	      throw new Exception("加密公钥为空, 请设置");
	    KeyFactory keyFactory;
	    RSAPublicKey pubKey;
	    try
	    {
	        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pubkeyBuffer);
	        keyFactory = KeyFactory.getInstance("RSA");
	        pubKey = (RSAPublicKey)keyFactory.generatePublic(keySpec);
	        Cipher cipher;
	        // Both strings empty or null gives RSA/ECB/PKCS1Padding; algo alone is used as the
	        // transformation; padding alone is passed along with the default transformation; both
	        // set calls getInstance(algo, padding). In the two-argument form the second argument
	        // is a provider name.
	        if(algo == null || algo.length() == 0 || padding == null || padding.length() == 0)
	            if(algo == null || algo.length() == 0 || padding != null && padding.length() != 0)
	            {
	                if((algo == null || algo.length() == 0) && padding != null && padding.length() != 0)
	                {
	                    algo = "RSA/ECB/PKCS1Padding";
	                    cipher = Cipher.getInstance(algo, padding);
	                } else
	                {
	                    algo = "RSA/ECB/PKCS1Padding";
	                    cipher = Cipher.getInstance(algo);
	                }
	            } else
	            {
	                cipher = Cipher.getInstance(algo);
	            }
	        else
	            cipher = Cipher.getInstance(algo, padding);
	        // Mode 1 is Cipher.ENCRYPT_MODE.
	        cipher.init(1, pubKey);
	        int inputLen = pszSrc.length;
	        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
	        int i = 0;
	        // encrypt in blocks of at most 117 bytes
	        for(int offSet = 0; inputLen - offSet > 0;)
	        {
	            byte cache[];
	            if(inputLen - offSet > 117)
	                cache = cipher.doFinal(pszSrc, offSet, 117);
	            else
	                cache = cipher.doFinal(pszSrc, offSet, inputLen - offSet);
	            byteOut.write(cache, 0, cache.length);
	            i++;
	            // Each pass advances by 117, so 250 input bytes are encrypted as 117, 117 and 16,
	            // giving three ciphertext blocks of the key's modulus length each. Empty input
	            // skips the loop and returns an empty array.
	            offSet = i * 117;
	        }
	
	        byte encryptedData[] = byteOut.toByteArray();
	        byteOut.close();
	        return encryptedData;
	    }
	    catch(NoSuchPaddingException e)
	    {
	        throw new Exception("无此填充模式");
	    }
	    catch(NoSuchAlgorithmException e)
	    {
	        throw new Exception("无此算法");
	    }
	    catch(InvalidKeySpecException e)
	    {
	        throw new Exception("公钥非法");
	    }
	    catch(NullPointerException e)
	    {
	        throw new Exception("公钥数据为空");
	    }
	    catch(IllegalBlockSizeException e)
	    {
	        throw new Exception("明文长度非法");
	    }
	    catch(BadPaddingException e)
	    {
	        throw new Exception("明文数据已损坏");
	    }
	}

}
