/*
 * Shows the demand product's annual rate, per-ten-thousand daily interest and tip, and hands the
 * buy tap to the parent LiCaiFragment's presenter. Data and view may appear in either order, so
 * onCreateView and notifyDataChanged both end in showData, which waits until both exist.
 */
package com.ixtefen.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.LicaiBean;

/**
 * 活期：年化收益、万元日收益和购买按钮。
 */
public class HQFragment extends BaseFragment {

    private LiCaiFragment mFather;
    private View mView;
    private LicaiBean mData;

    public void setFather(LiCaiFragment father) {
        mFather = father;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_huoqi, container, false);
        mView.findViewById(R.id.Btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase flow belongs to the parent, so setFather must have been called
                // before the first tap.
                mFather.mPresenter.openPurchase();
            }
        });
        showData();
        return mView;
    }

    @Override
    public String getFragmentName() {
        return "HQFragment";
    }

    public void notifyDataChanged(LicaiBean bean) {
        mData = bean;
        showData();
    }

    private void showData() {
        // Draws only once both the view and the data exist; a rate of 4.5 is shown as "4.5%".
        if (mView == null || mData == null) {
            return;
        }
        ((TextView) mView.findViewById(R.id.TextV_rate)).setText(mData.rate + "%");
        ((TextView) mView.findViewById(R.id.tv_million_interest)).setText(mData.million_interest);
        if (mData.tips != null) {
            ((TextView) mView.findViewById(R.id.TextV_tips)).setText(mData.tips.composite_tip);
        }
    }
}
