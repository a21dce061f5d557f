package com.melnetec.plugin.certification.utils;

/**
 * Settings of the certification-pay part: its server (the same payment host as the rest of the
 * plugin, com.melnetec.plugin.utils.Constants) and the result codes it reports to the caller's
 * ResultReceiver besides 0 (paid) and -1..-5.
 */
public class Constants {
    /** The prepare-pay step could not start (no bank code). */
    public static final int PREPAY_ERROR = -6;
    /** The server rejected the order data (status 4001). */
    public static final int DATAERROR = -7;

    public static String getBaseUrl() {
        return com.melnetec.plugin.utils.Constants.getBaseUrl();
    }

    /** The server of the bank and card-bin queries: the same host. */
    public static String getServerUrl() {
        return getBaseUrl();
    }
}
