// Stand-in for the tencent WeChat SDK (libammsdk, not served by any Maven registry): makes the API
// handle. Registration works; WeChat is looked for among the installed packages (it is not
// installed here), so nothing can be sent: a share or a payment reports "not installed".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandinApi(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandinApi(context, appId);
    }

    private static final class StandinApi implements IWXAPI {
        private final Context context;
        private String appId;

        StandinApi(Context context, String appId) {
            this.context = context == null ? null : context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            if (context == null) {
                return false;
            }
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // No WeChat to hand the request to: it is not sent.
            Log.w("WXAPI", "WeChat is not installed; " + (req == null ? "request" : req.getClass().getSimpleName())
                    + " of " + appId + " not sent");
            return false;
        }
    }
}
