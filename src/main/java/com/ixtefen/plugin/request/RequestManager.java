/*
 * Builds form-encoded POST requests, sends them through one shared HttpClient2 and gives each
 * response to a callback made for that request. Every post method checks connectivity first and
 * splits the URL at its first '?' into endpoint and query. It may then encrypt the query:
 * postString, postModel and postTimed use a random seed with CipherUtil and wrap the generated key
 * with RsaEncryptor, while postResponse uses CryptoUtil. The seed stays with the callback as its
 * key for encodeWithKey on the response. Each body carries ver and data, plus tm in all but
 * postResponse.
 */
package com.ixtefen.plugin.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.Toast;

import com.ixtefen.plugin.http.HttpClient2;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.CipherUtil;
import com.ixtefen.plugin.utils.CryptoUtil;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.RsaEncryptor;
import com.ixtefen.plugin.utils.WalletUtils;
import com.ixtefen.plugin.views.UcfToast;

import java.security.SecureRandom;

public class RequestManager {

    /**
     * Static and shared by every caller, so enableLogging and cancelAll act on all requests sent
     * from here.
     */
    public static HttpClient2 httpClient = new HttpClient2();

    private static RequestManager instance = null;

    private static final SecureRandom SEED_RANDOM = new SecureRandom();

    private RequestManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance after; the private
     * constructor leaves this as the only way in.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * The key must be set before transform, since the transform runs under it; the callbacks pass
     * the seed that signParams made for their request.
     */
    final String encodeWithKey(String seed, String src) {
        CipherUtil cipher = CipherUtil.getInstance();
        cipher.setKey(seed);
        return cipher.transform(src);
    }

