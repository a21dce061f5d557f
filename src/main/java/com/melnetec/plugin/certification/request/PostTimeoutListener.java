package com.melnetec.plugin.certification.request;

import android.view.View;

import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * Button of the "timed out" alert: the caller hears the failure as respCode -100.
 */
class PostTimeoutListener implements View.OnClickListener{
    final PostResponseHandler handler;

    PostTimeoutListener(PostResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        BaseModel model = new BaseModel();
        model.setRespCode("-100");
        model.setRespMsg(handler.context.getString(ResourceUtil.getStringId(handler.context, "vp_connect_timeout")));

        handler.callback.onFailure(model);
    }
}
