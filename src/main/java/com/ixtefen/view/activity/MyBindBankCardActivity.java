/*
 * Shows one bound bank card. initData reads the card number, bank name and bank short name from
 * the launching Intent. It resolves the bank's icon through CommonUtil.getBankIconRes and fills
 * the icon, name and masked-number views that initViews looked up. The title's left button closes
 * the screen. The customer-service text shows the service hours as a toast and opens the phone
 * dialer with the service number filled in.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;

public class MyBindBankCardActivity extends BaseActivity
{

  private static final String mClassName = "MyBindBankCardActivity";
  Context mContext;
  private WalletTitleView mTitle;
  private ImageView mIvBankIcon;
  private TextView mTvBankName;
  private TextView mTvBankNum;

  //相关的页面信息数据
  private String mBankNum;
  private String mBankName;
  private String mBankShortName;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LogUtil.log("oncreat（）");
  }


  @Override
  public int setLayoutById()
  {
    // mContext is assigned here rather than in onCreate, and both initData and the
    // customer-service click handler read it.
    mContext = this;
    return R.layout.activity_my_bank_card;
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
    mIvBankIcon = (ImageView)findViewById(R.id.im_my_bank_card_icon);
    mTvBankName = (TextView)findViewById(R.id.tv_my_bank_card_name);
    mTvBankNum = (TextView)findViewById(R.id.tv_my_bank_card_num);
    mTitle.setTitle(getString(R.string.my_bank_card_title));
    mTitle.setLeftClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        finish();
      }
    });
    TextView tvCustomServer = (TextView)findViewById(R.id.tv_customer_service);
    tvCustomServer.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        CommonUtil.showToast(mContext, getString(R.string.service_time));
        Uri uri = Uri.parse("tel:" + getString(R.string.customer_service));
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
      }
    });
  }

  @Override
  public void initData()
  {
    Intent intent = getIntent();
    if (intent != null)
    {
      //获取需要绑定的银行卡信息【卡号、银行名称、银行标号】
      mBankNum = intent.getStringExtra("bank_card_no");
      mBankName = intent.getStringExtra("bank_name");
      mBankShortName = intent.getStringExtra("bank_short_name");
    }
    else
    {
      LogUtil.log("MyBindBankCardActivity--intent is null!");
    }

    //获取到相应的drawable ID
    int drawableid = CommonUtil.getBankIconRes(mContext, mBankShortName);
    LogUtil.log("MyBindBankCardActivity--drawableid:" + drawableid);
    // A result of 0 means no icon resource was found, so the image view keeps its layout's default
    // background.
    if (drawableid != 0)
    {
      //根据ID 查找到对应的drawable
      Drawable drawable = getResources().getDrawable(drawableid);
      mIvBankIcon.setBackgroundDrawable(drawable);
    }

    mTvBankName.setText(mBankName);

    String bankNum = mBankNum;
    // Numbers longer than 10 characters keep their first 4 and last 4 characters, and the middle
    // is replaced by " **** **** ". For example, "6222021234567890123" becomes "6222 **** ****
    // 0123". Numbers of 10 characters or fewer are shown unchanged.
    if (bankNum.length() > 10)
    {
      mBankNum = bankNum.replace(bankNum.subSequence(4, bankNum.length() - 4),
          " **** **** ");
    }
    mTvBankNum.setText(mBankNum);
  }

  @Override
  public void initPresenter()
  {

  }

  /**
   * Finishes the enclosing activity when clicked; initViews gives the title its own anonymous
   * listener instead.
   */
  public class TitleLeftOnClickListener implements View.OnClickListener
  {

    @Override
    public void onClick(View v)
    {
      MyBindBankCardActivity.this.finish();
    }
  }

}
