/*
 * Shows the PLUS plan's rate range, available amount and tip from the finance page's data, and
 * opens the purchase screen, sending users without a login token to the login screen first. Data
 * can arrive before or after the view exists, so onCreateView and notifyDataChanged both call
 * showData, which draws only once both are present.
 */
package com.ixtefen.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.view.activity.DingtoubaoPurchaseFinanceActivity;
import com.ixtefen.view.activity.LoginActivity;

/**
 * 定投（PLUS计划）：利率区间、可投金额和购买按钮；未登录时先去登录。
 */
public class DTFragment extends BaseFragment {

    private LiCaiFragment mFather;
    private View mView;
    private LicaiBean mData;

    public void setFather(LiCaiFragment father) {
        mFather = father;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dingtou, container, false);
        mView.findViewById(R.id.Btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is checked on each tap, so logging in or out while this screen is open
                // takes effect on the next tap.
                if (!IxteFenApplication.getInstance().hasToken()) {
                    LoginActivity.LaunchSelfNotMainact(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), DingtoubaoPurchaseFinanceActivity.class));
                }
            }
        });
        showData();
        return mView;
    }

    @Override
    public String getFragmentName() {
        return "DTFragment";
    }

    public void notifyDataChanged(LicaiBean bean) {
        mData = bean;
        showData();
    }

    private void showData() {
        // Nothing is drawn until the view exists and the data has a plus section; with rates 6 and
        // 12 the range then reads "6%~12%".
        if (mView == null || mData == null || mData.plus == null) {
            return;
        }
        ((TextView) mView.findViewById(R.id.TextV_rate)).setText(mData.plus.min_rate + "%~" + mData.plus.max_rate + "%");
        ((TextView) mView.findViewById(R.id.TextV_limit)).setText(mData.plus.plus_availble);
        if (mData.tips != null) {
            ((TextView) mView.findViewById(R.id.TextV_tips)).setText(mData.tips.plus_pre);
        }
    }
}
