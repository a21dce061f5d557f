/*
 * Recharge screen: the user types an amount or taps one of six preset tiles, and the amount is
 * sent to BankDepositPresenter. On success the presenter's result is posted as a form to the
 * server address it returns, in a web view, and this screen closes. The shared field mMoney
 * carries the amount between the text watcher, the intent extras, the click handler, the
 * authentication result and the success page. initData shows the bound bank card and asks
 * RechargeModel for that bank's limit tips, but only when the application reports a card with
 * complete details. setLayoutById stores the context that initPresenter and the limit fetch use
 * later, so it must run before them.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.AccountBean;
import com.ixtefen.bean.BankDepositAuth;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.RechargeLimitBean;
import com.ixtefen.bean.UserBean;
import com.ixtefen.model.RechargeModel;
import com.ixtefen.presenter.BankDepositPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.RechargeUtil;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.fragment.WealthFragment;
import com.ixtefen.view.interfaces.IBankDepositView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, RechargeUtil.RechargeListener, IBankDepositView {
    private final static String mClassName = "RechargeActivity";
    private Button mBtNext;// 下一步按钮
    /**
     * Amount shared by all recharge paths; it is set from the intent, from non-empty typed text,
     * from a preset tile's tag, or when the next button is pressed.
     */
    String mMoney;// 输入的金额
    private ImageView mImBankIcon;// 银行卡图标
    private WalletTitleView mTitle;
    private RelativeLayout mLayBankInfo;// 银行卡信息
    ImageView mIvClose;// 清空金额
    private Context mContext;
    private String mToken;
    /**
     * Holds the full card number from the user bean, then only its last four digits once initData
     * trims it.
     */
    private String mBankCardNo;
    private String mBankName;
    private String mBankShortName;
    private TextView mTvBankNameAndNum;
    EditText mEtMoney;// 输入的 充值金额
    TextView mTextV_overfull_tip;// 充值限额提示
    private BankDepositPresenter mBankDepositPresenter;
    /**
     * Request code compared in onActivityResult to recognise a finished authentication.
     */
    private static int REQUESTCODE_AUTH = 1;

    @Override
    public int setLayoutById() {
        // Stored here so that initPresenter and the limit fetch in initData have a context.
        mContext = this;
        return R.layout.activity_recharge;
    }

    @Override
    public void initViews() {
        mLayBankInfo = (RelativeLayout) findViewById(R.id.lay_recharge_bank);
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mImBankIcon = (ImageView) findViewById(R.id.im_recharge_bank_icon);
        mTvBankNameAndNum = (TextView) findViewById(R.id.tv_recharge_bank_name_and_num);
        mEtMoney = (EditText) findViewById(R.id.et_recharge_money);
        mIvClose = (ImageView) findViewById(R.id.iv_clear);
        mBtNext = (Button) findViewById(R.id.bt_recharge_next_step);
        // 1.点击返回上一级
        // 2.充值记录
        mTitle.setTitle(getString(R.string.recharge_title));
        mTitle.setLeftClickListener(new TitleLeftOnClickListener());
        // The right title action opens the recharge record page in a web view; the left action
        // only closes this screen.
        mTitle.setRightClickListener(new TitleRightOnClickListener(), "充值记录");
        //快捷充值 超过金额提示
        mTextV_overfull_tip = (TextView) findViewById(R.id.TextV_overfull_tip);
        // Enables the next button and shows the clear icon only while the space-stripped text is
        // non-empty, and keeps at most two decimal places.
        mEtMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String money = getData(mEtMoney);
                if (!CommonUtil.isEmpty(money) && money.length() > 0) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }
                // 金额不为空显示清空图标
                if (!CommonUtil.isEmpty(money)) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field leaves mMoney at its previous value instead of clearing it.
                String money = getData(mEtMoney);
                if (!CommonUtil.isEmpty(money)) {
                    mMoney = money;
                }
                // 得到输入过程中的数字
                String str = s.toString();
                int dotIndex = str.indexOf(".");
                // 没有小数点时不处理
                if (dotIndex < 0) {
                    return;
                }
                // Trims a third decimal: for "12.345" the dot is at index 2 and 6-2-1=3 digits
                // follow it, so delete(5,6) removes the 5 and leaves "12.34". A leading dot with
                // at most two digits after it, as in ".5", is deleted instead, giving "5".
                if (str.length() - dotIndex - 1 > 2) {
                    // 小数点后超过两位时，删除第三位小数
                    s.delete(dotIndex + 2 + 1, dotIndex + 3 + 1);
                } else if (dotIndex == 0) {// 第一个字符输入是“.”的情况
                    // 删除左边第一个字符
                    s.delete(dotIndex, dotIndex + 1);
                }
            }
        });
        // The clear icon shows only while the field has focus and contains text; losing focus
        // always hides it.
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //获取焦点
                if (hasFocus) {
                    // 金额不为空显示清空图标
                    if (!CommonUtil.isEmpty(mEtMoney.getText().toString())) {
                        mIvClose.setVisibility(View.VISIBLE);
                    } else {
                        mIvClose.setVisibility(View.GONE);
                    }
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }
        });
        // 点击页面不同位置事件
        mBtNext.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // The six preset tiles share one handler, and each tile's tag holds the amount it
        // recharges.
        findViewById(R.id.layout_quick_recharge0).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge1).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge2).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge3).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge4).setOnClickListener(this);
        findViewById(R.id.layout_quick_recharge5).setOnClickListener(this);

        // 默认按钮状态
        setNextBtnState(false);
    }

    @Override
    public void initPresenter() {
        // This activity is passed to the presenter as its view argument, together with the context
        // stored earlier.
        mBankDepositPresenter = new BankDepositPresenter(mContext, this);
    }

    @Override
    public void initData() {
        // Reads the token and a preset amount from the launching intent. A preset amount is
        // written into the field, which runs the text watcher and so enables the next button.
        Intent intent = getIntent();
        if (intent != null) {
            mToken = intent.getStringExtra("token");
            mMoney = intent.getStringExtra("money");
        } else {
            LogUtil.log("RechargeActivity--intent is null!");
        }
        if (!CommonUtil.isEmpty(mMoney)) {
            mEtMoney.setText(mMoney);
        }
        // The card row is shown only when the application says a card exists and the user, the
        // account, the card number, the bank name, the short name and the available balance are
        // all non-empty. Otherwise the row stays hidden and no limit is fetched.
        if (((IxteFenApplication) getApplication()).hasBankCard()) {
            UserBean user = ((IxteFenApplication) getApplication()).getUserBean();
            AccountBean account = ((IxteFenApplication) getApplication()).getAccount();
            if (user != null && account != null && user.bank != null && !CommonUtil.isEmpty(user.bank.bank_card_no) && !CommonUtil.isEmpty(user.bank.bank_name) && !CommonUtil.isEmpty(user.bank.bank_short_name) && !CommonUtil.isEmpty(account.use_money)) {
                //用户已添加银行卡
                mLayBankInfo.setVisibility(View.VISIBLE);
                mBankCardNo = user.bank.bank_card_no;
                mBankName = user.bank.bank_name;
                mBankShortName = user.bank.bank_short_name;
                // 银行图标
                int drawableid = CommonUtil.getBankIconResId(mContext, mBankShortName);
                LogUtil.log("RechargeActivity--drawableid:" + drawableid);
                if (drawableid != 0) {
                    Drawable drawable = mContext.getResources().getDrawable(drawableid);
                    mImBankIcon.setBackgroundDrawable(drawable);
                }

                // Keeps only the last four digits, e.g. a number ending in 7890 becomes "7890" and
                // is shown as the bank name plus "(尾号7890)". Numbers of four digits or fewer are
                // shown whole.
                if (!CommonUtil.isEmpty(mBankCardNo) && mBankCardNo.length() > 4) {
                    mBankCardNo = mBankCardNo.subSequence(mBankCardNo.length() - 4, mBankCardNo.length()) + "";
                }
                mTvBankNameAndNum.setText(mBankName + "(尾号" + mBankCardNo + ")");

                //获取快捷充值信息及限额
                (new RechargeModel()).fetchRechargeLimit(mContext, mToken, user.bank.bank_short_name, new RechargeModel.RechargeListener() {
                    @Override
                    public <T> void onSuccess(T mData) {
                        // Kept in the field rechargeLimitBean; a null result leaves the tip
                        // hidden.
                        rechargeLimitBean = (RechargeLimitBean) mData;
                        if (rechargeLimitBean == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(rechargeLimitBean.tips)) {
                            mTextV_overfull_tip.setText(rechargeLimitBean.tips);
                            mTextV_overfull_tip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public <T> void onFail(T mData) {
                    }
                });
            } else {
                //银行卡信息不全，隐藏银行卡信息
                mLayBankInfo.setVisibility(View.GONE);
            }
        } else {
            //用户未添加银行卡
            mLayBankInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // When the screen started with REQUESTCODE_AUTH returns RESULT_OK, the stored token and
        // mMoney go to RechargeUtil, with this activity as the listener.
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_AUTH) {//鉴权成功
            // 鉴权成功后发起充值
            RechargeUtil.recharge(mContext, mToken, mMoney, this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_recharge_next_step:
                // Checks run in order: empty, below 1, then at or above 1000000000. For example
                // "0.5" stops at the minimum check and "1000000000" at the upper check, while "1"
                // passes and is sent.
                mMoney = getData(mEtMoney);
                if (CommonUtil.isEmpty(mMoney)) {
                    CommonUtil.showToast(this, "充值金额不能为空");
                    return;
                }
                if (Float.parseFloat(mMoney) < 1) {
                    CommonUtil.showToast(this, "充值金额最低1元");
                    return;
                }
                if (Double.parseDouble(mMoney) >= 1000000000) {
                    CommonUtil.showToast(this, "超出充值限额，请重新输入金额");
                    return;
                }
                recharge();
                break;
            case R.id.iv_clear:
                mEtMoney.setText("");
                break;
            case R.id.layout_quick_recharge0:
            case R.id.layout_quick_recharge1:
            case R.id.layout_quick_recharge2:
            case R.id.layout_quick_recharge3:
            case R.id.layout_quick_recharge4:
            case R.id.layout_quick_recharge5:
                // Preset tiles do not go through the checks above: the tag string becomes mMoney
                // and is sent at once, and then an analytics event for that tile is logged.
                String tag = (String) v.getTag();
                mMoney = tag;
                recharge();
                switch (v.getId()) {
                    case R.id.layout_quick_recharge0:
                        MobclickAgent.onEvent(this, "cz00001");
                        break;
                    case R.id.layout_quick_recharge1:
                        MobclickAgent.onEvent(this, "cz00002");
                        break;
                    case R.id.layout_quick_recharge2:
                        MobclickAgent.onEvent(this, "cz00003");
                        break;
                    case R.id.layout_quick_recharge3:
                        MobclickAgent.onEvent(this, "cz00004");
                        break;
                    case R.id.layout_quick_recharge4:
                        MobclickAgent.onEvent(this, "cz00005");
                        break;
                    case R.id.layout_quick_recharge5:
                        MobclickAgent.onEvent(this, "cz00006");
                        break;
                }
                break;
        }
    }

    private void recharge() {
        // Needs initPresenter to have run first, because the presenter field is only assigned
        // there.
        mBankDepositPresenter.recharge(mMoney);
    }

    @Override
    public <T> void rechargeSuccess(T mData) {
        // A "from" extra of 0 or 1 returns RESULT_OK to the caller and closes the screen. A
        // missing extra reads as -1 and, like any other value, opens the success page with the
        // amount before closing.
        int intExtra = getIntent().getIntExtra("from", -1);
        if (intExtra == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (intExtra == 1) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(mContext, RechargeSucceseActivity.class);
            intent.putExtra("money", mMoney);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public <T> void bankDepositRechargeSuccess(T data) {
        // A null result does nothing; otherwise the wealth fragment is refreshed before the
        // response is checked.
        if (data == null) {
            return;
        }
        //刷新财富界面
        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
        BankDepositAuth bankDepositAuth = (BankDepositAuth) data;
        // Builds a form body of five URL-encoded UTF-8 fields in a fixed order and posts it to the
        // trimmed server address in a web view, then closes this screen. If server is empty or
        // params is null, the screen stays open.
        if (!TextUtils.isEmpty(bankDepositAuth.server) && bankDepositAuth.params != null) {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                stringBuffer.append("serviceName=" + URLEncoder.encode(bankDepositAuth.params.serviceName, "utf-8"));
                stringBuffer.append("&platformNo=" + URLEncoder.encode(bankDepositAuth.params.platformNo, "utf-8"));
                stringBuffer.append("&keySerial=" + URLEncoder.encode(bankDepositAuth.params.keySerial, "utf-8"));
                stringBuffer.append("&reqData=" + URLEncoder.encode(bankDepositAuth.params.reqData, "utf-8"));
                stringBuffer.append("&sign=" + URLEncoder.encode(bankDepositAuth.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a standard charset in Java, so this branch is not expected to run; if
                // it did, nothing would be launched and the screen would stay open.
                return;
            }
            WebViewActivity.LaunchSelf(this, bankDepositAuth.server.trim(), "", "post", stringBuffer.toString(), false);
            finish();
        }
    }

    @Override
    public <T> void bankDepositRechargeFail(T data) {
        // Shows the server's error message as a toast only when it is non-empty; a null result is
        // ignored.
        if (data == null) {
            return;
        }
        BaseBean baseBean = (BaseBean) data;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    /**
     * Sets enabled and clickable together, and returns silently if the button has not been bound
     * yet.
     */
    final void setNextBtnState(boolean isEnable) {
        if (mBtNext == null)
            return;
        mBtNext.setEnabled(isEnable);
        mBtNext.setClickable(isEnable);
    }

    /**
     * Failures reported by RechargeUtil leave the screen unchanged.
     */
    @Override
    public <T> void rechargeFail(T mData, Integer resultCode) {
    }

    public String getData(EditText edit) {
        // Removes only plain spaces, so "1 000" becomes "1000"; other whitespace is kept.
        String s = edit.getText().toString();
        // 金额去掉空格
        String noSpace = s.replaceAll(" ", "");
        return noSpace;
    }

    /**
     * 充值记录
     */
    public class TitleRightOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // The record page address is the H5 host followed by "/recharge/records".
            StringBuilder builder = new StringBuilder();
            builder.append(ApiUrls.getH5Host());
            builder.append("/recharge/records");
            String urlrecharge = builder.toString();
            WebViewActivity.LaunchSelf(RechargeActivity.this, urlrecharge, "");

        }
    }

    /**
     * 返回上一级
     */
    public class TitleLeftOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            RechargeActivity.this.finish();
        }
    }

    /**
     * Last limit response from the fetch in initData; only its tips are read on this screen.
     */
    RechargeLimitBean rechargeLimitBean;


    /**
     * The authentication callbacks of IBankDepositView are left empty on this screen.
     */
    @Override
    public <T> void authSuccess(T mData) {

    }

    @Override
    public <T> void authFail(T mData) {

    }

    @Override
    public <T> void noPawdAuthSuccess(T mData) {

    }

    @Override
    public <T> void noPawdAuthFail(T mData) {

    }

    @Override
    public View setLayoutByView() {
        return null;
    }
}
