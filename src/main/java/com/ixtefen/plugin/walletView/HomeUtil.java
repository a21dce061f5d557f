/*
 * Builds encrypted request bodies and routes taps on wallet home items to local or web pages.
 * encryptData appends location data to a query string, lets RequestManager sign it, RSA-encrypts
 * part of the result and packs both into a "tm"/"data" body. funcationNextPage picks a target
 * activity from the item's appType, then clears its red dot on the server and locally and logs the
 * visit. All URLs and intent extras are built from the static fields in Constants, so those must
 * be filled before any call.
 */
package com.ixtefen.plugin.walletView;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.ixtefen.plugin.activity.WXWalletCardManageActivity;
import com.ixtefen.plugin.activity.WXWalletTradeRecordActivity;
import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.net.http.RequestParams;
import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.model.WalletGateModel;
import com.ixtefen.plugin.model.WalletH5AppInfo;
import com.ixtefen.plugin.request.ModelCallback;
import com.ixtefen.plugin.request.RequestManager;
import com.ixtefen.plugin.utils.Constants;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.RsaEncryptor;
import com.ixtefen.plugin.utils.WalletUtils;

public class HomeUtil {

    /**
     * 加密请求参数，rsa加密结果放在tm中，加密后的参数放在data中
     */
    public static String encryptData(Context context, String data) {
        String tm = "";
        long startTime = System.currentTimeMillis();
        if (!"".equals(data)) {
            DebugLog.logTagged("ouou", "src data->" + data);

            // Location is appended before signing, so it is covered by the signature and encoding.
            data += "&" + WalletUtils.buildLocationQuery(context);

            // Slots are read as 0 key, 1 plain text for RSA, 2 encoded payload that replaces data.
            String[] array = RequestManager.signParams(data);
            if (array.length > 1) {
                String aeskey = array[0];
                String srcData = array[1];
                data = array[2];
                DebugLog.logTagged("ouou", "encode data->" + data);
                byte[] bt = null;
                try {
                    bt = RsaEncryptor.encryptWithEncodedKey(((srcData).getBytes()),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCk1OIBhm7gtG/CQGmvy92ol4Xi15ywx8NLDFgb3jdlVSvaZNpET1a6TivpE+ld4YUPDX1x8Khq2hO5GFDSYu4qTfI1HCk02pszguJ8/tz4cN8QYGM6dT/J5DTEIRjkDlOMo/EI5lYfB1C1v+EBC6pPXMUmGc2nWhbZ0W4ySJGMBQIDAQAB");
                    // NO_PADDING drops the trailing '=' characters from the Base64 output.
                    tm = new String(Base64.encode(bt, Base64.NO_PADDING));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long elapse = endTime - startTime;
        DebugLog.logTagged("post elapse", "aes elapse time is: " + elapse);

        RequestParams postData = new RequestParams();
        postData.put("tm", tm);
        postData.put("data", data);
        return postData.toString();
    }

    /**
     * @param callback  小红点
     */
    public static void funcationNextPage(Context context, WalletH5AppInfo ItemModel, RedPointClickCallBack callback) {

        // With no network nothing runs: no page opens, the red dot is kept and no visit is logged.
        boolean isNetworkAvailable = WalletUtils.isNetworkAvailable(context);
        if (!isNetworkAvailable) {
            return;
        }

        // appType "10062" opens the local card management page with the member, merchant and
        // optional token. Any exception while starting it is only logged.
        if (null != ItemModel && "10062".equals(ItemModel.appType)) {
            try {
                // 跳转银行卡管理本地页面
                Intent intent = new Intent(context, WXWalletCardManageActivity.class);
                intent.putExtra("memberUserId", Constants.memberUserId);
                intent.putExtra("merchantId", Constants.merchantId);
                if (!WalletUtils.isEmpty(Constants.token)) {
                    intent.putExtra("token", Constants.token);
                }
                intent.putExtra("data", ItemModel);
                context.startActivity(intent);
            } catch (Exception e) {
                DebugLog.logMessage("出错");
            }
        } else if (null != ItemModel && "10061".equals(ItemModel.appType)) {

            Intent intent = new Intent(context, WXWalletTradeRecordActivity.class);
            intent.putExtra("merchantId", Constants.merchantId);
            intent.putExtra("memberUserId", Constants.memberUserId);
            if (!WalletUtils.isEmpty(Constants.token)) {
                intent.putExtra("token", Constants.token);
            }
            context.startActivity(intent);
        } else if (null != ItemModel) {
            String appStartUrl = ItemModel.appStartUrl;
            // Returning here also skips the red dot clearing and visit logging below.
            if (WalletUtils.isEmpty(appStartUrl)) {//服务端返回的url为空，直接不跳转
                return;
            }

            Intent intent = new Intent(context, WalletWebAppActivity.class);
            String navType = ItemModel.navType;
            if (!WalletUtils.isEmpty(navType)) {
                intent.putExtra("navType", navType);
            }
            DebugLog.logTagged("ouou", "跳转地址urlString:" + appStartUrl);
            intent.putExtra("url", appStartUrl);
            intent.putExtra("title", ItemModel.appName);
            context.startActivity(intent);
        }


        // Runs only for a non-empty red dot value other than "0". The local value is cleared and
        // the callback is fired right after the request is sent, without waiting for the server,
        // so a failed clear still hides the dot until fresh data arrives.
        if (null != ItemModel && !WalletUtils.isEmpty(ItemModel.appRedDot) && !"0".equals(ItemModel.appRedDot)) {
            StringBuffer buffer = new StringBuffer().append(Constants.getCurrUrl()).append("/api/clearRedDot").append("?").append("memberUserId=").append(Constants.memberUserId).append("&appType=").append(ItemModel.appType);
            RequestManager.getInstance().postString(context, buffer.toString(), true, new ModelCallback() {

                @Override
                public void onFailure(BaseModel baseModel) {
                    DebugLog.logTagged("ouou", "消除小红点失败");
                }

                @Override
                public <T> void onModel(T model) {
                    DebugLog.logTagged("ouou", "消除小红点成功");
                }
            }, WalletGateModel.class, false, false);
            ItemModel.appRedDot = "";
            if(callback!=null){
                callback.refreshView(ItemModel);
            }

        }

        // The visit is logged only for items that have an appType, after any navigation has
        // started.
        if (null != ItemModel && !WalletUtils.isEmpty(ItemModel.appType)) {
            updataLog(context, ItemModel.appType);
        }
    }
    /**
     * 跳转到商城
     */
    public static void shopNextPage(Context context, String mcmppurl, String mallName) {
        // An empty mall URL returns before anything starts, even though the intent has already
        // been built.
        Intent intent = new Intent(context, WalletWebAppActivity.class);
        if (WalletUtils.isEmpty(mcmppurl)) {
            return;
        }
        DebugLog.logTagged("ouou", "shop跳转地址urlString:" + mcmppurl);
        intent.putExtra("url", mcmppurl);
        intent.putExtra("title", mallName);
        context.startActivity(intent);
    }

    /**
     * Reports one visit of appType to /wallet/uvInput. The response is only written to the debug
     * log, and failure has no other effect.
     */
    private static void updataLog(Context context, String appType) {
        DebugLog.logTagged("ouou", "请求日志appType：" + appType);
        StringBuffer buffer = new StringBuffer().append(Constants.getCurrUrl()).append("/wallet/uvInput").append("?").append("userId=").append(Constants.memberUserId)
                .append("&merchantId=").append(Constants.merchantId)
                .append("&appType=").append(appType);
        RequestManager.getInstance().postTimed(context, buffer.toString(), true, new ModelCallback() {

            @Override
            public void onFailure(BaseModel baseModel) {
                DebugLog.logTagged("ouou", "日志返回失败base:" + baseModel);
            }

            @Override
            public <T> void onModel(T model) {
                if (null != model) {
                    DebugLog.logTagged("ouou", "model.getRespMsg():" + ((BaseModel) model).getRespMsg());
                }
            }
        }, BaseModel.class, false, false, false);
    }
}
