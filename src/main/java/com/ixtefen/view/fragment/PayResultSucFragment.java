/*
 * Shows the recharge-success page, a layout whose result text is set to the pay_suc string when
 * the view is created.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * 充值成功
 */
public class PayResultSucFragment extends BaseFragment {
    Activity mActivity;
    private TextView resultText;

    @Override
    public String getFragmentName() {
        return PayResultSucFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Activity is kept from onAttach, and onCreateView reads the string through it; this
        // relies on the lifecycle running attach before view creation.
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay_result_suc, container, false);
        resultText = (TextView) v.findViewById(R.id.tv_result);
        resultText.setText(mActivity.getString(R.string.pay_suc));
        return v;
    }
}
