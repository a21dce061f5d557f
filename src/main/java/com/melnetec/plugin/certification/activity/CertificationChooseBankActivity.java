/*
 * Shows a bank list and hands the list back to the caller. onCreate sets up the title bar and the
 * list adapter, then either copies the banks from the intent or fetches them through initData. The
 * title bar's back button and the back key both return the same list with the same result code.
 */
package com.melnetec.plugin.certification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnetec.plugin.certification.model.BankListModel;
import com.melnetec.plugin.certification.model.BankModel;
import com.melnetec.plugin.certification.model.BaseModel;
import com.melnetec.plugin.certification.request.HttpCallback;
import com.melnetec.plugin.certification.utils.Constants;
import com.melnetec.plugin.certification.utils.ResourceUtil;
import com.ixtefen.plugin.views.UcfTitleView;

import java.util.ArrayList;

/**
 * Lists banks to choose from. The list comes from the intent when it is non-empty, otherwise from
 * the server. It always returns the current list with result code
 * CertificationFirstPayActivity.resultCode_selectBank.
 */
public class CertificationChooseBankActivity extends BaseActivity {

    private static final String LTAG = CaptchaActivity.class.getSimpleName();
    Context mContext;
    BankListAdapter adapter;
    /**
     * Filled in place with clear then addAll, so the list object put into the result is the same
     * one the screen filled.
     */
    ArrayList<BankModel> bankList = new ArrayList<BankModel>();
    private ListView mListView;
    private UcfTitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtil.getLayout(mContext, "vp_choose_bank_layout"));
        mTitleView = (UcfTitleView) findViewById(ResourceUtil.getId(this, "title"));
        mTitleView.setLeftButtonVisible(true);
        mTitleView.setTitle(ResourceUtil.getString(this, "vp_card_list"));
        mTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("bankList", bankList);
                setResult(CertificationFirstPayActivity.resultCode_selectBank, intent);
                finish();
            }
        });

        adapter = new BankListAdapter(this);
        mListView = (ListView) findViewById(ResourceUtil.getId(mContext, "listview"));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        Intent intent = getIntent();
        ArrayList<BankModel> tempList = intent.getParcelableArrayListExtra("bankList");
        // A null and an empty extra are treated alike: both start a server query.
        if (tempList == null || tempList.size() == 0) {
            initData();
        } else {
            bankList.clear();
            bankList.addAll(tempList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Queries the bank list for the merchantId from the intent. The progress dialog shown here is
     * closed in both callbacks.
     */
    private void initData() {
        Intent intent = getIntent();
        String merchantId = intent.getStringExtra("merchantId");
        StringBuffer url = new StringBuffer();

        url.append(Constants.getServerUrl());
        url.append("/certpay/bank/standardQueryBankList");
        url.append("?");
        url.append("merchantId=").append(merchantId);
        showProgressDialog();
        postWithoutLoading(url.toString(), true, new HttpCallback() {

            @Override
            public <T> void onModel(T model) {
                closeProgressDialog();
                BankListModel tmodel = (BankListModel) model;
                // A null model leaves the list as it was, which may be empty.
                if(tmodel != null) {
                    bankList.clear();
                    bankList.addAll(tmodel.bankList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(BaseModel model) {
                closeProgressDialog();
            }
        }, BankListModel.class);
    }

    //模拟数据
    private void setData() {
        // Appends three fixed sample banks to bankList without notifying the adapter.
        BankModel model1 = new BankModel();
        model1.bankName = "中国工商银行";
        model1.bankCode = "icbc";
        bankList.add(model1);

        BankModel model2 = new BankModel();
        model2.bankName = "中国建设银行";
        model2.bankCode = "ccb";
        bankList.add(model2);

        BankModel model3 = new BankModel();
        model3.bankName = "中国邮政储蓄银行";
        model3.bankCode = "psbc";
        bankList.add(model3);

    }

    @Override
    public void onBackPressed() {
        // Does the same as the title button. super.onBackPressed is not called, so finish is the
        // only way this screen closes on back.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("bankList", bankList);
        setResult(CertificationFirstPayActivity.resultCode_selectBank, intent);
        finish();
    }
}
