/*
 * Parses the body of a failed response and posts the outcome through the handler. A parsed value
 * goes out in a JsonFailureDeliverTask, and a JSONException from parsing goes out in a
 * JsonFailureErrorTask.
 */
package com.ixtefen.net.http;

import org.apache.http.Header;
import org.json.JSONException;

class JsonFailureTask implements Runnable {

	final JsonResponseHandler handler;
	/**
	 * The transport error, kept so delivery can pass it to the handler alongside the parsed body.
	 */
	final Throwable error;
	final byte[] body;
	final int statusCode;
	final Header[] headers;

	JsonFailureTask(JsonResponseHandler handler, byte[] body, int statusCode, Header[] headers, Throwable error) {
		this.handler = handler;
		this.body = body;
		this.statusCode = statusCode;
		this.headers = headers;
		this.error = error;
	}

	@Override
	public void run() {
		try {
			final Object jsonResponse = handler.parseBody(body);
			handler.post(new JsonFailureDeliverTask(this, jsonResponse));
		} catch (JSONException e) {
			handler.post(new JsonFailureErrorTask(this, e));
		}
	}
}
