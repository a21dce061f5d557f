/*
 * Collects free-text feedback and hands it to the Alibaba feedback SDK as app extension info.
 * initViews wires everything: a title bar whose back arrow finishes the screen, a label showing
 * how many of the 500 allowed characters remain, and a text watcher that both enables the submit
 * button and truncates over-long input. The submit listener reads the text, clears the field and
 * packs non-empty content into a JSON object under the key "content" before passing it to
 * FeedbackAPI.setAppExtInfo.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.briletro.cqlp2p.R;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.customviews.WalletTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description： 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private String appKey = "YOUR_APP_KEY";
    /**
     * Maximum feedback length in characters, counted on trimmed text; used for truncation and for
     * the remaining-count label.
     */
    private final int Limit_Count = 500;   //限制长度
    Button submit;

    public static void LaunchSelf(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, FeedBackActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public int setLayoutById() {
        return R.layout.activity_feedback;
    }

    @Override
    public View setLayoutByView() {
        return null;
    }

    @Override
    public void initViews() {
        WalletTitleView title = (WalletTitleView) findViewById(R.id.title);
        title.setTitle(getString(R.string.feedback));
        title.setLeftClickListener(new WalletTitleView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView tvLimit = (TextView) findViewById(R.id.tv_text_count_tips);
        // Before any typing the label is filled with the full limit, i.e. 500 remaining.
        tvLimit.setText(String.format(getString(R.string.feedback_text_count_limit), Limit_Count));
        final EditText text = (EditText) findViewById(R.id.et_feedback);
        submit = (Button) findViewById(R.id.btn_submit);
        // Submit starts disabled and is only switched on by the watcher once trimmed text exists.
        submit.setEnabled(false);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is measured after trim, so text made only of spaces counts as zero and
                // keeps submit disabled.
                int charLength = s.toString().trim().length();
                if (charLength > 0) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
                // Over-long input is replaced by its first 500 trimmed characters; setText fires
                // this watcher again with the shortened text, and moving the cursor to 500 is
                // valid because the new text is exactly that long.
                if (charLength > Limit_Count) {
                    text.setText(s.toString().trim().substring(0, Limit_Count));
                    text.setSelection(Limit_Count);
                }
                // Remaining count is clamped at zero: 12 characters show 488, while 520 would give
                // -20 and shows 0.
                tvLimit.setText(String.format(getString(R.string.feedback_text_count_limit), 0 > (Limit_Count - charLength) ? 0 : (Limit_Count - charLength)));
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userContent = text.getText().toString();
                // The field is emptied before the content is checked, so it is cleared in both
                // branches and the watcher disables submit again.
                text.getEditableText().clear();
                if (!TextUtils.isEmpty(userContent)) {
                    JSONObject appJsonObj = new JSONObject();
                    try {
                        appJsonObj.put("content", userContent);
                    } catch (JSONException e) {
                        // A JSONException is only printed, and the object is still passed on
                        // without the content.
                        e.printStackTrace();
                    }
                    FeedbackAPI.setAppExtInfo(appJsonObj);
                } else {
                    CommonUtil.showToast(FeedBackActivity.this, getString(R.string.feedback_content_cant_be_empty));
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    public void onBack() {
        // Back navigation closes the screen without sending anything.
        finish();
    }
}
