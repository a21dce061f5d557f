// Stand-in for the tencent WeChat SDK (libammsdk, not served by any Maven registry): the API
// handle. Called members only.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Registers the app id with WeChat; true when it was recorded. */
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands a request (a share, a payment) to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);
}
