/*
 * Hands a parsed success body back to the handler's onSuccess as text, using the status and
 * headers of the JsonSuccessTask that parsed it. A value of any other type becomes an
 * onFailureJson call with a JSONException naming its class.
 */
package com.ixtefen.net.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonDeliverTask implements Runnable {

	final JsonSuccessTask parent;

	final Object response;

	JsonDeliverTask(JsonSuccessTask parent, Object response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public void run() {
		if (response instanceof JSONObject) {
			parent.handler.onSuccess(parent.statusCode, parent.headers, response.toString());
		} else if (response instanceof JSONArray) {
			parent.handler.onSuccess(parent.statusCode, parent.headers, response.toString());
		} else if (response instanceof String) {
			parent.handler.onSuccess(parent.statusCode, parent.headers, (String) response);
		} else {
			parent.handler.onFailureJson(parent.statusCode, parent.headers, new JSONException(
					"Unexpected response type " + response.getClass().getName()), (JSONObject) null);
		}
	}
}
