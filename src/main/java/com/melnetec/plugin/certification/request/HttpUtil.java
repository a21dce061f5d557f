/*
 * Sends form-encoded POST requests and routes each reply to a response handler. Both post methods
 * check connectivity and split the URL at '?' into endpoint and query. When isText is set, they
 * append location info, encrypt the query with a fresh digit session key through CryptoHelper, and
 * RSA-encrypt the helper's key into the tm field. The session key travels with the handler so
 * encryptData can decode the reply. One static HttpClient2 carries every request, and cancelAll
 * stops them.
 */
package com.melnetec.plugin.certification.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import java.security.SecureRandom;

import com.melnetec.plugin.certification.http.HttpClient2;
import com.ixtefen.net.http.RequestParams;
import com.melnetec.plugin.certification.utils.CertUtils;
import com.melnetec.plugin.certification.utils.CryptoHelper;
import com.melnetec.plugin.certification.utils.Logger;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.ixtefen.plugin.utils.RsaEncryptor;
import com.melnetec.plugin.certification.views.UcfToast;

/**
 * Http请求工具，做加密等操作.
 */
public class HttpUtil{
    /**
     * Made on the first getInstance call and reused afterwards; the handlers keep it only to reach
     * encryptData.
     */
    private static HttpUtil instance;

    /**
     * Static, so every instance and both post methods share one client.
     */
    public static HttpClient2 httpClient = new HttpClient2();

    private static final SecureRandom KEY_RANDOM = new SecureRandom();

    private HttpUtil(){
    }

