/*
 * Receives request outcomes: a parsed model, an error BaseModel, or raw JSON through onJson, which
 * does nothing unless overridden.
 */
package com.melnetec.plugin.certification.request;

import com.melnetec.plugin.certification.model.BaseModel;

import org.json.JSONObject;

public abstract class HttpCallback {
	public abstract <T> void onModel(T model);
    public abstract void onFailure(BaseModel model);

   public void onJson(JSONObject jsonObject) {
   }
}
