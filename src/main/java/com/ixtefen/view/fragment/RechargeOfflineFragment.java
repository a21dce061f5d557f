/*
 * Shows the bank account details for an offline recharge. Once the view exists, a presenter is
 * built with this fragment as its view and asked to load the data, and the two callbacks at the
 * end take the result. On success each of the five text views gets a localized label followed by
 * one field of the returned bean. On failure a non-empty error message is shown as a toast. The
 * activity captured in onAttach is the context for inflation, the presenter and toasts, so it must
 * be set before onCreateView runs.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.OfflineChargeBean;
import com.ixtefen.presenter.OfflineChargeInfoPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.interfaces.IOfflineChargeInfoView;

public class RechargeOfflineFragment extends BaseFragment implements IOfflineChargeInfoView {

    private String Tag = "RechargeOfflineFragment";
    /**
     * Set in onAttach and used as the context for every later step; it is null until the fragment
     * is attached.
     */
    private Activity mActivity;
    private View mWholeView;
    private TextView tv_account_name,tv_account_num,tv_account_bank,tv_account_bank_info,tv_account_bank_pos;
    private OfflineChargeInfoPresenter mPresenter;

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
        this.mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container argument is ignored and the fragment
        // framework attaches the returned view itself.
        mWholeView = View.inflate(mActivity, R.layout.fragment_recharge_offline_layout,null);
        tv_account_name = (TextView) mWholeView.findViewById(R.id.tv_account_name);
        tv_account_num = (TextView) mWholeView.findViewById(R.id.tv_account_num);
        tv_account_bank = (TextView) mWholeView.findViewById(R.id.tv_account_bank);
        tv_account_bank_info = (TextView) mWholeView.findViewById(R.id.tv_account_bank_info);
        tv_account_bank_pos = (TextView) mWholeView.findViewById(R.id.tv_account_bank_pos);
        return mWholeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created only after onCreateView has found all five text views, so a
        // result arriving through the callbacks never meets an unassigned view.
        mPresenter = new OfflineChargeInfoPresenter(mActivity,this);
        initData();
    }

    public void initData() {
        mPresenter.loadOfflineChargeInfo();
    }

    @Override
    public <T> void getInfoSuccess(T object) {
        if (object == null) {
            return;
        }
        OfflineChargeBean bean = (OfflineChargeBean) object;
        tv_account_name.setText(getResources().getString(R.string.recharge_offline_account_name) + bean.account_name);
        tv_account_num.setText(getResources().getString(R.string.recharge_offline_account_num) + bean.account_no);
        tv_account_bank.setText(getResources().getString(R.string.recharge_offline_account_bank) + bean.bank_name);
        tv_account_bank_info.setText(getResources().getString(R.string.recharge_offline_account_bank_info) + bean.bank_name_block);
        tv_account_bank_pos.setText(getResources().getString(R.string.recharge_offline_account_bank_pos) + bean.bank_addr);
    }

    @Override
    public <T> void getInfoFail(T object) {
        if (object == null) {
            return;
        }
        BaseBean bean = (BaseBean) object;
        if (!TextUtils.isEmpty(bean.getRespErrorMsg())) {
            CommonUtil.showToast(mActivity,bean.getRespErrorMsg());
        }
    }
}
