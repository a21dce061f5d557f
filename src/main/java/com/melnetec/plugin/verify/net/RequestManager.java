package com.melnetec.plugin.verify.net;

import android.content.Context;

import com.melnetec.plugin.certification.request.HttpUtil;

/**
 * Sends the verification part's requests through the payment part's request layer (HttpUtil):
 * request encrypts the parameters and checks the answer's status, requestForOnline also checks
 * respCode. Both answer false when the request could not be sent (no network).
 */
public class RequestManager {
    private static RequestManager instance;

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * @param jsonOnly     success is told through onJson instead of onModel
     * @param ignoreStatus the answer goes to onModel whatever its status
     */
    public <T> boolean request(Context context, String url, boolean isNeedKey, ModelCallback callback, Class<T> clazz,
                               boolean jsonOnly, boolean ignoreStatus) {
        return HttpUtil.getInstance().postEncrypted(context, url, isNeedKey, callback, clazz, jsonOnly, ignoreStatus);
    }

    public <T> boolean requestForOnline(Context context, String url, boolean isNeedKey, ModelCallback callback,
                                        Class<T> clazz, boolean jsonOnly, boolean ignoreStatus) {
        return HttpUtil.getInstance().postPlain(context, url, isNeedKey, callback, clazz, jsonOnly, ignoreStatus);
    }

    public void cancelAll() {
        HttpUtil.getInstance().cancelAll();
    }
}
