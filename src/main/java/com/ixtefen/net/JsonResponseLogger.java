/*
 * Logs a JSON response: first the HTTP status, then each header as a name and value pair, then the
 * whole body. It calls no callback. A null headers array or a null body would throw rather than be
 * skipped.
 */
package com.ixtefen.net;

import com.ixtefen.net.http.JsonResponseHandler;
import com.ixtefen.util.LogUtil;

import org.apache.http.Header;
import org.json.JSONObject;

class JsonResponseLogger extends JsonResponseHandler {
    final HttpClient2 client;

    JsonResponseLogger(HttpClient2 client) {
        this.client = client;
    }

    @Override
    public void handleJsonSuccess(int statusCode, Header[] headers, JSONObject json) {
        LogUtil.log("statusCode->" + statusCode);
        for (int i = 0; i < headers.length; i++) {
            Header header = headers[i];
            LogUtil.log("get:" + header.getName() + ":" + header.getValue());
        }
        LogUtil.log("get:response json--->" + json.toString());
    }
}
