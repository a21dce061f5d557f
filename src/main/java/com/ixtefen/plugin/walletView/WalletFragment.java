/*
 * Shows a wallet page inside a support-library fragment. On create it registers a share listener
 * with the wallet web activity. On view creation it inflates a root frame layout, packs a page
 * type, the fragment arguments and the result receiver into an intent, and passes them to the
 * activity registry singleton's attach and then handleIntent. onAttach must run before
 * onCreateView, which reads the stored activity.
 */
package com.ixtefen.plugin.walletView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galrono.firstp2p.util.ShareHelper;
import com.ixtefen.plugin.activity.WalletWebAppActivity;
import com.ixtefen.plugin.utils.ActivityRegistry;
import com.ixtefen.plugin.utils.ResourceLookup;
import com.ixtefen.plugin.utils.WalletListener;

import java.util.Map;

@SuppressLint("ValidFragment")
public class WalletFragment extends Fragment {

  Activity activity;

  /**
   * Null when the no-argument constructor built the fragment; it is still passed on under
   * "key_receiver".
   */
  ResultReceiver resultReceiver;

  public WalletFragment(ResultReceiver receiver)
  {
    this.resultReceiver = receiver;
  }

  /**
   * For the framework (a tab host or a restore), which creates fragments without arguments: the
   * wallet then reports to no receiver.
   */
  public WalletFragment()
  {
    this(null);
  }

  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.activity = activity;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // the host shares what a wallet page asks it to share
    WalletWebAppActivity.registShareListener(new WalletListener() {
      @Override
      public void onShareClick(Activity from, Map<String, Object> info) {
        // Each value is cast to String, so a non-String value throws ClassCastException, while a
        // missing key gives null.
        new ShareHelper(from).share(from, (String) info.get("title"), (String) info.get("url"),
            (String) info.get("content"), (String) info.get("image"));
      }
    });
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Bundle arguments = getArguments();
    // attachToRoot is false, so the framework adds the layout to the container itself.
    FrameLayout rootLayout = (FrameLayout)inflater.inflate(ResourceLookup.getLayoutId(this.activity,"qb_rootlayout"), container, false);
    Intent intent = new Intent();
    intent.putExtra("pageType", 1);
    // Null when no arguments were set on the fragment.
    intent.putExtra("data", arguments);
    intent.putExtra("key_receiver", this.resultReceiver);
    ActivityRegistry registry = ActivityRegistry.getInstance();
    registry.attach(this.activity, intent, rootLayout);
    registry.handleIntent(intent);

    return rootLayout;
  }

  /**
   * These lifecycle overrides only call super.
   */
  public void onPause()
  {
    super.onPause();
  }

  public void onResume()
  {
    super.onResume();
  }

  public void onStop()
  {
    super.onStop();
  }


}
