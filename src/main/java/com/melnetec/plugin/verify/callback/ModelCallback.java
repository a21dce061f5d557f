package com.melnetec.plugin.verify.callback;

/** The verification part's request callback (com.melnetec.plugin.verify.net.ModelCallback), under this name. */
public abstract class ModelCallback extends com.melnetec.plugin.verify.net.ModelCallback {
}
