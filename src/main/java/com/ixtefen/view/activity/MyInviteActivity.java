/*
 * Static invitation screen: it inflates activity_my_invite, sets the title text and closes when
 * the title's left button is pressed, while initData and initPresenter do nothing.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.customviews.WalletTitleView;

public class MyInviteActivity extends BaseActivity
{
  private static final String mClassName = "MyInviteActivity";
  private Context mContext;
  private WalletTitleView mTitle;
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    mContext = this;
  }



  @Override
  public int setLayoutById()
  {
    return R.layout.activity_my_invite;
  }
  @Override
  public View setLayoutByView()
  {
    return null;
  }

  @Override
  public void initViews()
  {
    mTitle = (WalletTitleView)findViewById(R.id.title);
    mTitle.setTitle("我的邀请");
    mTitle.setLeftClickListener(new TitleLeftOnClickListener());
  }

  @Override
  public void initData()
  {

  }

  @Override
  public void initPresenter()
  {

  }

  /**
   * Attached to the title's left button in initViews, where it finishes the enclosing activity.
   */
  public class TitleLeftOnClickListener implements View.OnClickListener
  {
    @Override
    public void onClick(View v)
    {
      MyInviteActivity.this.finish();
    }
  }

}
