/*
 * Terms notice that the user must accept. initViews turns the policy name inside two text blocks
 * into orange, non-underlined links, and each link opens the privacy policy page in
 * WebViewActivity. The action button records that the first start is over and moves on to
 * MainActivity. The back key is swallowed, so Back cannot dismiss the notice.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.PreferenceUtil;

/**
 * 条款提示详情页
 */
public class PolicyNoticeActivity extends BaseActivity{

    private TextView tv_more,tv_content;
    private Button btn_action;
    Context mCtx;
    private boolean isFirstStart = true;

    private SharedPreferences sp;

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int setLayoutById() {

        return R.layout.activity_policy;
    }

    @Override
    public View setLayoutByView() {

        return null;
    }


    @Override
    public void initViews() {
        mCtx = this;
        tv_more = (TextView)findViewById(R.id.tv_more);
        tv_content = (TextView)findViewById(R.id.tv_content);
        btn_action = (Button)findViewById(R.id.btn_action);
        btn_action.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Agreeing ends the first start: LaunchActivity reads KEY_FIRST_START and goes
                // straight to the main page from now on.
                PreferenceUtil.putPreference(mCtx, PreferenceUtil.KEY_FIRST_START, false);
                finishThis();
            }
        });

        //1.1 为tv_content设置
        String strContent = getString(R.string.policy_text);
        String strAppName = getString(R.string.policy_name);
        // The link position comes from searching policy_text for the policy_name string. The span
        // then covers a fixed 9 characters from that index, so it lines up with the name only
        // while the name is 9 characters long.
        int posStart = strContent.indexOf(strAppName);

        SpannableStringBuilder ssBuilderContent = new SpannableStringBuilder(strContent);

        ssBuilderContent.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                gotoPolicy();
            }

            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.oriange_color_spec));
                ds.setUnderlineText(false);
            }
        }, posStart, posStart + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would be coloured but not clickable.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(ssBuilderContent);

        //1.2 为tv_more设置
        String strMore = getString(R.string.policy_more);
        // posStart is reused for the second block, searched again this time in policy_more.
        posStart = strMore.indexOf(strAppName);

        SpannableStringBuilder ssBuilderMore = new SpannableStringBuilder(strMore);

        ssBuilderMore.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                gotoPolicy();
            }

            public void updateDrawState(TextPaint ds) {

                ds.setColor(getResources().getColor(R.color.oriange_color_spec));
                ds.setUnderlineText(false);
            }
        }, posStart, posStart + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_more.setMovementMethod(LinkMovementMethod.getInstance());
        tv_more.setText(ssBuilderMore);


    }

    /**
     * 开启webview加载条款
     */
    final void gotoPolicy()
    {
        // The policy page URL is the H5 host from ApiUrls followed by "/register/secret_policy".
        StringBuffer sb = new StringBuffer();
        sb.append(ApiUrls.getH5Host()).append("/register/secret_policy");
        WebViewActivity.LaunchSelf(this, sb.toString(), "", "policy");
    }

    /**
     * 同意条款后，跳到主页去
     */
    final void finishThis()
    {
        // MainActivity receives the "fromapp" extra set to "1". finish then removes this notice
        // from the back stack, so pressing Back on the main page does not return here.
        Intent intent = new Intent(mCtx, MainActivity.class);
        intent.putExtra("fromapp", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consuming KEYCODE_BACK keeps the user on the notice, and every other key goes to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            //不退出；
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




}
