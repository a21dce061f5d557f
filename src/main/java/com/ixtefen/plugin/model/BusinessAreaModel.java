package com.ixtefen.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The wallet home's service section: title, subtitle and its entries.
 */
public class BusinessAreaModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bizTitle;
    public String bizSubTitle;
    public ArrayList<WalletH5AppInfo> bizInfos = new ArrayList<WalletH5AppInfo>();
}
