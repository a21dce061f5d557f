/*
 * Push-notification settings screen built around a single checkbox. initViews reads the saved push
 * flag from PreferenceUtil, defaulting to true when nothing is stored. It applies that flag to the
 * Umeng PushAgent and shows it on the checkbox. After that, each toggle enables or disables
 * PushAgent and stores the new value under the same key. The title's back button goes through
 * onBack, which just finishes.
 */
package com.ixtefen.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.umeng.message.PushAgent;

/**
 * 推送设置页面
 */
public class NotificationSwitchActivity extends BaseActivity implements View.OnClickListener
{

  private CheckBox cbSwitch;

  /**
   * Runs on every user toggle: it first switches the push service, then saves isChecked so the
   * next visit starts from the same state.
   */
  private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener()
  {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
      if (isChecked)
      {
        PushAgent.getInstance(NotificationSwitchActivity.this).enable(null);
      } else
      {
        PushAgent.getInstance(NotificationSwitchActivity.this).disable(null);
      }
      PreferenceUtil.putPreference(NotificationSwitchActivity.this, PreferenceUtil.KEY_PUSH_SWITCH, isChecked);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int setLayoutById()
  {
    return R.layout.activity_notification_switch;
  }

  @Override
  public View setLayoutByView()
  {
    return null;
  }

  @Override
  public void initViews()
  {
    WalletTitleView titleView = (WalletTitleView)findViewById(R.id.title);
    titleView.setTitle("推送设置");
    titleView.setLeftClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        onBack();
      }
    });

    boolean pushEnabled = (boolean)PreferenceUtil.getPreference(this,
        PreferenceUtil.KEY_PUSH_SWITCH, true);

    if (pushEnabled)
    {
      PushAgent.getInstance(this).enable(null);
    } else
    {
      PushAgent.getInstance(this).disable(null);
    }

    // setChecked runs before the listener is attached, so restoring the saved state neither calls
    // PushAgent a second time nor rewrites the preference.
    cbSwitch = (CheckBox)findViewById(R.id.cb_switch);
    cbSwitch.setChecked(pushEnabled);
    cbSwitch.setOnCheckedChangeListener(listener);

  }


  @Override
  public void onClick(View v)
  {
    super.onClick(v);
  }

  @Override
  public void onBack()
  {
    finish();
  }

  @Override
  public void initData()
  {

  }

  @Override
  public void initPresenter()
  {

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
  }
}
