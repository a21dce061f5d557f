/*
 * Web client for the fund detail page. It keeps all of InPageWebClient's loading behaviour and
 * holds a reference to the activity.
 */
package com.galrono.firstp2p.activity;

/**
 * 基金详情网页：页内链接在本页打开，加载完关闭加载框。
 */
public class FundDetailWebClient extends InPageWebClient {

    private final FundDetailWebviewActivity activity;

    public FundDetailWebClient(FundDetailWebviewActivity activity) {
        this.activity = activity;
    }
}
