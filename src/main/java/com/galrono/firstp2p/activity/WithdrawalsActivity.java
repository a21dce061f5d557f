/*
 * Withdrawal screen: shows the bank card number, bank name, logo and available balance held in
 * MobileApplication, takes an amount from an EditText and posts it to payment/cashOut. A submit
 * click must first pass a ClickFilter check. initAll then rejects an empty amount with a toast,
 * and requestCashOut encodes the amount, adds the token from getGestureNo and sends the request
 * through RequestManager with a CashOutCallback and the activity's handler. The screen closes on
 * the back image, on a confirm dialog with tag 1001, or on an activity result for request 101 with
 * result 1001 that carries data.
 */
package com.galrono.firstp2p.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;
import com.galrono.firstp2p.common.CodecUtils;
import com.galrono.firstp2p.net.RequestManager;
import com.galrono.firstp2p.util.ActivityUtils;
import com.galrono.firstp2p.util.ActivityUtils.DialogCallback;
import com.galrono.firstp2p.util.ClickFilter;
import com.galrono.firstp2p.util.StringUtils;
import com.galrono.firstp2p.vo.AuthInfoVo;
import com.galrono.firstp2p.vo.RequestVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.briletro.cqlp2p.R;

import java.util.HashMap;

/**
 * 提现界面
 */
public class WithdrawalsActivity extends BaseActivity implements DialogCallback {

    private ImageView backImage;
    private TextView bankNumView;
    private TextView bankNameView;
    private TextView availableView;
    private EditText accountInput;
    private Button submitButton;
    int pendingCount = 0;
    private FragmentManager fragmentManager;

    private String bankNum;
    private String bankName;
    private String availableAmount;
    private String bankLogoUrl;
    private ImageView bankImage;
    /**
     * Encoded form of the amount from the last submit, set in requestCashOut; initAll uses a local
     * of the same name for the raw text.
     */
    private String amount;
    // 图片加载器
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in initEvents; the bank placeholder drawable is shown while loading, for an empty URI
     * and on failure.
     */
    public DisplayImageOptions displayOptions;


    @SuppressLint("ShowToast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.withdrawals_activity);
    }

    /* (non-Javadoc)
     * @see com.galrono.firstp2p.BaseActivity#initData()
     */
    @Override
    protected void initData() {
        String withdrawalsTitle = getString(R.string.withdrawals);
        TextView titleText = (TextView) this.findViewById(R.id.titleText);
        titleText.setText(withdrawalsTitle);
        backImage = (ImageView) findViewById(R.id.backImg);
        backImage.setVisibility(View.VISIBLE);
        bankNameView = (TextView) findViewById(R.id.withdrawals_bank_name);
        bankNumView = (TextView) findViewById(R.id.withdrawals_bank_num);
        availableView = (TextView) findViewById(R.id.withdrawals_available_account);
        accountInput = (EditText) findViewById(R.id.withdrawals_account);
        submitButton = (Button) findViewById(R.id.withdrawals_button);
        bankImage = (ImageView) findViewById(R.id.bank_imageview);
        accountInput.addTextChangedListener(new WithdrawAmountTextWatcher(this));
    }

    /* (non-Javadoc)
     * @see com.galrono.firstp2p.BaseActivity#initListeners()
     */
    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /* (non-Javadoc)
     * @see com.galrono.firstp2p.BaseActivity#handleClick(android.view.View)
     */
    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                finish();
                break;
            case R.id.withdrawals_button:
                // A submit goes on only when requestHelper.isFastClick() returns false, so taps
                // the filter flags send no second request.
                if (!requestHelper.isFastClick())
                    initAll();
                break;
            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see com.galrono.firstp2p.BaseActivity#initEvents()
     */
    @Override
    protected void initEvents() {
        bankNum = ((MobileApplication) getApplication()).getBankNo();
        // bankName is set only when getBank() is non-empty; otherwise it stays null when handed to
        // the name view.
        if(!StringUtils.isEmpty(((MobileApplication) getApplication()).getBank()))
            bankName = ((MobileApplication) getApplication()).getBank().toString();
        availableAmount = ((MobileApplication) getApplication()).getMoney();
        bankLogoUrl = ((MobileApplication) getApplication()).getBankIcon();
        bankNumView.setText(bankNum);
        bankNameView.setText(bankName);
        // The balance string is shown with 元 appended, e.g. 100.00 becomes 100.00元.
        availableView.setText(availableAmount + "元");
        // ImageLoader is a singleton, so it is initialised here with the default configuration
        // before the logo is displayed.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        displayOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.bank)
                        .showImageForEmptyUri(R.drawable.bank)
                        .showImageOnFail(R.drawable.bank)
                        .cacheInMemory(true)

                        .cacheOnDisc(true)
                        .considerExifParams(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
        // RGB_565 uses two bytes per pixel, and memory and disc caching let the logo be reused
        // without downloading it again.
        imageLoader.displayImage(bankLogoUrl.toString(), bankImage, displayOptions);// 显示图片
    }

    /**
     * 校验输入金额并提交
     */
    private void initAll() {
        String amount = accountInput.getEditableText().toString();
        // Only emptiness is checked before the request; e.g. an empty field shows the
        // input_withdrawals_num toast and sends nothing.
        if (!TextUtils.isEmpty(amount)) {
            requestCashOut(amount);
        } else {
            showToast(getString(R.string.input_withdrawals_num));
        }
    }


    /**
     * 提交提现请求
     */
    private void requestCashOut(String amount) {
        // 显示请等待提现dlg
        ActivityUtils.showLoading(getSelf(), backImage);
        String token = ((MobileApplication) getApplication()).getGestureNo();
        // The raw text goes through CodecUtils.encodeAmount, and that result is both kept in the
        // amount field and sent as money.
        this.amount = CodecUtils.encodeAmount(amount);
        RequestVo vo = new RequestVo();
        vo.setRequestUrl("payment/cashOut");
        vo.requestDataMap = new HashMap<>();
        vo.requestDataMap.put("token", token);
        vo.requestDataMap.put("money", this.amount);
        // Sent with type post, carrying the two keys token and money; vo.obj names AuthInfoVo as
        // the class for the response.
        vo.type = "post";
        vo.context = this;
        vo.obj = AuthInfoVo.class;
        // The activity is passed to CashOutCallback for both constructor parameters, and the reply
        // comes back through getHandler().
        RequestManager.request(vo, new CashOutCallback(this, this), getHandler());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold to close the screen; e.g. result 1001 for request 101
        // with null data does not finish. super is called in every case.
        if (resultCode == 1001 && requestCode == 101
                && null != data) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /* (non-Javadoc)
     * @see com.galrono.firstp2p.f.ActivityUtils.DialogCallback#onResult(int)
     */
    @Override
    public void onConfirmClick(int tag) {
        // Tag 1001 is the only one that closes the screen; other tags and every cancel click are
        // ignored.
        switch (tag) {
            case 1001:
                finish();
                break;

            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see com.galrono.firstp2p.f.ActivityUtils.DialogCallback#onCancel(int)
     */
    @Override
    public void onCancelClick(int tag) {

    }

    /**
     * One filter instance serves every submit click for the life of the activity; it is set at
     * construction, so it exists before handleClick runs.
     */
    public ClickFilter requestHelper = new ClickFilter();

}
