package com.ixtefen.plugin.request;

import com.ixtefen.plugin.model.BaseModel;

import org.json.JSONObject;

/**
 * Receives the outcome of a wallet request on the main thread: the parsed model, or a BaseModel
 * whose respCode / respMsg say what went wrong. onJson is an optional hook for requests made in
 * JSON mode; it does nothing by default.
 */
public abstract class ModelCallback {

    public abstract void onFailure(BaseModel baseModel);

    public abstract <T> void onModel(T model);

    public void onJson(JSONObject json) {
    }
}
