/*
 * Wallet login outcome: a WalletLoginBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.WalletLoginBean;

/**
 * Wallet login callbacks.
 */
public interface WalletLoginView {
    public void walletLoginSuccess(WalletLoginBean bean);
    public void walletLoginFail(BaseBean bean);
}
