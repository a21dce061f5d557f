/*
 * Handles a POST reply for RequestManager like PostResponseHandler, but sends every error to
 * ModelCallback.onFailure as a BaseModel instead of showing a dialog, and logs elapsed times from
 * startTime. With decrypt set, the whole body goes through codec.encodeWithKey using key. In model
 * mode the text is parsed into modelClass; otherwise it is read as JSON, and status alone decides
 * success. Failure codes are the HTTP status, -200 for a JSON failure and -100 for a timeout.
 */
package com.ixtefen.plugin.request;

import android.content.Context;

import com.ixtefen.plugin.http.AsyncResponseHandler;
import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.utils.JsonUtils;
import com.ixtefen.plugin.utils.DebugLog;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TimedPostResponseHandler extends AsyncResponseHandler {

	final boolean decrypt;
	
	final RequestManager codec;

	final boolean modelMode;
	
	final boolean jsonMode;

	final Class modelClass;

	final ModelCallback callback;
	
	final boolean showError;

	final String key;

	/**
	 * Request start time in milliseconds from System.currentTimeMillis, passed to the constructor
	 * and used only in the elapsed-time logs.
	 */
	final long startTime;
	
	final Context context;

	TimedPostResponseHandler(RequestManager codec, long startTime, boolean decrypt, String key, 
			boolean modelMode, Class modelClass, ModelCallback callback,boolean jsonMode,boolean showError,Context context) {
		this.codec = codec;
		this.startTime = startTime;
		this.decrypt = decrypt;
		this.key = key;
		this.modelMode = modelMode;
		this.modelClass = modelClass;
		this.callback = callback;
		this.jsonMode=jsonMode;
		this.showError=showError;
		this.context=context;
	}

	@Override
	public void onSuccess(int statusCode, Header[]headers,String responseString) {
		DebugLog.logTagged("ouou", "received data->" + responseString);
		// Three timings are logged: network time since startTime, decode time, and parse time.
		long postSucceedTick = System.currentTimeMillis();
		DebugLog.logTagged("post elapse", "post success time is: " + (postSucceedTick - startTime));
		
		String decodedStr = responseString;
		try {
			// If decoding fails the error is logged and the raw body is parsed instead.
			if (decrypt) {
				decodedStr = codec.encodeWithKey(key, responseString);
				DebugLog.logTagged("ouou", "decodedStr->" + decodedStr);
			}
		} catch (Exception e) {
			DebugLog.logTagged("ouou", "decode_msg failed");
		}
		long decodeTime = System.currentTimeMillis();
		DebugLog.logTagged("post elapse", "decode_msg time is: " + (decodeTime - postSucceedTick));
		try {
			if (modelMode) {
				Object model = JsonUtils.fromJson(decodedStr, modelClass);
				callback.onModel(model);
			} else {
				// Unlike PostResponseHandler, the body must already be JSON; a parse error falls
				// to the catch below.
				JSONObject json = new JSONObject(decodedStr);
				String respCode = json.optString("respCode");
				String status = json.optString("status");
				// Only status is tested, and respCode is read only to pass on in a failure.
				// {"status":"00"} succeeds; {"status":"1","respCode":"E1"} sends onFailure with
				// code E1.
				if ("0".equals(status) || "00".equals(status)) {
					if (jsonMode) {
						callback.onJson(json);
					} else {
						Object model = JsonUtils.fromJson(decodedStr, modelClass);
						callback.onModel(model);
					}
				} else {
					if (showError) {
						WalletUtils.isEmpty(json.optString("respMsg"));
						BaseModel baseModel = new BaseModel();
						// A missing respCode or respMsg leaves empty strings in the BaseModel.
						baseModel.setRespCode("" + respCode);
						baseModel.setRespMsg(json.optString("respMsg"));
						callback.onFailure(baseModel);
					}else{
						BaseModel baseModel = new BaseModel();
						baseModel.setRespCode(""+respCode);

						baseModel.setRespMsg(json.optString("respMsg"));
						callback.onFailure(baseModel);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// This failure model carries the HTTP status as its code and the undecoded body as its
			// message.
			BaseModel baseModel = new BaseModel();
			baseModel.setRespCode(statusCode + "");
			baseModel.setRespMsg(responseString);
			callback.onFailure(baseModel);
		}
		long endTime = System.currentTimeMillis();
		DebugLog.logTagged("post elapse", "create json time is: " + (endTime - decodeTime));
	}

	@Override
	public void onFailureString(int statusCode, Header[]headers,String responseString, Throwable error) {
		DebugLog.logTagged("ouou", "failed code->" + statusCode);
		DebugLog.logTagged("ouou", "responseString->" + responseString);
		// An empty body is replaced by the service-busy string so onFailure always has a message.
		if (WalletUtils.isEmpty(responseString)) {
			responseString = ResourceLookup.getString2(context, "qb_service_busy");
		}
		if (showError) {
			BaseModel baseModel = new BaseModel();
			baseModel.setRespCode(statusCode+"");
			baseModel.setRespMsg(responseString);
			callback.onFailure(baseModel);

		}else{
			BaseModel baseModel = new BaseModel();
			baseModel.setRespCode(statusCode+"");
			baseModel.setRespMsg(responseString);
			callback.onFailure(baseModel);
		}
	
	
	}

	@Override
	public void onFailureJson(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorResponse) {
		
		DebugLog.logTagged("ouou", "ERR_SERVER_ERROR failed code->" + statusCode);
		 // Without a context nothing is reported, because the message comes from a string
		 // resource.
		 if(this.context!=null){
			 String msg=ResourceLookup.getString2(context, "qb_connect_error");

			 
			 if (showError) {

				 BaseModel baseModel = new BaseModel();
					// -200 marks a JSON-level connection failure, next to -100 for a timeout
					// below.
					baseModel.setRespCode("-200");
					baseModel.setRespMsg(context.getString(ResourceLookup.getStringId(context, "qb_connect_error")));
										callback.onFailure(baseModel);
				}else{
					BaseModel baseModel = new BaseModel();
					baseModel.setRespCode("-200");
					baseModel.setRespMsg(context.getString(ResourceLookup.getStringId(context, "qb_connect_error")));
					callback.onFailure(baseModel);
				}
			 
			 
			 
		 }
	}

	@Override
	public void onTimeout() {
		// A timeout reaches the callback as code -100 with the timeout string, and only when a
		// context is set.
		if(this.context!=null){
			BaseModel baseModel = new BaseModel();
			baseModel.setRespCode("-100");
			baseModel.setRespMsg(context.getString(ResourceLookup.getStringId(context, "qb_connect_timeout")));
			callback.onFailure(baseModel);
			
		}
	}


}
