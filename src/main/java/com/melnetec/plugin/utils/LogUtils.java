package com.melnetec.plugin.utils;

/** The payment part's debug log (the certification part's Logger), under the name this part uses. */
public class LogUtils extends com.melnetec.plugin.certification.utils.Logger {
}
