package com.melnetec.plugin.activity;

import com.melnetec.plugin.callback.ModelCallback;
import com.melnetec.plugin.certification.views.UcfToast;
import com.melnetec.plugin.model.BaseModel;

/**
 * Answer to a request for an SMS code: closes the loading dialog and, when sent, says so.
 */
class CodeSentCallback extends ModelCallback {
    private final BaseActivity activity;

    CodeSentCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onModel(T model) {
        activity.closeProgressDialog();
        UcfToast.makeText(activity, "验证码已发送").show();
    }

    @Override
    public void onFailure(BaseModel model) {
        activity.closeProgressDialog();
    }
}
