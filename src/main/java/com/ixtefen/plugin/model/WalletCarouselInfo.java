package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * One picture of the wallet home's floating ad: the picture and the page a tap opens.
 */
public class WalletCarouselInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imageUrl;
    public String imageDetailUrl;
    public String navType;
}
