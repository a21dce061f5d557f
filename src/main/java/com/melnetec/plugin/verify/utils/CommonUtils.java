package com.melnetec.plugin.verify.utils;

/** The payment part's screen helpers (com.melnetec.plugin.utils.CommonUtils), under this part's name. */
public class CommonUtils extends com.melnetec.plugin.utils.CommonUtils {
}
