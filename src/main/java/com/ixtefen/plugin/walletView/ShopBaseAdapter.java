/*
 * Abstract RecyclerView adapter that adds a setData taking an untyped data set and a shop type
 * string.
 */
package com.ixtefen.plugin.walletView;

import android.support.v7.widget.RecyclerView;

public abstract  class ShopBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract  void setData(Object data,String shopType);
}
