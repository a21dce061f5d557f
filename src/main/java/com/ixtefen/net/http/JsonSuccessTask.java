/*
 * Parses a successful response body with the handler's parseBody and posts either a
 * JsonDeliverTask holding the result or a JsonErrorTask holding the JSONException. Both read
 * handler, status and headers back from this task.
 */
package com.ixtefen.net.http;

import org.apache.http.Header;
import org.json.JSONException;

class JsonSuccessTask implements Runnable {

	final JsonResponseHandler handler;
	final byte[] body;
	final int statusCode;
	final Header[] headers;

	JsonSuccessTask(JsonResponseHandler handler, byte[] body, int statusCode, Header[] headers) {
		this.handler = handler;
		this.body = body;
		this.statusCode = statusCode;
		this.headers = headers;
	}

	@Override
	public void run() {
		try {
			final Object jsonResponse = handler.parseBody(body);
			handler.post(new JsonDeliverTask(this, jsonResponse));
		} catch (JSONException e) {
			handler.post(new JsonErrorTask(this, e));
		}
	}
}
