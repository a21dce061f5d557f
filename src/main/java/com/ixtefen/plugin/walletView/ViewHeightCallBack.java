/*
 * Receives a pixel height, which ShopRecycleHorziontalAdapter passes after measuring a card.
 */
package com.ixtefen.plugin.walletView;

public interface ViewHeightCallBack {
	public void setHeight(int height);
}