    public static HttpUtil getInstance(){
        if(instance == null){
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Sets the key on the CryptoHelper instance, then returns its decrypt of data. The response
     * handlers call it with the session key that buildParams made for the same request, and setKey
     * must run before decrypt.
     */
    final String encryptData(String key, String data) {
        CryptoHelper c = CryptoHelper.getInstance();
        c.setKey(key);
        return c.decrypt(data);
    }

    /**
     * 检查网络是否可用，不可用时提示
     * @param ctx
     * @return
     */
    public static boolean isNetworkAvailable(Context ctx) {
        // Returns true only when an active network reports itself available. A null
        // ConnectivityManager or no active network ends in a short toast on ctx and a false
        // result, and the post methods then send nothing.
        ConnectivityManager cm = (ConnectivityManager)ctx.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isAvailable()) {
                return true;
            }
        }
        UcfToast.makeText(ctx, ctx.getString(ResourceUtil.getStringId(ctx, "vp_no_connection")), Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Returns {session key, helper key after setKey, encrypted text}. The key has as many digits
     * as the current millisecond time, so a 13-digit timestamp gives a 13-digit key. Callers keep
     * element 0 for the reply and send elements 1 and 2.
     */
    private String[] buildParams(String str) {
        String[] params = new String[3];
        CryptoHelper cryptoHelper = CryptoHelper.getInstance();
        String key = newSessionKey(String.valueOf(System.currentTimeMillis()).length());
        cryptoHelper.setKey(key);
        String rsaData = cryptoHelper.getKey();
        String aesData = cryptoHelper.encrypt(str.getBytes());
        params[0] = key;
        params[1] = rsaData;
        params[2] = aesData;
        return params;
    }

    /**
     * Random decimal digits: length 4 might give "0917". Leading zeros stay, and length 0 yields
     * an empty string.
     */
    private static String newSessionKey(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(KEY_RANDOM.nextInt(10));
        }
        return sb.toString();
    }

	/**
     * post请求
     * @param ctx
     * @param urlStr
     * @param isText true:请求数据加密，收到的报文需解密.
     * @param handler
     * @param clz
     * @param jsonOnly true:成功时回调onJson.
     * @param parseModelDirectly true:收到数据后直接解析成model对象. false:转化成JSONObject.
     * @return flag ture:发送请求 false:发送请求失败
     */
   public <T> boolean postEncrypted(final Context ctx, String urlStr, boolean isText, final HttpCallback handler,
			final Class<T> clz, final boolean jsonOnly, final boolean parseModelDirectly) {
		Logger.log("HttpUtil", "-------------post--------------------") ;
        if (!isNetworkAvailable(ctx)) {
            return false;
        }
        Logger.log("HttpUtil", "url->" + urlStr) ;
        String[] result ;
        // Splits at the first '?': "/api/x?a=1&b=2" gives url "/api/x" and srcUrl "a=1&b=2". With
        // no '?', both stay empty and the empty URL is posted.
        int index = urlStr.indexOf("?");
        String url = "";
        String srcUrl = "";
        String tm = "";
        String key = "";
        if (index > -1) {
            url = urlStr.substring(0, index);
            srcUrl = urlStr.substring(index + 1, urlStr.length());
        }

		long before = System.currentTimeMillis();

		// Encrypts only when isText is set and the query is non-empty; otherwise data is the plain
		// query and tm stays empty. Location info is added first so it is encrypted too.
		if (!"".equals(srcUrl) && isText) {
			Logger.log("HttpUtil", "src data->" + srcUrl) ;
            srcUrl = srcUrl + "&" +CertUtils.buildLocationInfo(ctx);

			result = buildParams(srcUrl);
			if (result.length > 1) {
				key = result[0] ;
				srcUrl = result[2];
                Logger.log("HttpUtil", "encode data->" + srcUrl) ;

                try {
                    // The helper key is RSA-encrypted with the embedded public key and
                    // Base64-encoded without padding. If that throws, tm stays empty while data is
                    // still the encrypted text.
                    byte[] rsaEncryptBytes = RsaEncryptor.encryptWithEncodedKey(result[1].getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB");
                    tm = new String(Base64.encode(rsaEncryptBytes, Base64.NO_PADDING));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		}
		// Also given to PostResponseHandler as its start time for its elapsed-time log.
		long after = System.currentTimeMillis();
		Logger.log("post elapse", "aes elapse time is: " + (after - before));


        RequestParams params = new RequestParams();
        params.put("ver", "1.0") ;

        params.put("tm", tm) ;

        params.put("data", srcUrl) ;
        Logger.log("HttpUtil", "data-->"+srcUrl) ;
        Logger.log("HttpUtil", "ver-->1.0") ;
        Logger.log("HttpUtil", "tm-->"+tm) ;

        // A true result means the request was handed to the client, not delivered. The outcome
        // reaches handler later via PostResponseHandler, which holds key for decryption.
        httpClient.post(ctx, url, params, new PostResponseHandler (this, after, isText, key, parseModelDirectly, clz, handler, jsonOnly, ctx));
		Logger.log("HttpUtil", "-------------post end --------------------") ;
		return true;
    }
    
    /**
     * Cancels requests on the shared static client, which covers requests from both post methods.
     */
    public void cancelAll() {
    	httpClient.cancelRequests(true);
    }

	/**
	 * post请求，返回时同时校验respCode和status
	 *
	 * @param ctx
	 * @param urlStr
	 * @param isText
	 *            true:请求数据加密，收到的报文需解密.
	 * @param handler
	 * @param clz
	 * @param jsonOnly
	 *            true:成功时回调onJson.
	 * @param parseModelDirectly
	 *            true:收到数据后直接解析成model对象. false:转化成JSONObject.
	 * @return flag ture:发送请求 false:发送请求失败
	 */
	public <T> boolean postPlain(final Context ctx, String urlStr, boolean isText, final HttpCallback handler,
			final Class<T> clz, final boolean jsonOnly, final boolean parseModelDirectly) {
		// Prepares and sends the request exactly like postEncrypted; only the handler differs.
		// PlainResponseHandler demands that both respCode and status be 0 or 00, and it logs no
		// timings.
		Logger.log("HttpUtil", "-------------post--------------------");
        if (!isNetworkAvailable(ctx)) {
            return false;
        }
        Logger.log("HttpUtil", "url->" + urlStr);
        String[] result;
        int index = urlStr.indexOf("?");
        String url = "";
        String srcUrl = "";
        String tm = "";
        String key = "";
        if (index > -1) {
            url = urlStr.substring(0, index);
            srcUrl = urlStr.substring(index + 1, urlStr.length());
        }

        long before = System.currentTimeMillis();

		if (!"".equals(srcUrl) && isText) {
			Logger.log("HttpUtil", "src data->" + srcUrl) ;
            srcUrl = srcUrl + "&" +CertUtils.buildLocationInfo(ctx);

			result = buildParams(srcUrl);
			if (result.length > 1) {
				key = result[0] ;
				srcUrl = result[2];
                Logger.log("HttpUtil", "encode data->" + srcUrl) ;

                try {
                    byte[] rsaEncryptBytes = RsaEncryptor.encryptWithEncodedKey(result[1].getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB");
                    tm = new String(Base64.encode(rsaEncryptBytes, Base64.NO_PADDING));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		}
        long after = System.currentTimeMillis();
        Logger.log("post elapse", "aes elapse time is: " + (after - before));


        RequestParams params = new RequestParams();
        params.put("ver", "1.0") ;

        params.put("tm", tm) ;

        params.put("data", srcUrl) ;
        Logger.log("HttpUtil", "data-->"+srcUrl) ;
        Logger.log("HttpUtil", "ver-->1.0") ;
        Logger.log("HttpUtil", "tm-->"+tm) ;

        httpClient.post(ctx, url, params, new PlainResponseHandler (this, isText, key, parseModelDirectly, clz, handler, jsonOnly, ctx));
        Logger.log("HttpUtil", "-------------post end --------------------");
        return true;
    }

}
