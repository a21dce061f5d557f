package com.melnetec.plugin.verify.views;

import android.content.Context;

import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.melnetec.plugin.certification.views.UcfDialog;

/**
 * The dialog a UcfDialogInterface is told about (CommonUtils.showDialog with a UcfDialogInterface):
 * the payment part's UcfDialog in its dialog style.
 */
public class UcfDiaFragment extends UcfDialog {

    public UcfDiaFragment(Context context, boolean singleButton) {
        super(context, ResourceUtil.getStyleId(context, "vp_loading_dialog"), singleButton);
    }
}
