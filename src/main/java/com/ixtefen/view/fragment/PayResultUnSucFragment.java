/*
 * Shows the outcome of a recharge that did not complete, choosing the headline and detail text in
 * onCreateView from the private state code. In the failure and in-progress branches the detail
 * text ends with the hotline number. That number is made tappable with a ClickableSpan that opens
 * the dialer. state starts at 2 and nothing in this class assigns it, so the in-progress branch is
 * the one that runs.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.TextLinkMovement;

/**
 * 充值失败 充值受理中
 */
public class PayResultUnSucFragment extends BaseFragment {
    /**
     * Set in onAttach, which runs before onCreateView, so the string lookups and dial intents
     * below can use it.
     */
    Activity mActivity;
    private TextView resultText, detailText;
    // -1 失败, 1 已提交, 2 受理中
    private int state = 2;

    @Override
    public String getFragmentName() {
        return PayResultUnSucFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pay_result_failure, container, false);
        resultText = (TextView) v.findViewById(R.id.tv_result);
        detailText = (TextView) v.findViewById(R.id.tv_detail);

        // -1 is failure, 1 is submitted and 2 is in progress; any other value leaves both
        // TextViews with the text from the layout.
        switch (state) {
            case -1:
                resultText.setText(mActivity.getString(R.string.pay_failure));
                // Held in a final local so the anonymous span can build the tel: URI when it is
                // tapped.
                final String phoneNumber = mActivity.getString(R.string.pay_hotline);
                String content = "失败原因：个人信息与银行卡不匹配\n如有疑问，请致电" + phoneNumber;
                SpannableString spannableString = new SpannableString(content);
                ClickableSpan hotline = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                    }
                };

                // The span covers the first occurrence of the number, which is the appended one
                // unless the fixed text before it contains the same digits. INCLUSIVE_EXCLUSIVE
                // means text inserted at the span's start joins it and text inserted at its end
                // does not.
                spannableString.setSpan(hotline, content.indexOf(phoneNumber), content.indexOf(phoneNumber) + phoneNumber.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                detailText.setText(spannableString);
                // ClickableSpan taps are delivered through the TextView's movement method, so one
                // is set after the spanned text for the dial link to respond.
                detailText.setMovementMethod(new TextLinkMovement());
                break;
            case 1:
                resultText.setText(mActivity.getString(R.string.pay_request_submitted));
                detailText.setText(mActivity.getString(R.string.pay_request_submit_detail));
                break;
            case 2:
                resultText.setText(mActivity.getString(R.string.pay_request_accepted));
                final String phoneNumber1 = mActivity.getString(R.string.pay_hotline);
                String content1 = "点击\"刷新\",查看是否已充值成功\n如长时间未成功，请致电" + phoneNumber1;
                SpannableString spannableString1 = new SpannableString(content1);
                ClickableSpan refresh = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }
                };
                ClickableSpan hotline1 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        mActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber1)));
                    }
                };

                // indexOf finds the word inside the quotes: in 点击"刷新" it starts at index 3, so
                // this span covers [3, 5).
                spannableString1.setSpan(refresh, content1.indexOf("刷新"), content1.indexOf("刷新") + "刷新".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(hotline1, content1.indexOf(phoneNumber1), content1.indexOf(phoneNumber1) + phoneNumber1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                detailText.setText(spannableString1);
                // As in the failure branch, the movement method is what lets both spans receive
                // taps.
                detailText.setMovementMethod(new TextLinkMovement());
                break;
            default:
                break;
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void initViews(View view) {

    }
}
