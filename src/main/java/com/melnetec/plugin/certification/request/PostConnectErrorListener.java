package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * Button of the "cannot connect" alert: the caller hears the failure as respCode -200.
 */
class PostConnectErrorListener implements View.OnClickListener{
    final PostResponseHandler handler;

    PostConnectErrorListener(PostResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        BaseModel model = new BaseModel();
        model.setRespCode("-200");
        model.setRespMsg(handler.context.getString(ResourceUtil.getStringId(handler.context, "vp_connect_error")));

        handler.callback.onFailure(model);
    }
}
