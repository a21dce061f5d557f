package com.ixtefen.plugin.utils;

import android.app.Activity;

import java.util.Map;

/**
 * Registered by the host app (WalletWebAppActivity.registShareListener) to share what a wallet web
 * page asks to share: info holds "type", "channel" (String[]), "title", "content", "url" and
 * "image".
 */
public interface WalletListener {
    void onShareClick(Activity activity, Map<String, Object> info);
}
