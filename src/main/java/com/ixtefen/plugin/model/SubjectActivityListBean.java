package com.ixtefen.plugin.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One shop subject: a banner (bannerurl, opening url) and its goods, laid out as a grid when style
 * is "array", as a horizontal strip otherwise; type names the module (e.g. "THMS").
 */
public class SubjectActivityListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String style;
    public String type;
    public String bannerurl;
    public String url;
    public ArrayList<ShopContentBean> content = new ArrayList<ShopContentBean>();
}
