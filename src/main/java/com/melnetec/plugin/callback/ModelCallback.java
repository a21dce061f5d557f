package com.melnetec.plugin.callback;

/** The payment part's request callback (com.melnetec.plugin.http.ModelCallback), under this name. */
public abstract class ModelCallback extends com.melnetec.plugin.http.ModelCallback {
}
