/*
 * Shows the list of verification ways taken from an AuthGate passed in the start Intent, together
 * with a PayGateModel and a ResultReceiver. onCreate reads the extras, styles the tip text, wires
 * the guide link, and attaches VerifyWayListAdapter and VerifyWayItemClickListener, which read
 * this activity's package-private fields directly. Each resume after the first posts a new
 * auth-gate request whose reply, handled by AuthGateCallback, replaces mAuthGate and the copied
 * remit bank fields. The remit fields are then read by the item click listener when it builds a
 * transfer.
 */
package com.melnetec.plugin.verify.activity;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetec.plugin.verify.model.AuthGate;
import com.melnetec.plugin.verify.model.AuthWayInfo;
import com.melnetec.plugin.verify.model.PayGateModel;
import com.melnetec.plugin.verify.utils.CommonUtils;
import com.melnetec.plugin.verify.utils.LogUtils;
import com.melnetec.plugin.verify.utils.ResourceUtils;
import com.melnetec.plugin.verify.utils.VerifyConstants;
import com.ixtefen.plugin.views.UcfTitleView;

public class VerifyActivity extends BaseActivity {

    /**
     * Always this activity, kept as a field so the helper classes can pass it to resource and
     * dialog utilities.
     */
    Context mContext;
    PayGateModel mPayGate;
    /**
     * The list's data source; the adapter and the click listener both index into its authWayInfos
     * by row position.
     */
    AuthGate mAuthGate;
    private ListView mListView;
    VerifyWayListAdapter mAdapter;
    /**
     * Remit account, bank code and bank name are set only by AuthGateCallback; the click listener
     * uses them to fill empty values on the first bank card of a transfer.
     */
    String mAccountNo;
    String mBankNo;
    String mBankName;
    /**
     * True when the "10002" entry's remit account number was empty at creation, which allows
     * AuthGateCallback to copy remit details later.
     */
    boolean mIsNeedCopyBankInfo;
    /**
     * The ResultReceiver from the "key_receiver" extra, handed on only to FastPayTask.
     */
    ResultReceiver mCallback;
    /**
     * False until the first resume, so the resume that directly follows onCreate does not reload
     * the gate the Intent already supplied.
     */
    private boolean mIsNeedRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Without a pay gate there is no merchant or user id for the query, so no reload is
        // possible.
        if (mPayGate == null) {
            return;
        }
        // the first resume follows onCreate; only later resumes reload the auth gate
        if (!mIsNeedRefresh) {
            mIsNeedRefresh = true;
        } else {
            StringBuffer sb = new StringBuffer();
            // For merchant M and user U the request goes to getCurrUrl() +
            // "/auth/authGate?merchantId=M&userId=U".
            sb.append(VerifyConstants.getCurrUrl()).append("/auth/authGate").append("?");
            sb.append("merchantId=").append(mPayGate.merchantId);
            sb.append("&userId=").append(mPayGate.userId);
            // The reply lands in AuthGateCallback, which replaces mAuthGate and redraws the list.
            postIgnorStatus(sb.toString(), true, new AuthGateCallback(this), AuthGate.class, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(ResourceUtils.getLayoutId(mContext, "rz_verify_activity"));

        Intent intent = getIntent();
        // The loop below runs before isMethodAvaliable, so the Intent must carry an authGate whose
        // authWayInfos list is non-null.
        mAuthGate = (AuthGate) intent.getSerializableExtra("authGate");
        mPayGate = (PayGateModel) intent.getSerializableExtra("payGate");
        mCallback = intent.getParcelableExtra("key_receiver");
        for (AuthWayInfo info : mAuthGate.authWayInfos) {
            if ("10002".equals(info.authWayType)) {
                if (info.extendAuthWayInfo != null) {
                    // If several "10002" entries carry extended info, the last one decides the
                    // flag.
                    mIsNeedCopyBankInfo = CommonUtils.isEmpty(info.extendAuthWayInfo.remitAccountNo);
                }
            }
        }

        UcfTitleView title = (UcfTitleView) findViewById(ResourceUtils.getViewId(this, "title"));
        title.setTitle(ResourceUtils.getString(this, "rz_title_bank_ID_validate"));
        title.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backBtnPressed();
            }
        });

        TextView tip = (TextView) findViewById(ResourceUtils.getViewId(mContext, "tip"));
        String tipText = tip.getText().toString();
        SpannableStringBuilder spStrBuilder = new SpannableStringBuilder(tipText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(0xee, 0x46, 0x34));
        // Colors the characters at index 3 and 4 (the end index is exclusive), so the tip text
        // must be at least five characters long.
        spStrBuilder.setSpan(redSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes any clickable spans in the tip respond to taps.
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        tip.setText(spStrBuilder);

        TextView guideBtn = (TextView) findViewById(ResourceUtils.getViewId(mContext, "guide"));
        guideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebAppActivity.class);
                String url = VerifyConstants.getCurrUrl() + "/process_rz.html";
                if (url.contains("8073")) {
                    url = url.replace("8073", "8091");
                }
                url = url.replace("mobilepay-common", "mobilepay-p2p");
                LogUtils.d("ouou", "流程指引：" + url);
                intent.putExtra("url", url);
                intent.putExtra("title", ResourceUtils.getString(mContext, "rz_title_process_guide"));
                startActivity(intent);
            }
        });

        mListView = (ListView) findViewById(ResourceUtils.getViewId(mContext, "listView"));
        mListView.setSelector(mContext.getResources().getDrawable(ResourceUtils.getResourceId(mContext,
                "rz_transparent")));
        // With no entries, no adapter or click listener is set and mAdapter stays null, which
        // AuthGateCallback checks before redrawing.
        if (isMethodAvaliable()) {
            mAdapter = new VerifyWayListAdapter(this);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new VerifyWayItemClickListener(this));
        }
    }

    final void backBtnPressed() {
        finish();
    }

    private boolean isMethodAvaliable() {
        return mAuthGate != null && mAuthGate.authWayInfos != null && mAuthGate.authWayInfos.size() != 0;
    }

    /**
     * Called by the item click listener and the adapter's info icon when a fast-pay entry has
     * isAvailable "0"; the listener opens the supported-bank page in WebAppActivity.
     */
    final void showFastPayDisableDialog() {
        CommonUtils.showDialog(mContext, null,
                ResourceUtils.getString(mContext, "rz_unsupport_fast_pay_verify2"),
                ResourceUtils.getString(mContext, "rz_support_bank_list"), VerifyConstants.getCurrUrl() + "/bankList_kj" +
                        ".html",
                ResourceUtils.getString(mContext, "rz_support_bank_list"), ResourceUtils.getString(mContext,
                                "rz_btn_i_know"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent it = new Intent(mContext, WebAppActivity.class);
                        it.putExtra("url", VerifyConstants.getCurrUrl() + "/bankList_kj.html");
                        it.putExtra("title", ResourceUtils.getString(mContext, "rz_support_bank_list"));
                        startActivity(it);
                    }
                });
    }
}