    /**
     * Returns true only when an active network exists and reports itself available. A missing
     * connectivity service also counts as offline, and every false result first shows a short
     * qb_no_connection toast.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        UcfToast.makeText(
                context,
                context.getString(ResourceLookup.getStringId(context,
                        "qb_no_connection")), Toast.LENGTH_SHORT).show();

        return false;
    }

    // Returns { key seed, generated key, encrypted params }
    public static String[] signParams(String param) {
        String[] ret = new String[3];
        CipherUtil cipher = CipherUtil.getInstance();
        // Masking with Long.MAX_VALUE clears the sign bit, so the seed is a non-negative decimal;
        // e.g. -5 becomes 9223372036854775803.
        String seed = (SEED_RANDOM.nextLong() & Long.MAX_VALUE) + "";
        cipher.setKey(seed);
        // generateSeed runs after setKey, so the generated key depends on the seed just set.
        String aesKey = cipher.generateSeed();
        ret[0] = seed;
        ret[1] = aesKey;
        // getBytes uses the platform's default charset.
        ret[2] = cipher.encrypt(param.getBytes());
        return ret;

    }

    private String encodeData(String src) {
        return CryptoUtil.encode(src);
    }

    final String decodeData(String src) {
        return CryptoUtil.decode(src);
    }

    /**
     * Returns false after calling listener.onFailure when offline. True only means the request was
     * handed to the client, and StringPostCallback delivers the outcome later.
     */
    public <T> boolean postString(final Context context, String url, final boolean encrypt, final ModelCallback listener, final Class<T> clazz, final boolean arrayFlag, final boolean isEncrypt) {
        DebugLog.t("ouou", "-------------post--------------------");
        final boolean isNetwork = isNetworkAvailable(context);

        if (!isNetwork) {
            // Offline failure: respCode and status are both "-1".
            BaseModel baseModel = new BaseModel();
            baseModel.setRespCode("-1");
            baseModel.setRespMsg("无网络");
            baseModel.setStatus("-1");
            listener.onFailure(baseModel);
            return false;
        }

        DebugLog.t("ouou", "url->" + url);
        // A URL without "?" is posted to as given, and nothing is encrypted.
        int index = url.indexOf("?");
        String baseUrl = url, params = "", tm = "";
        if (index > -1) {
            // Only the first '?' splits, e.g. "/pay/query?a=1&b=2" gives baseUrl "/pay/query" and
            // params "a=1&b=2"; any later '?' stays in params.
            baseUrl = url.substring(0, url.indexOf("?"));
            params = url.substring(url.indexOf("?") + 1, url.length());
        }

        long startTime = System.currentTimeMillis();

        String key = "";
        // Encryption needs both a non-empty query and encrypt; otherwise data is the plain query,
        // or empty, and tm stays empty.
        if (!"".equals(params) && encrypt) {
            DebugLog.t("ouou", "src data->" + params);
            // The location query is appended first, so it travels inside the encrypted data.
            params = params + "&" + WalletUtils.buildLocationQuery(context);
            String[] temp = signParams(params);
            // signParams returns three entries, so this branch runs every time encryption does.
            if (temp.length > 1) {
                // The seed is not sent; it stays with the callback for use on the response.
                key = temp[0];
                params = temp[2];
                DebugLog.t("ouou", "encode data->" + params);
                try {
                    // The generated key is wrapped by RsaEncryptor under the embedded encoded key
                    // and sent as tm in unpadded Base64. If wrapping throws, tm stays empty while
                    // data is still the encrypted query.
                    byte[] encrypt_msg = RsaEncryptor.encryptWithEncodedKey(temp[1].getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB");
                    tm = new String(Base64.encode(encrypt_msg, Base64.NO_PADDING));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This moment, after encryption, becomes the callback's start time, so its elapsed logs
        // leave encryption out.
        long encodeAoTime = System.currentTimeMillis();
        DebugLog.t("post elapse", "aes elapse time is: " + (encodeAoTime - startTime));

        RequestParams requestParams = new RequestParams();
        requestParams.put("ver", "1.0");
        requestParams.put("tm", tm);
        requestParams.put("data", params);
        DebugLog.t("ouou", "data-->" + params);

        // The argument order maps encrypt to the callback's decryptEnabled, key to encryptKey,
        // isEncrypt to useModel and arrayFlag to jsonMode.
        httpClient.post(context, baseUrl, requestParams, new StringPostCallback(this, encodeAoTime, encrypt, key, isEncrypt, clazz, listener, arrayFlag, context));

        DebugLog.t("ouou", "-------------post end --------------------");
        return true;
    }

    public <T> boolean postModel(final Context context, String url, final boolean encrypt, final ModelCallback listener, final Class<T> clazz, final boolean arrayFlag, final boolean isEncrypt, final boolean showError) {
        DebugLog.t("ouou", "-------------post--------------------");
        boolean isNetwork = isNetworkAvailable(context);

        // When offline this returns false without telling the listener; the only notice is the
        // toast from isNetworkAvailable.
        if (!isNetwork) {
            return false;
        }

        DebugLog.t("ouou", "url->" + url);
        int index = url.indexOf("?");
        String baseUrl = url, params = "", tm = "", key = "";
        if (index > -1) {
            baseUrl = url.substring(0, url.indexOf("?"));
            params = url.substring(url.indexOf("?") + 1, url.length());
        }

        long startTime = System.currentTimeMillis();

        if (!"".equals(params) && encrypt) {
            DebugLog.t("ouou", "src data->" + params);
            params = params + "&" + WalletUtils.buildLocationQuery(context);
            String[] temp = signParams(params);
            if (temp.length > 1) {
                key = temp[0];
                params = temp[2];
                DebugLog.t("ouou", "encode data->" + params);
                try {
                    byte[] encrypt_msg = RsaEncryptor.encryptWithEncodedKey(temp[1].getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB");
                    tm = new String(Base64.encode(encrypt_msg, Base64.NO_PADDING));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        long encodeAoTime = System.currentTimeMillis();
        DebugLog.t("post elapse", "aes elapse time is: " + (encodeAoTime - startTime));

        RequestParams requestParams = new RequestParams();
        requestParams.put("ver", "1.0");
        requestParams.put("tm", tm);
        requestParams.put("data", params);
        DebugLog.t("ouou", "日志data-->" + params);

        // Uses the same mapping as postString, plus showError, which decides between dialogs and
        // listener.onFailure.
        httpClient.post(context, baseUrl, requestParams, new ModelPostCallback(this, encodeAoTime, encrypt, key, isEncrypt, clazz, listener, arrayFlag, showError, context));

        DebugLog.t("ouou", "-------------post end --------------------");
        return true;
    }

    /**
     * Acts on the shared client, so every later request from any caller is logged.
     */
    public void enableLogging() {
        httpClient.setLogEnabled(true);
    }

    /**
     * Stops every wallet request still running; none of them calls back.
     */
    public void cancelAll() {
        httpClient.cancelAll();
    }

    /**
     * Encodes the query with CryptoUtil.encode instead of signParams, sends no tm field and gives
     * its handler no seed or start time.
     */
    public <T> boolean postResponse(final Context context, String url, final boolean encrypt, final ModelCallback listener, final Class<T> clazz, final boolean arrayFlag, final boolean isEncrypt) {
        DebugLog.t("ouou", "-------------post--------------------");
        boolean isNetwork = isNetworkAvailable(context);

        if (!isNetwork) {
            return false;
        }

        DebugLog.t("ouou", "url->" + url);
        int index = url.indexOf("?");
        String baseUrl = url, params = "";
        if (index > -1) {
            baseUrl = url.substring(0, url.indexOf("?"));
            params = url.substring(url.indexOf("?") + 1, url.length());
        }

        if (!"".equals(params)) {
            if (encrypt) {
                DebugLog.t("ouou", "src data->" + params);
                // The location query is appended before encoding, as in the other post methods.
                params = encodeData(params + "&" + WalletUtils.buildLocationQuery(context));
                DebugLog.t("ouou", "encode data->" + params);
            }
        }

        RequestParams requestParams = new RequestParams();
        requestParams.put("ver", "1.0");
        requestParams.put("data", params);

        httpClient.post(context, baseUrl, requestParams, new PostResponseHandler(this, encrypt, isEncrypt, clazz, listener, arrayFlag, context));

        DebugLog.t("ouou", "-------------post end --------------------");
        return true;
    }

    public <T> boolean postTimed(final Context context, String url, final boolean encrypt, final ModelCallback listener, final Class<T> clazz, final boolean arrayFlag, final boolean isEncrypt, final boolean showProgress) {
        DebugLog.t("ouou", "-------------post--------------------");
        boolean isNetwork = isNetworkAvailable(context);

        if (!isNetwork) {
            // Offline: the listener receives a new BaseModel with nothing set on it.
            BaseModel baseModel = new BaseModel();
            listener.onFailure(baseModel);
            return false;
        }

        DebugLog.t("ouou", "url->" + url);
        int index = url.indexOf("?");
        String baseUrl = url, params = "", tm = "";
        if (index > -1) {
            baseUrl = url.substring(0, url.indexOf("?"));
            params = url.substring(url.indexOf("?") + 1, url.length());
        }

        long startTime = System.currentTimeMillis();

        String key = "";
        if (!"".equals(params) && encrypt) {
            DebugLog.t("ouou", "src data->" + params);
            params = params + "&" + WalletUtils.buildLocationQuery(context);
            String[] temp = signParams(params);
            if (temp.length > 1) {
                key = temp[0];
                params = temp[2];
                DebugLog.t("ouou", "encode data->" + params);
                try {
                    byte[] encrypt_msg = RsaEncryptor.encryptWithEncodedKey(temp[1].getBytes(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB");
                    tm = new String(Base64.encode(encrypt_msg, Base64.NO_PADDING));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        long encodeAoTime = System.currentTimeMillis();
        DebugLog.t("post elapse", "aes elapse time is: " + (encodeAoTime - startTime));

        RequestParams requestParams = new RequestParams();
        requestParams.put("ver", "1.0");
        requestParams.put("tm", tm);
        requestParams.put("data", params);
        DebugLog.t("ouou", "日志data-->" + params);

        // showProgress is only passed through to TimedPostResponseHandler.
        httpClient.post(context, baseUrl, requestParams, new TimedPostResponseHandler(this, encodeAoTime, encrypt, key, isEncrypt, clazz, listener, arrayFlag, showProgress, context));

        DebugLog.t("ouou", "-------------post end --------------------");
        return true;
    }
}
