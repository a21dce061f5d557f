/*
 * Reports a body that failed to parse after a successful response, as onFailureJson with the parse
 * error and no JSON payload.
 */
package com.ixtefen.net.http;

import org.json.JSONException;
import org.json.JSONObject;

class JsonErrorTask implements Runnable {

	final JsonSuccessTask parent;
	final JSONException error;

	JsonErrorTask(JsonSuccessTask parent, JSONException error) {
		this.parent = parent;
		this.error = error;
	}

	@Override
	public void run() {
		parent.handler.onFailureJson(parent.statusCode, parent.headers, error, (JSONObject) null);
	}
}
