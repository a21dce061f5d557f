/*
 * Turns a POST reply for RequestManager into a ModelCallback call or an alert dialog. With decrypt
 * set, the body is read as JSON and its "data" field is decoded through the codec. In model mode
 * the text is parsed straight into modelClass; otherwise it is read as key=value pairs joined by
 * '&' and checked for success codes. Error replies, failures and timeouts show an alert whose
 * listener receives this handler.
 */
package com.ixtefen.plugin.request;

import android.content.Context;

import com.ixtefen.plugin.http.AsyncResponseHandler;
import com.ixtefen.plugin.utils.JsonUtils;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PostResponseHandler extends AsyncResponseHandler {

	final boolean decrypt;

	final RequestManager codec;

	final boolean modelMode;

	final boolean jsonMode;

	final Class modelClass;

	final ModelCallback callback;

	final Context context;

	PostResponseHandler(RequestManager codec, boolean decrypt,
			boolean modelMode, Class modelClass, ModelCallback callback,
			boolean jsonMode, Context context) {
		this.codec = codec;
		this.decrypt = decrypt;
		this.modelMode = modelMode;
		this.modelClass = modelClass;
		this.callback = callback;
		this.jsonMode = jsonMode;
		this.context = context;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		DebugLog.logTagged("ouou", "received data->" + responseString);
		String decodedStr = responseString;
		try {
			// Any failure here, whether a non-JSON body, a missing data field or a decode error,
			// is logged, and parsing goes on with whatever decodedStr holds at that point.
			if (decrypt) {
				JSONObject tmp = new JSONObject(decodedStr);
				String data = tmp.getString("data");
				// the raw data field is kept when decoding fails
				decodedStr = data;
				decodedStr = codec.decodeData(data);
				DebugLog.logTagged("ouou", "decodedStr->" + decodedStr);
			}
		} catch (Exception e) {
			DebugLog.logTagged("ouou", "decode_msg failed");
		}
		try {
			// Model mode skips the status check and hands whatever model is parsed to onModel.
			if (modelMode) {
				Object model = JsonUtils.fromJson(decodedStr, modelClass);
				callback.onModel(model);
			} else {
				JSONObject json = new JSONObject();
				// Each pair is split at the first '='; a pair with no '=' is skipped.
				String[] xxoo = decodedStr.split("&");
				for (int i = 0; i < xxoo.length; i++) {
					String param = xxoo[i];
					int index = param.indexOf("=");
					if (index < 0) {
						continue;
					}
					// For "msg=a=b" the key is "msg" and the value is "a=b"; "msg=" stores an
					// empty value.
					String key = param.substring(0, index);
					String value = param.substring(index + 1, param.length());
					json.put(key, value);
				}

				// Success needs both respCode and status to be "0" or "00", and a missing key
				// reads as an empty string and counts as failure. "respCode=00&status=0" reaches
				// the callback; "respCode=00" alone shows an alert.
				String respCode = json.optString("respCode");
				String status = json.optString("status");
				if (("0".equals(respCode) || "00".equals(respCode))
						&& ("0".equals(status) || "00".equals(status))) {
					if (jsonMode) {
						callback.onJson(json);
					} else {
						// This parses the JSONObject built above as the model's JSON.
						Object model = JsonUtils.fromJson(json.toString(),
								modelClass);
						callback.onModel(model);
					}
				} else {
					String respMsg = json.optString("respMsg");
					// An empty or missing message is replaced by a fixed text so the alert has
					// something to show.
					if (WalletUtils.isEmpty(respMsg)) {
						respMsg = "未知错误";
					}
					WalletUtils.showAlertDialog(context, respMsg, new ResponseErrorListener(this,respCode,json));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailureString(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		DebugLog.logTagged("ouou", "failed code->" + statusCode);
		DebugLog.logTagged("ouou", "responseString->" + responseString);
		// Every failure with a text body shows the same server-busy alert, and the status code and
		// body are passed to the listener.
		WalletUtils.showAlertDialog(context, "服务器繁忙，请稍后重试", new ServerBusyListener(this,statusCode,responseString));
	}

	@Override
	public void onFailureJson(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		DebugLog.logTagged("ouou", "ERR_SERVER_ERROR failed code->" + statusCode);
		 // The alert needs a context for the string lookup and the dialog, so without one nothing
		 // is shown.
		 if(this.context!=null){
			 String msg=ResourceLookup.getString2(context, "qb_connect_error");
			 WalletUtils.showAlertDialog(context, msg, new ConnectErrorListener(this));
		 }
	}

	@Override
	public void onTimeout() {
		if(this.context!=null){
			String msg=ResourceLookup.getString2(context, "qb_connect_timeout");
			WalletUtils.showAlertDialog(context, msg, new ConnectTimeoutListener(this));
		}
	}


}
