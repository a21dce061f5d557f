/*
 * Declares one callback that hands a WalletH5AppInfo to its implementer's refreshView.
 */
package com.ixtefen.plugin.walletView;

import com.ixtefen.plugin.model.WalletH5AppInfo;

public interface RedPointClickCallBack {
    public void refreshView(WalletH5AppInfo appInfo);
}
