package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * One wallet entry (an H5 app or a native page): appType "10062" opens card management, "10061"
 * the trade record, any other type its appStartUrl in the web screen. appRedDot other than empty
 * or "0" shows a red dot; appLevel "2" greys the entry out.
 */
public class WalletH5AppInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String appType;
    public String appName;
    public String appStartUrl;
    public String appIconUrl;
    public String appSubIconUrl;
    public String appExtDesc;
    public String appRedDot;
    public String appLevel;
    /** "1": the web screen shows a close button instead of back. */
    public String navType;
}
