/*
 * Collects a bank-card recharge amount and sends it to the presenter as a type-2 recharge request.
 * The amount is either typed into the money field or taken from the tag of one of six quick-amount
 * tiles. onCreateView inflates the layout, prefills the amount from the arguments and wires the
 * watcher, focus and click listeners. onViewCreated then creates the presenter and, when the
 * application holds complete card and account data, shows the card's bank name and last four
 * digits. On success the returned parameters become a URL-encoded form posted to the returned
 * server in a web view, and the hosting activity is finished.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixtefen.presenter.BankDepositPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.interfaces.IBankDepositView;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 银行卡充值
 */
public class RechargeNormalFragment extends BaseFragment implements View.OnClickListener, IBankDepositView {
    private BankDepositPresenter mBankDepositPresenter;
    private RechargeLimitBean rechargeLimitBean;
    private String Tag = "RechargeNormalFragment";
    private Activity mActivity;
    private View mWholeView;
    private Button mBtNext;
    //充值金额输入框
    EditText mEtMoney;
    /**
     * The amount recharge sends. It is set from the money argument, from each non-empty edit of
     * the field, or from a quick tile's tag; clearing the field does not reset it.
     */
    String mMoney;
    private RelativeLayout mLayBankInfo;
    private ImageView mImBankIcon;
    private TextView mTvBankNameAndNum;
    /**
     * Holds the full card number at first, then only its last four digits once initData has
     * shortened it.
     */
    private String mBankCardNo;
    private String mBankName;
    private String mBankShortName;
    private String mToken;
    private TextView mTextV_overfull_tip;
    ImageView mIvClose;

    @Override
    public String getFragmentName() {
        return Tag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWholeView = View.inflate(mActivity, R.layout.fragment_recharge_normal_layout, null);
        mLayBankInfo = (RelativeLayout) mWholeView.findViewById(R.id.lay_recharge_bank);
        mImBankIcon = (ImageView) mWholeView.findViewById(R.id.im_recharge_bank_icon);
        mTvBankNameAndNum = (TextView) mWholeView.findViewById(R.id.tv_recharge_bank_name_and_num);
        mEtMoney = (EditText) mWholeView.findViewById(R.id.et_recharge_money);
        mIvClose = (ImageView) mWholeView.findViewById(R.id.iv_clear);
        mBtNext = (Button) mWholeView.findViewById(R.id.bt_recharge_next_step);
        mTextV_overfull_tip = (TextView) mWholeView.findViewById(R.id.TextV_overfull_tip);
        mTextV_overfull_tip.setVisibility(View.VISIBLE);
        mTextV_overfull_tip.setText(getResources().getString(R.string.recharge_normal_tip));
        // Arguments are optional; without them mToken and mMoney stay null and the field starts
        // empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mToken = bundle.getString("token");
            mMoney = bundle.getString("money");
        } else {
            LogUtil.log(Tag + "--intent is null!");
        }
        // The text is set before the watcher below is attached, so this prefill does not run the
        // watcher or show the clear icon.
        if (!CommonUtil.isEmpty(mMoney)) {
            mEtMoney.setText(mMoney);
        }
        mEtMoney.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // getData strips spaces before the check, so a field holding only spaces counts as
                // empty and disables Next.
                String money = getData(mEtMoney);
                if (!CommonUtil.isEmpty(money) && money.length() > 0) {
                    setNextBtnState(true);
                } else {
                    setNextBtnState(false);
                }

