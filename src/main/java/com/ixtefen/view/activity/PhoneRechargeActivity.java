/*
 * Phone top-up form. initViews wires the contacts icon and the amount row to this activity's
 * onClick. It also builds a PopupMenu anchored to the amount row with the fixed amounts 10, 20, 30
 * and 40. Tapping the contacts icon starts the system contact picker with request code
 * PICK_CONTACT. onActivityResult then reads the chosen contact and looks up its first phone
 * number, putting the number into the phone field and the contact's name into the tip text.
 * Choosing an amount only toasts the selected string.
 */
package com.ixtefen.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.PopupMenu;
import com.ixtefen.view.customviews.WalletTitleView;

import java.util.ArrayList;

public class PhoneRechargeActivity extends BaseActivity implements PopupMenu.PopupMenuInterface
{
  private WalletTitleView mTitleView;
  private EditText editText;
  private TextView phoneTipText;
  private TextView priceText;
  private TextView couponText;

  private TextView amountText;
  private TextView couponUseText;
  private TextView locationTipText;

  /**
   * Request code shared by startActivityForResult in onClick and the matching case in
   * onActivityResult.
   */
  private final int PICK_CONTACT = 100;

  private ArrayList<String> accountsData;
  private PopupMenu accountsMenu;

  public static void LaunchSelf(Context context)
  {
    Intent intent = new Intent();
    intent.setClass(context, PhoneRechargeActivity.class);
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
    return R.layout.activity_phone_recharge_layout;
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
        PhoneRechargeActivity.this.finish();
      }
    });

    editText = (EditText)findViewById(R.id.et_phone_num);
    phoneTipText = (TextView)findViewById(R.id.tv_phone_tip_text);

    //联系人选择
    ImageView contactsButton = (ImageView)findViewById(R.id.iv_contacts);
    contactsButton.setOnClickListener(this);

    //地址提示
    locationTipText = (TextView)findViewById(R.id.iv_location);

    //金额相关
    RelativeLayout amountField = (RelativeLayout)findViewById(R.id.rl_amount_field);
    amountField.setOnClickListener(this);
    amountText = (TextView)findViewById(R.id.tv_amount_text);
    priceText = (TextView)findViewById(R.id.tv_price_text);

    //代金券相关
    RelativeLayout counponField = (RelativeLayout)findViewById(R.id.rl_coupon_field);
    counponField.setOnClickListener(this);
    couponText = (TextView)findViewById(R.id.tv_coupon_text);
    couponUseText = (TextView)findViewById(R.id.tv_coupon_use_text);


    // The menu is anchored to the amount row, and because this activity is the observer it
    // receives item clicks through onPopupMenuItemClick.
    accountsMenu = new PopupMenu(this, amountField);
    accountsMenu.setObserver(this);
    accountsMenu.setPosOffset(0, 0);
    // Each entry's index in accountsData is the position reported back to onPopupMenuItemClick, so
    // the list order and the menu order must match.
    accountsData = new ArrayList<>();
    accountsData.add("10");
    accountsData.add("20");
    accountsData.add("30");
    accountsData.add("40");
    accountsMenu.setMenuData(accountsData);
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      // Opens the system picker over all contacts, and the selected contact's URI comes back in
      // onActivityResult.
      case R.id.iv_contacts:
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, PICK_CONTACT);
        break;

      case R.id.btn_pay:

        break;

      case R.id.rl_amount_field:
        accountsMenu.ShowWidgetAsDropDown(true);
        break;

      default:
        break;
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

  @Override
  public void onPopupMenuItemClick(AdapterView<?> parent, View view, int position,
      long id)
  {
    // The bounds check keeps a stray position from indexing outside accountsData; for example,
    // position 2 toasts "30".
    if (position >= 0 && position < accountsData.size())
    {
      String account = accountsData.get(position);
      Toast.makeText(this, account, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode)
    {
      case PICK_CONTACT:
        // A cancelled pick, meaning any result other than RESULT_OK, leaves the fields untouched.
        if (resultCode == Activity.RESULT_OK)
        {
          Uri contactData = data.getData();
          // loadInBackground is called directly, so the contact query runs synchronously on the
          // calling thread instead of through a loader callback.
          Cursor cursor = new CursorLoader(this, contactData, null, null, null,
              null).loadInBackground();
          if (cursor != null)
          {
            // Only the first row of the picked contact is read, and its display name,
            // has-phone-number flag and row id are all looked up by column name.
            if (cursor.moveToFirst())
            {
              String name = cursor
                  .getString(cursor
                      .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
              String hasNumber = cursor
                  .getString(cursor
                      .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
              String id = cursor.getString(cursor
                  .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
              String num;
              // The flag column holds "1" when the contact has at least one number; any other
              // value skips the phone lookup and leaves the form unchanged.
              if (Boolean.parseBoolean(hasNumber.equalsIgnoreCase("1") ? "true" : "false"))
              {
                // Phone rows are matched where CONTACT_ID equals the picked contact's id. Only the
                // first row returned is used, so a contact with both a mobile and a work number
                // fills in whichever the query yields first.
                Cursor numbers = getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id},
                        null);

                if (numbers.moveToNext())
                {
                  num = numbers
                      .getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                  editText.setText(num);
                  phoneTipText.setText(name);
                }
                numbers.close();
              }
            }

            cursor.close();
          }
        }
        break;

      default:
        break;
    }
  }

  /**
   * Passes the phone field's text exactly as typed, without trimming, to
   * CommonUtil.checkPhoneLocation.
   */
  private void checkPhoneNumLocation()
  {
    String phoneNum = editText.getText().toString();
    CommonUtil.checkPhoneLocation(phoneNum);
  }
}
