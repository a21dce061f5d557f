/*
 * Shows the payment result screen: the title bar gets the recharge title and a back action, the
 * unsuccessful-result fragment goes into the fg_content container, and the complete button closes
 * the screen. The layout is supplied by id, and the buttons' clicks go to onClick, which calls
 * finish.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.briletro.cqlp2p.R;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.fragment.PayResultSucFragment;
import com.ixtefen.view.fragment.PayResultUnSucFragment;

/**
 * 支付结果页(成功&失败)
 */
public class PayResultActivity extends BaseActivity
{
  private WalletTitleView mTitleView;
  private PayResultSucFragment fragSuc ;
  private PayResultUnSucFragment fragUnSec;

  /**
   * Uses an explicit intent with no extras, so the screen receives no result data from its caller.
   */
  public static void LaunchSelf(Context context)
  {
    Intent intent = new Intent();
    intent.setClass(context, PayResultActivity.class);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int setLayoutById()
  {
    return R.layout.activity_pay_result;
  }

  @Override
  public View setLayoutByView()
  {
    return null;
  }

  @Override
  public void initViews()
  {

    mTitleView = (WalletTitleView)findViewById(R.id.title);
    mTitleView.setTitle(getString(R.string.phone_recharge));
    mTitleView.setLeftClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The title bar's left button closes the screen, just as the complete button does.
        PayResultActivity.this.finish();
      }
    });

    //设置Fragment
    FragmentManager fragmentManager = getSupportFragmentManager();
    fragUnSec = new PayResultUnSucFragment();
    fragSuc = new PayResultSucFragment();
    // After the activity is recreated, the FragmentManager restores the earlier fragment, so this
    // check keeps a second copy from being added on top of it.
    if (fragmentManager.findFragmentById(R.id.fg_content) == null)
    {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.fg_content, fragUnSec);
      transaction.commit();
    }

    Button btnComplete = (Button)findViewById(R.id.btn_complete);
    // The activity itself is the listener, so taps on this button reach onClick below.
    btnComplete.setOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    // Only the complete button is handled here; any other view sharing this listener is ignored.
    if (v.getId() == R.id.btn_complete)
    {
      finish();
    }
  }

  @Override
  public void initData()
  {

  }

  @Override
  public void initPresenter()
  {

  }
}
