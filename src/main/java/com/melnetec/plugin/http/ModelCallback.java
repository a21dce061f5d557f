package com.melnetec.plugin.http;

import com.melnetec.plugin.model.BaseModel;
import com.melnetec.plugin.certification.request.HttpCallback;

/**
 * Told how a request to the payment server ended: onModel with the parsed answer, or onFailure
 * with this part's BaseModel (respCode/respMsg of the failure). The request layer
 * (HttpUtil) reports failures as the certification part's model; they arrive here converted.
 */
public abstract class ModelCallback extends HttpCallback {

    public abstract void onFailure(BaseModel model);

    @Override
    public final void onFailure(com.melnetec.plugin.certification.model.BaseModel model) {
        onFailure(BaseModel.copyOf(model));
    }
}
