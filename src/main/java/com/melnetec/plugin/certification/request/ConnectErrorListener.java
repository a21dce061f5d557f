/*
 * Handles a click on PlainResponseHandler's connection-error dialog by passing its callback a
 * BaseModel with a failure code and the localized connection-error text.
 */
package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.ResourceUtil;

class ConnectErrorListener implements View.OnClickListener{
    final PlainResponseHandler handler;

    ConnectErrorListener(PlainResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        BaseModel model = new BaseModel();
        // -200 marks connection errors, set apart from the -100 that TimeoutListener uses.
        model.setRespCode("-200");
        model.setRespMsg(handler.context.getString(ResourceUtil.getStringId(handler.context, "vp_connect_error")));

        handler.callback.onFailure(model);
    }
}
