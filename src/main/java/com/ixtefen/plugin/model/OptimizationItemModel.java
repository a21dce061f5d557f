package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * One page of the featured carousel: picture, three title lines, price, a tip and the page it
 * opens.
 */
public class OptimizationItemModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String image;
    public String title1;
    public String title2;
    public String title3;
    public String price1;
    public String tips;
    public String detail_url;
}
