package com.melnetec.plugin.verify.views;

/** Told which button of a CommonUtils dialog was tapped; onClick must close the dialog itself. */
public interface UcfDialogInterface {
    void onClick(UcfDiaFragment dialog);

    void onCancleClick(UcfDiaFragment dialog);
}