                if (!CommonUtil.isEmpty(money)) {
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    mIvClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String money = getData(mEtMoney);
                if (!CommonUtil.isEmpty(money)) {
                    mMoney = money;
                }
                // mMoney is stored before the trimming below. The delete re-runs this watcher on
                // the shortened text, which then stores the trimmed value. A leading dot is
                // dropped, so .5 becomes 5.
                String temp = s.toString();
                // 获取小数点的位置
                int posDot = temp.indexOf(".");
                // 没有小数点
                if (posDot < 0) {
                    return;
                }
                // 小数点后超过两位，不符合要求
                if (temp.length() - posDot - 1 > 2) {
                    // With 12.345 the dot is at index 2 and 6-2-1 = 3 digits follow, so the
                    // character at index 5 is removed, leaving 12.34.
                    s.delete(posDot + 3, posDot + 4);
                } else if (posDot == 0) {
                    // 不允许首先输入小数点
                    s.delete(posDot, posDot + 1);
                }
            }
        });
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field is focused and non-empty; losing focus
                // always hides it.
                if (hasFocus) {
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
        mBtNext.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        // Each tile's amount comes from its view tag; onClick casts that tag to String and submits
        // it without the range checks that Next applies.
        mWholeView.findViewById(R.id.layout_quick_recharge0).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge1).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge2).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge3).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge4).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge5).setOnClickListener(this);
        // setText ran before the watcher was attached, so Next is enabled here from the current
        // field content.
        setNextBtnState(!CommonUtil.isEmpty(getData(mEtMoney)));
        return mWholeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is passed as the view, so the presenter reports results through the
        // IBankDepositView callbacks below.
        mBankDepositPresenter = new BankDepositPresenter(mActivity, this);
        initData();
    }

    public void initData() {
        if (((IxteFenApplication) mActivity.getApplication()).hasBankCard()) {
            UserBean user = ((IxteFenApplication) mActivity.getApplication()).getUserBean();
            AccountBean account = ((IxteFenApplication) mActivity.getApplication()).getAccount();
            // The card row shows only when user, account, card number, bank name, short name and
            // usable balance are all present and non-empty; any gap hides it, the same as having
            // no card.
            if (user != null && account != null && user.bank != null && !CommonUtil.isEmpty(user.bank.bank_card_no) && !CommonUtil.isEmpty(user.bank.bank_name) && !CommonUtil.isEmpty(user.bank.bank_short_name) && !CommonUtil.isEmpty(account.use_money)) {
                mLayBankInfo.setVisibility(View.VISIBLE);
                mBankCardNo = user.bank.bank_card_no;
                mBankName = user.bank.bank_name;
                mBankShortName = user.bank.bank_short_name;
                int bankIconId = CommonUtil.getBankIconId(mActivity, mBankShortName);
                LogUtil.log(Tag + "--drawableid:" + bankIconId);
                // A 0 from getBankIconId leaves the icon view's default background in place.
                if (bankIconId != 0) {
                    Drawable drawable = mActivity.getResources().getDrawable(bankIconId);
                    mImBankIcon.setBackgroundDrawable(drawable);
                }

                // Keeps the last four characters, so 1234567890123456 becomes 3456; numbers of
                // four or fewer characters are shown whole.
                if (!CommonUtil.isEmpty(mBankCardNo) && mBankCardNo.length() > 4) {
                    mBankCardNo = "" + mBankCardNo.subSequence(mBankCardNo.length() - 4, mBankCardNo.length());
                }
                mTvBankNameAndNum.setText(mBankName + "(尾号" + mBankCardNo + ")");
            } else {
                mLayBankInfo.setVisibility(View.GONE);
            }
        } else {
            mLayBankInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                mEtMoney.setText("");
                break;
            case R.id.layout_quick_recharge0: {
                // Quick tiles submit at once, and each records its own analytics event after the
                // request has been started.
                mMoney = (String) v.getTag();
                recharge();
                MobclickAgent.onEvent(mActivity, "cz00001");
                break;
            }
            case R.id.layout_quick_recharge1: {
                mMoney = (String) v.getTag();
                recharge();
                MobclickAgent.onEvent(mActivity, "cz00002");
                break;
            }
            case R.id.layout_quick_recharge2: {
                mMoney = (String) v.getTag();
                recharge();
                MobclickAgent.onEvent(mActivity, "cz00003");
                break;
            }
            case R.id.layout_quick_recharge3: {
                mMoney = (String) v.getTag();
                recharge();
                MobclickAgent.onEvent(mActivity, "cz00004");
                break;
            }
            case R.id.layout_quick_recharge4: {
                mMoney = (String) v.getTag();
                recharge();
                MobclickAgent.onEvent(mActivity, "cz00005");
                break;
            }
            case R.id.layout_quick_recharge5: {
                mMoney = (String) v.getTag();
                recharge();
                MobclickAgent.onEvent(mActivity, "cz00006");
                break;
            }
            case R.id.bt_recharge_next_step: {
                // The checks read mMoney, not the field, and run in order: empty, below 1, then
                // 1E09 or more. For example 0.5 stops at the second check and 1000000000 at the
                // third.
                if (CommonUtil.isEmpty(mMoney)) {
                    CommonUtil.showToast(mActivity, "充值金额不能为空");
                    return;
                } else if (Float.parseFloat(mMoney) < 1) {
                    CommonUtil.showToast(mActivity, "充值金额最低1元");
                    return;
                } else if (Double.parseDouble(mMoney) >= 1E09) {
                    CommonUtil.showToast(mActivity, "超出充值限额，请重新输入金额");
                    return;
                }
                recharge();
            }
            break;
        }
    }

    /**
     * 充值请求接口
     */
    private void recharge() {
        // The result arrives later in bankDepositRechargeSuccess or bankDepositRechargeFail.
        mBankDepositPresenter.rechargeWithType(mMoney, 2);
    }

    /**
     * Required by IBankDepositView; recharge on this screen relies only on the deposit callbacks.
     */
    @Override
    public <T> void authSuccess(T data) {
        //do nothing
    }

    @Override
    public <T> void authFail(T data) {
        //do nothing
    }

    @Override
    public <T> void noPawdAuthSuccess(T data) {
        //do nothing
    }

    @Override
    public <T> void noPawdAuthFail(T data) {
        //do nothing
    }

    @Override
    public <T> void bankDepositRechargeSuccess(T data) {
        // Null data is ignored. Otherwise the wealth page is refreshed before the redirect is
        // attempted, so that refresh also happens when server or params are missing.
        if (data == null) {
            return;
        }
        //刷新账户信息接口
        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
        BankDepositAuth packman = (BankDepositAuth) data;
        if (!TextUtils.isEmpty(packman.server) && packman.params != null) {
            // Builds a form body of five fields in a fixed order, each value UTF-8 URL-encoded; if
            // encoding throws, nothing is launched and the activity stays open.
            StringBuffer params = new StringBuffer();
            try {
                params.append("serviceName=")
                        .append(URLEncoder.encode(packman.params.serviceName, "utf-8"));
                params.append("&platformNo=")
                        .append(URLEncoder.encode(packman.params.platformNo, "utf-8"));
                params.append("&keySerial=")
                        .append(URLEncoder.encode(packman.params.keySerial, "utf-8"));
                params.append("&reqData=")
                        .append(URLEncoder.encode(packman.params.reqData, "utf-8"));
                params.append("&sign=")
                        .append(URLEncoder.encode(packman.params.sign, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                return;
            }

            // The trimmed server address receives the body by POST, and the hosting activity is
            // finished right after the launch, so leaving the web page does not return to this
            // form.
            WebViewActivity.LaunchSelf(mActivity, packman.server.trim(),
                    "", "post", params.toString(), false);
            mActivity.finish();
        }
    }

    @Override
    public <T> void bankDepositRechargeFail(T data) {
        if (data == null) {
            return;
        }
        // Only a non-empty error message is shown; otherwise the failure produces no feedback.
        BaseBean fail = (BaseBean) data;
        if (!TextUtils.isEmpty(fail.getRespErrorMsg())) {
            CommonUtil.showToast(mActivity, fail.getRespErrorMsg());
        }
    }

    /**
     * Enabled and clickable always change together; the null check covers calls made before
     * onCreateView has found the button.
     */
    final void setNextBtnState(boolean clickable) {
        if (mBtNext == null) {
            return;
        }
        mBtNext.setEnabled(clickable);
        mBtNext.setClickable(clickable);
    }


    /**
     * Removes every plain space but no other whitespace, so "1 000" becomes "1000".
     */
    public String getData(EditText editText) {
        String money = editText.getText().toString();
        money = money.replaceAll(" ", "");
        return money;
    }
}
