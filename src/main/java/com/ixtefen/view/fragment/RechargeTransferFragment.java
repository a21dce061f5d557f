/*
 * Lets the user type or pick a recharge amount, shows the linked bank card, and sends the amount
 * to BankDepositPresenter. On success it turns the server reply into a form-encoded POST body and
 * opens it in WebViewActivity. The amount lives in mMoney, which is written by the fragment
 * arguments, the launching intent, the text watcher and the quick-amount tiles, and read by
 * recharge(). Views are bound in onCreateView; onViewCreated then creates the presenter and runs
 * initData, so intent extras are applied after the arguments. Results arrive through the
 * IBankDepositView callbacks, and only the recharge success and failure callbacks act on them.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Intent;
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

public class RechargeTransferFragment extends BaseFragment implements View.OnClickListener, IBankDepositView {
    private String Tag;
    private Activity mActivity;
    private View    mWholeView;

    private BankDepositPresenter mBankDepositPresenter;
    private RelativeLayout       mLayBankInfo;
    private ImageView            mImBankIcon;
    private TextView             mTvBankNameAndNum;
    private String               mBankCardNo;
    private String               mBankName;
    private String               mBankShortName;
    private Button               mBtNext;
    EditText             mEtMoney;
    ImageView mIvClose;
    private TextView mTextV_overfull_tip;


    /**
     * Amount to submit, kept as text and parsed only when the next button is checked, so it holds
     * whatever string the field, the intent or a quick tile last stored.
     */
    String               mMoney;
    private String       mToken;
    @Override
    public String getFragmentName() {
        return Tag;
    }
    private RechargeLimitBean rechargeLimitBean;

    public RechargeTransferFragment() {
        Tag = RechargeTransferFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onAttach(Activity mActivity) {
        super.onAttach(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        mWholeView = View.inflate(mActivity, R.layout.fragment_recharge_transfer_layout, null);
        mLayBankInfo = (RelativeLayout) mWholeView.findViewById(R.id.lay_recharge_bank);
        mImBankIcon = (ImageView) mWholeView.findViewById(R.id.im_recharge_bank_icon);
        mTvBankNameAndNum = (TextView) mWholeView.findViewById(R.id.tv_recharge_bank_name_and_num);
        mEtMoney = (EditText) mWholeView.findViewById(R.id.et_recharge_money);
        mIvClose = (ImageView) mWholeView.findViewById(R.id.iv_clear);
        mBtNext = (Button) mWholeView.findViewById(R.id.bt_recharge_next_step);

        mTextV_overfull_tip =(TextView) mWholeView.findViewById(R.id.TextV_overfull_tip);
        // The transfer tip is forced visible whatever the layout's default is.
        mTextV_overfull_tip.setVisibility(View.VISIBLE);
        mTextV_overfull_tip.setText(getResources().getString(R.string.recharge_transfer_tip));
        Bundle arguments = getArguments();
        if (arguments != null) {
            mToken = arguments.getString("token");
            mMoney = arguments.getString("money");
        } else {
            LogUtil.log(Tag + "--intent is null!");
        }
        // This setText runs before the watcher below is attached, so it neither updates mMoney nor
        // enables the next button; the closing setNextBtnState(false) keeps the button disabled.
        if (!CommonUtil.isEmpty(mMoney)) {
            mEtMoney.setText(mMoney);
        }

        mEtMoney.addTextChangedListener(new TextWatcher()
        {
          @Override
          public void afterTextChanged(Editable editable)
          {
            // Spaces are stripped first. Emptying the field leaves mMoney at its last non-empty
            // value, and it is the disabled next button that blocks submitting that value.
            String trim = getData(mEtMoney);
            if (!CommonUtil.isEmpty(trim)) {
              mMoney = trim;
            }

            String temp = editable.toString();
            // Without a dot the amount is a whole number and needs no trimming.
            int posDot = temp.indexOf(".");
            if (posDot < 0)
            {
              return;
            }
            int limit = 2;
            // 情况1： 小数点后大于2位数字的
            if (temp.length() - posDot - 1 > limit)
            {
              // Removes one digit past the second decimal on each pass. For '12.345', posDot is 2
              // and 6-2-1=3 digits follow the dot, so delete(5,6) drops the '5' and leaves
              // '12.34'. The edit fires the watcher again, and this repeats until at most two
              // decimals remain.
              editable.delete(posDot + limit + 1, posDot + limit + 2);
            }
            // 情况2：第一位为小数点（.）时删除该小数点
            else if(posDot == 0){
              // Reached only when the decimals are within the limit. '.5' has posDot 0 and one
              // decimal, so the leading dot is removed, giving '5'. '.123' first loses its '3' in
              // the branch above, and the re-fired watcher then drops the dot, leaving '12'.
              editable.delete(posDot, posDot +1);
            }
          }

          public void beforeTextChanged(CharSequence arg0, int arg1,
                                        int arg2, int arg3)
          {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count)
          {
            // Runs before afterTextChanged on each edit. Both the next button and the clear icon
            // follow whether the space-stripped text is empty.
            String inputText = getData(mEtMoney);
            if (!CommonUtil.isEmpty(inputText) && inputText.length() > 0) {
              setNextBtnState(true);
            } else {
              setNextBtnState(false);
            }
            if (!CommonUtil.isEmpty(inputText)) {
              mIvClose.setVisibility(View.VISIBLE);
            } else {
              mIvClose.setVisibility(View.GONE);
            }
          }
        });
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
        // All six quick-amount tiles share onClick, which reads each tile's amount string from its
        // view tag.
        mWholeView.findViewById(R.id.layout_quick_recharge0).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge1).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge2).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge3).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge4).setOnClickListener(this);
        mWholeView.findViewById(R.id.layout_quick_recharge5).setOnClickListener(this);
        // The button starts disabled; only the watcher's onTextChanged enables it, once the field
        // holds text.
        setNextBtnState(false);
        return mWholeView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The presenter is created after the views are bound, so it exists before a click can
        // reach recharge(), which calls it.
        mBankDepositPresenter = new BankDepositPresenter(mActivity, this);
        initData();
    }

    public void initData() {
        // Extras from the hosting activity's intent replace the token and amount read from the
        // arguments. A missing extra yields null, because getStringExtra returns null for absent
        // keys.
        Intent intent = mActivity.getIntent();
        if (intent != null) {
            mToken = intent.getStringExtra("token");
            mMoney = intent.getStringExtra("money");
        } else {
            LogUtil.log(Tag + "--intent is null!");
        }
        if (!CommonUtil.isEmpty(mMoney)) {
            // The watcher is attached by now, so this setText also updates mMoney and enables the
            // next button.
            mEtMoney.setText(mMoney);
        }

        // The bank row appears only when the application reports a card and the user, account,
        // card number, bank name, short name and use_money are all present and non-empty; in every
        // other case it is hidden.
        if(((IxteFenApplication) mActivity.getApplication()).hasBankCard()){
            UserBean user = ((IxteFenApplication)mActivity.getApplication()).getUserBean();
            AccountBean account = ((IxteFenApplication)mActivity.getApplication()).getAccount();
            if (user != null && account != null && user.bank != null && !CommonUtil.isEmpty(user.bank.bank_card_no) && !CommonUtil.isEmpty(user.bank.bank_name)&&
                !CommonUtil.isEmpty(user.bank.bank_short_name)&&!CommonUtil.isEmpty(account.use_money))
            {
                mLayBankInfo.setVisibility(View.VISIBLE);
                mBankCardNo = user.bank.bank_card_no;
                mBankName = user.bank.bank_name;
                mBankShortName = user.bank.bank_short_name;
                // A result of 0 means no icon resource was found for the short name, so the icon
                // view keeps its layout background.
                int drawableid = CommonUtil.getBankIconRes(mActivity, mBankShortName);
                LogUtil.log(Tag + "--drawableid:" + drawableid);
                if (drawableid != 0) {
                    Drawable drawable = mActivity.getResources().getDrawable(drawableid);
                    mImBankIcon.setBackgroundDrawable(drawable);
                }
                if (!CommonUtil.isEmpty(mBankCardNo)) {
                    // Only the last four digits are shown. A 16-digit number ending in 5678
                    // becomes '5678', and the label reads name(尾号5678); numbers of four digits or
                    // fewer are shown whole.
                    if (mBankCardNo.length() > 4) {
                        mBankCardNo = "" + mBankCardNo.subSequence(mBankCardNo.length() - 4, mBankCardNo.length());
                    }
                }
                mTvBankNameAndNum.setText(mBankName + "(尾号" + mBankCardNo + ")");
            } else {
                mLayBankInfo.setVisibility(View.GONE);
            }
        }else{
            mLayBankInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_recharge_next_step:
                // The checks run in order: empty, below 1, then 1000000000 or more. '0.5' is
                // refused with the minimum-1 toast, while '100' passes all three and calls
                // recharge().
                if (CommonUtil.isEmpty(mMoney)) {
                    CommonUtil.showToast(mActivity, "充值金额不能为空");
                    return;
                } else if (Float.parseFloat(mMoney) < 1.00) {
                    CommonUtil.showToast(mActivity, "充值金额最低1元");
                    return;
                } else if (Double.parseDouble(mMoney) >= 1000000000.00) {
                    CommonUtil.showToast(mActivity, "超出充值限额，请重新输入金额");
                    return;
                } else {
                    recharge();
                }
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
                // A quick tile takes its amount from the view tag and calls recharge() directly,
                // without the empty, minimum and maximum checks the next button applies. The typed
                // field is left unchanged.
                mMoney=(String)v.getTag();
                recharge();
                // 统计快捷充值按钮点击次数
                switch (v.getId()){
                    case R.id.layout_quick_recharge0:
                        MobclickAgent.onEvent(mActivity, "cz00001");
                        break;
                    case R.id.layout_quick_recharge1:
                        MobclickAgent.onEvent(mActivity,"cz00002");
                        break;
                    case R.id.layout_quick_recharge2:
                        MobclickAgent.onEvent(mActivity,"cz00003");
                        break;
                    case R.id.layout_quick_recharge3:
                        MobclickAgent.onEvent(mActivity,"cz00004");
                        break;
                    case R.id.layout_quick_recharge4:
                        MobclickAgent.onEvent(mActivity,"cz00005");
                        break;
                    case R.id.layout_quick_recharge5:
                        MobclickAgent.onEvent(mActivity,"cz00006");
                        break;
                }

                break;
        }
    }

    private void recharge() {
        // Passes the amount string unchanged, with type 1, to the presenter, which answers through
        // the callbacks below.
        mBankDepositPresenter.rechargeWithType(mMoney, 1);
    }

    @Override
    public <T> void bankDepositRechargeSuccess(T t) {
        if (t == null){
            return;
        }
        // The wealth screen is refreshed for any non-null reply, before the reply is checked for a
        // server address and params.
        IxteFenApplication.getInstance().refreshFragment(WealthFragment.class);
        if (t == null) return;
        BankDepositAuth rspBean = (BankDepositAuth) t;
        // Without a server address or params there is nothing to post, so the screen stays open.
        if (TextUtils.isEmpty(rspBean.server) || rspBean.params == null) {

            return;
        }
        StringBuffer strB = new StringBuffer();
        try {
            // Builds a form-encoded body: each of the five params is URL-encoded as UTF-8 and the
            // pairs are joined with '&'. Every Java platform must support UTF-8, so the catch is
            // there only because the exception is checked.
            strB.append("serviceName=" + URLEncoder.encode(rspBean.params.serviceName, "utf-8"))
                    .append("&platformNo=" + URLEncoder.encode(rspBean.params.platformNo, "utf-8"))
                    .append("&keySerial=" + URLEncoder.encode(rspBean.params.keySerial, "utf-8"))
                    .append("&reqData=" + URLEncoder.encode(rspBean.params.reqData, "utf-8"))
                    .append("&sign=" + URLEncoder.encode(rspBean.params.sign, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            return;
        }
        // Opens the trimmed server URL with a POST of that body, then finishes the hosting
        // activity so the amount screen is not left behind it.
        WebViewActivity.LaunchSelf(mActivity, rspBean.server.trim(), "", "post", strB.toString(), false);
        mActivity.finish();
    }

    @Override
    public <T> void bankDepositRechargeFail(T t) {
        if (t == null){
            return;
        }
        // Failure replies are cast to BaseBean, and a toast appears only when the reply carries a
        // non-empty error message.
        BaseBean baseBean = (BaseBean) t;
        if(!TextUtils.isEmpty(baseBean.getRespErrorMsg())){
            CommonUtil.showToast(mActivity,baseBean.getRespErrorMsg());
        }
    }

    @Override
    public <T> void authSuccess(T t) {

    }

    @Override
    public <T> void authFail(T t) {

    }

    @Override
    public <T> void noPawdAuthSuccess(T t) {

    }

    @Override
    public <T> void noPawdAuthFail(T t) {

    }

    /**
     * 设置下一步按钮状态
     *
     * @param isActive
     */
    final void setNextBtnState(boolean isActive) {
        // Returns quietly if called before the button is bound.
        if (mBtNext == null) {

            return;
        }

        mBtNext.setEnabled(isActive);

        // Keeps the enabled and clickable states in step.
        mBtNext.setClickable(isActive);
    }
    public String getData(EditText editText)
    {
        String data;
        // Removes only space characters, so '1 000' becomes '1000'; tabs and other whitespace
        // stay.
        data = editText.getText().toString().replaceAll(" ", "");

        return data;
    }

}
