package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * One goods card of a shop section: picture, name, current price (price1), old price (price2),
 * a tip badge and the page it opens.
 */
public class ShopContentBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String image;
    public String name;
    public String price1;
    public String price2;
    public String tips;
    public String detail_url;
}
