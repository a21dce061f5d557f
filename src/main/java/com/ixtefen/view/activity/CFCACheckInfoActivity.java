/*
 * Shows the user's certificate registration details and agreements, and lets the user register
 * once they tick the consent box. initData asks the user-info presenter for data;
 * getUserInfoSuccess fills the list and builds the agreement text through setPageData and
 * initContract. The isChecked field ties the checkbox to the submit button. Submit calls the
 * register presenter, and registerSuccess either opens the captcha screen and closes this one or
 * shows the server's description.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.CFCAInfoBean;
import com.ixtefen.bean.CFCAUserInfoBean;
import com.ixtefen.presenter.CfcaRegisterPresenter;
import com.ixtefen.presenter.CfcaUserInfoPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.adapter.CFCAListAdapter;
import com.ixtefen.view.customviews.ClickSpan;
import com.ixtefen.view.customviews.CustomLinkMovementMethod;
import com.ixtefen.view.customviews.WalletTitleView;
import com.ixtefen.view.interfaces.ICFCARegisterView;
import com.ixtefen.view.interfaces.ICFCAUserInfoView;

import java.util.HashMap;

public class CFCACheckInfoActivity extends BaseActivity implements View.OnClickListener, ICFCARegisterView, ICFCAUserInfoView {
    private ListView lv_content;
    /**
     * Mirrors the checkbox and alone decides whether submit is enabled; it starts false, so submit
     * starts disabled.
     */
    private boolean isChecked = false;
    private Button btn_cfca_submit;
    private CheckBox ck_confirm;
    private TextView tv_policy;
    private TextView tv_about;
    Context mContext;

    private CfcaUserInfoPresenter cfcaGetUserInfoPresenter;
    private CfcaRegisterPresenter cfcaRegisterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setLayoutById() {
        mContext = this;
        return R.layout.activity_cfca_info;
    }

    @Override
    public void initViews() {
        WalletTitleView walletTitleView = (WalletTitleView) findViewById(R.id.title);
        walletTitleView.setTitle(getString(R.string.cfca_info_title));
        walletTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_content = (ListView) findViewById(R.id.lv_content);
        ck_confirm = (CheckBox) findViewById(R.id.ck_confirm);
        tv_policy = (TextView) findViewById(R.id.tv_policy);
        btn_cfca_submit = (Button) findViewById(R.id.btn_cfca_submit);
        tv_about = (TextView) findViewById(R.id.tv_about);
        // Submit stays off until the box is ticked, and initContract hides the box when there are
        // no agreements, so in that case submit can never be enabled.
        btn_cfca_submit.setClickable(false);
        btn_cfca_submit.setEnabled(false);
        ck_confirm.setChecked(isChecked);
        ck_confirm.setOnClickListener(this);
        btn_cfca_submit.setOnClickListener(this);
        tv_about.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        cfcaGetUserInfoPresenter = new CfcaUserInfoPresenter(this, this);
        cfcaRegisterPresenter = new CfcaRegisterPresenter(this, this);
    }

    @Override
    public void initData() {
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_confirm:
                // The checked state is set from isChecked rather than read from the box, so each
                // click flips the field, the box and the submit button together.
                if (isChecked) {
                    ck_confirm.setChecked(false);
                    isChecked = false;
                    btn_cfca_submit.setClickable(false);
                    btn_cfca_submit.setEnabled(false);
                } else {
                    ck_confirm.setChecked(true);
                    isChecked = true;
                    btn_cfca_submit.setClickable(true);
                    btn_cfca_submit.setEnabled(true);
                }
                break;

            case R.id.tv_about:
                // The agreement page URL is the H5 host plus a fixed path, and the web view also
                // gets a "type" extra of "kown".
                StringBuffer buf = new StringBuffer();
                buf.append(ApiUrls.getH5Host());
                buf.append("/cfca/agreement");
                HashMap<String, String> urlExtraMap = new HashMap<>();
                urlExtraMap.put("type", "kown");
                WebViewActivity.LaunchSelf(mContext, buf.toString(), "", urlExtraMap);
                break;

            case R.id.btn_cfca_submit:
                registerCFCA();
                break;
        }
    }

    private void getUserInfo() {
        // Uses the application's token2; the answer comes back later through getUserInfoSuccess or
        // getUserInfoFail.
        cfcaGetUserInfoPresenter.getUserInfo(IxteFenApplication.getInstance().getToken2());
    }

    @Override
    public <T> void getUserInfoSuccess(T resultData) {
        // A null result is ignored, so the list and agreement views keep their layout state.
        if (resultData != null) {
            CFCAUserInfoBean cfcaUserInfoBean = (CFCAUserInfoBean) resultData;
            setPageData(cfcaUserInfoBean);
        }
    }

    @Override
    public <T> void getUserInfoFail(T errorData) {
        if (errorData == null) {
            return;
        }
        BaseBean baseBean = (BaseBean) errorData;
        // A toast appears only for a non-empty message; otherwise the failure is silent.
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    private void setPageData(CFCAUserInfoBean cfcaUserInfoBean) {
        /****SET ListView****/
        CFCAListAdapter adapter = new CFCAListAdapter(this,
                cfcaUserInfoBean.user_info);
        // Each successful response builds a new adapter, replacing any rows shown before.
        lv_content.setAdapter(adapter);

        /****解析协议****/
        initContract(cfcaUserInfoBean);
    }

    private void registerCFCA() {
        cfcaRegisterPresenter.register(IxteFenApplication.getInstance().getToken2());
    }

    @Override
    public <T> void registerSuccess(T resultData) {
        if (resultData != null) {
            CFCAInfoBean cfcaInfoBean = (CFCAInfoBean) resultData;

            // Status "1" opens the captcha screen with the masked stored phone number, "session"
            // and 3, then finishes so Back does not return here; any other status shows desc in a
            // toast.
            if (cfcaInfoBean.status.equals("1")) {
                CFCACaptchaActivity.LaunchSelf(this, CommonUtil.maskPhoneNumber(PreferenceUtil.getPhoneNumber(mContext)),
                        "session", 3);
                finish();
            } else {
                CommonUtil.showToast(this, cfcaInfoBean.desc);
            }
        }
    }

    @Override
    public <T> void registerFail(T errorData) {
        if (errorData == null) {
            return;
        }
        BaseBean baseBean = (BaseBean) errorData;
        if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
            CommonUtil.showToast(this, baseBean.getRespErrorMsg());
        }
    }

    private void initContract(CFCAUserInfoBean cfcaUserInfoBean) {
        // A null or empty agreement list hides both the policy text and the checkbox.
        if (cfcaUserInfoBean.agreement_list != null && cfcaUserInfoBean.agreement_list.size() > 0) {
            tv_policy.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("我已同意并签署");
            for (final CFCAUserInfoBean.Agreement temp : cfcaUserInfoBean.agreement_list) {
                // The start is taken before appending, so the span covers the brackets too; for
                // example, the seven-character prefix plus a title "AB" gives a span from 7 to 11.
                int start = builder.length();
                builder.append("《" + temp.title + "》");
                // temp is final per loop pass, so each span's listener opens its own agreement's
                // url.
                builder.setSpan(new ClickSpan(new ClickSpan.onSpanClickListener() {
                    @Override
                    public void onSpanClick() {
                        WebViewActivity.LaunchSelf(mContext, temp.url, "");
                    }
                }), start, builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_policy.setText(builder);
            // Without a movement method the ClickSpan regions would not receive taps.
            tv_policy.setMovementMethod(new CustomLinkMovementMethod());
            ck_confirm.setVisibility(View.VISIBLE);
        } else {
            tv_policy.setVisibility(View.GONE);
            ck_confirm.setVisibility(View.GONE);
        }
    }

    @Override
    public View setLayoutByView() {
        return null;
    }
}
