package com.ixtefen.net.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a failure body that could not be parsed: the parse error takes the place of the
 * request's own error, with no response object.
 */
class JsonFailureErrorTask implements Runnable {

	final JsonFailureTask parent;
	final JSONException error;

	JsonFailureErrorTask(JsonFailureTask parent, JSONException error) {
		this.parent = parent;
		this.error = error;
	}

	@Override
	public void run() {
		parent.handler.onFailureJson(parent.statusCode, parent.headers, error, (JSONObject) null);
	}
}
