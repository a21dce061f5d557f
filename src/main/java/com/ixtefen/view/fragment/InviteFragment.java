/*
 * Shows the invitation screen: the invite code and rebate totals come first from preferences, then
 * from InviteIndexPresenter. onCreate builds the presenter with an anonymous IInviteIndexView
 * callback. onViewCreated runs initView, which wraps the inflated content in a pull-to-refresh
 * scroll view and shows the cached code. onActivityCreated and each pull-down start a load. The
 * callbacks fill the text views, cache the code and rebate for the next launch, and end the
 * refresh. Two fields carry the result between callbacks and clicks: mShareBean feeds the share
 * popup and invite_code feeds the clipboard copy.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.briletro.cqlp2p.wxapi.WxApiHandler;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteIndexBean;
import com.ixtefen.presenter.InviteIndexPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.ImageManager;
import com.ixtefen.util.LogUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.util.ToastHelper;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.customviews.SharePopupWindow;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshBase;
import com.ixtefen.view.customviews.pullToRefresh.PullToRefreshScrollView;
import com.ixtefen.view.interfaces.IInviteIndexView;

import java.util.HashMap;

public class InviteFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    private String tag = "InviteFragment";
    private ScrollView mScrollView;
    /**
     * VIEW本屏幕 主要使用
     */
    RelativeLayout mainContentView;
    Context mCtx;
    /**
     * Stays null until the first presenter callback, and the share button ignores taps while it is
     * null; on failure it becomes a placeholder bean holding "--" values.
     */
    InviteIndexBean mShareBean;
    private InviteIndexPresenter ivtPresenter;

    ToastHelper toastHelper;
    TextView invitationCode;
    Button mBtnInviteFriends;
    //累计收益
    TextView mTextVAllEarn;
    //累计邀请人数
    TextView mTextVAllInviteNum;
    TextView mTextVInviteTip;
    //待返现icon
    TextView mTextVDaifanIcon;
    //待返现金额显示
    TextView mTextVDaifan;
    TextView mTextVRuleDetail;
    LinearLayout mLayoutAllEarn;
    LinearLayout mLayoutAllInviteNum;
    /**
     * 初始化默认 邀请码
     */
    String invite_code = "--";
    ImageView image_top;
    /**
     * 下拉刷新控件
     */
    private PullToRefreshScrollView mPullRefreshScrollView;
    /**
     * 包含mPullRefreshScrollView
     */
    private LinearLayout mWholeView;


    @Override
    public String getFragmentName() {
        return tag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every later use treats mCtx as an Activity (the casts in initView and the share popup),
        // so the host must be an Activity.
        this.mCtx = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before any view exists, but its callbacks write to views bound in
        // initView; this works because the first load starts in onActivityCreated, after
        // onViewCreated.
        ivtPresenter = new InviteIndexPresenter(mCtx, new IInviteIndexView() {
            @Override
            public void InviteIndexSuccess(InviteIndexBean data) {
                mShareBean = data;
                LogUtil.log("刷新成功");
                // Ends the pull-down header before the null check, so the refresh finishes even
                // when data is null.
                listViewReset();
                if (data != null) {
                    // Caching the code and rebate lets initData show them on the next creation
                    // before the network answers.
                    PreferenceUtil.put(mCtx, "invite_code", data.invite_code);
                    PreferenceUtil.put(mCtx, "cumulative_rebate", data.cumulative_rebate);
                    // An empty collected rebate is shown as "0.00" rather than left blank.
                    if (!CommonUtil.isEmpty(data.collected_rebate)) {
                        mTextVDaifan.setText(data.collected_rebate);
                    } else {
                        mTextVDaifan.setText("0.00");
                    }
                    mTextVAllEarn.setText(data.cumulative_rebate);
                    mTextVAllInviteNum.setText(data.cumulative_invite);
                    invite_code = data.invite_code;
                    // The code is inserted into the invitation_code_text format resource, and
                    // invite_code is updated so a later tap copies the same value.
                    invitationCode.setText(String.format(mCtx.getString(R.string.invitation_code_text), invite_code));
                    // The tip is replaced only when the response carries a non-empty one;
                    // otherwise the text from the layout stays.
                    if (data.tips != null && !TextUtils.isEmpty(data.tips.invite_tip)) {
                        mTextVInviteTip.setText(data.tips.invite_tip);
                    }
                    // The banner loads only for a non-empty URL; ImageManager hands the bitmap
                    // back through the callback, which sets it on image_top.
                    if (!TextUtils.isEmpty(mShareBean.invite_share_banner_url)) {
                        ImageManager.getInstance(mCtx).display(mShareBean.invite_share_banner_url, new ImageManager.ImageLoadCallback() {
                            @Override
                            public void loadImage(ImageView imageView, Bitmap bitmap) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }, image_top);
                    }
                }
            }

            @Override
            public void InviteIndexFail(BaseBean data) {
                CommonUtil.showToast(mCtx, data.getRespErrorMsg());
                listViewReset();
                // A placeholder bean is used instead of null so the share button still opens the
                // popup after a failed load.
                mShareBean = new InviteIndexBean();
                mShareBean.invite_code = "--";
                mShareBean.cumulative_rebate = "--";
                // The cached code is displayed and stored in invite_code, so tapping the code
                // after a failure copies the shown value.
                String inviteCode = (String) PreferenceUtil.get(mCtx, "invite_code", "--");
                invite_code = inviteCode;
                invitationCode.setText(String.format(mCtx.getString(R.string.invitation_code_text), inviteCode));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in mWholeView because initView moves scroll_layout out of it and adds
        // the pull-to-refresh view in its place.
        mWholeView = (LinearLayout) inflater.inflate(R.layout.fragment_invite, container, false);
        return mWholeView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mWholeView is the same root that onCreateView returned as view.
        initView(mWholeView);
    }

    /**
     * 请求邀请首页数据
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ivtPresenter is created in onCreate, which runs before this method.
        if (ivtPresenter != null) {
            ivtPresenter.loadInviteIndex(IxteFenApplication.getInstance().getToken2());
        }
    }

    /**
     * 重置listview
     */
    public void listViewReset() {
        // Closes the pull-down header and sets its label to the my_listview_header_last_time
        // string followed by the date CommonUtil.formatDate returns.
        mPullRefreshScrollView.onPullDownRefreshComplete();
        mPullRefreshScrollView.setLastUpdatedLabel(mCtx.getString(R.string.my_listview_header_last_time) + CommonUtil.formatDate((Long) null, "yyyy-MM-dd HH:mm"));
    }

    /**
     * 初始化 视图
     */
    private void initView(View view) {
        image_top = (ImageView) view.findViewById(R.id.image_top);
        android.widget.RelativeLayout.LayoutParams para = (android.widget.RelativeLayout.LayoutParams) image_top.getLayoutParams();
        // The banner height is a fixed fraction of the screen width; for example, a 1080 px wide
        // screen gives 1080 × 0.4933333333 = 532.8, which the int cast truncates to 532 px.
        para.height = (int) (CommonUtil.getScreenWidth(((Activity) mCtx)) * 0.4933333333f);
        image_top.setLayoutParams(para);
        mTextVAllEarn = (TextView) view.findViewById(R.id.all_earn_tv);
        mTextVAllInviteNum = (TextView) view.findViewById(R.id.all_invite_tv);
        mBtnInviteFriends = (Button) view.findViewById(R.id.bt_invite_friends);
        mTextVInviteTip = (TextView) view.findViewById(R.id.TextV_invite_tip);
        mTextVDaifanIcon = (TextView) view.findViewById(R.id.daifan_tv_icon);
        mTextVDaifanIcon.setOnClickListener(this);
        mTextVDaifan = (TextView) view.findViewById(R.id.daifan_tv);
        //将 滑动控件 以后的都封装到 这个下面  【自定义上下拉】
        mainContentView = (RelativeLayout) view.findViewById(R.id.scroll_layout);
        // A view can have only one parent, so scroll_layout is detached from the inflated root
        // before it is added to the ScrollView. The pull-to-refresh view then takes its place,
        // filling the root.
        mWholeView.removeView(mainContentView);
        mPullRefreshScrollView = new PullToRefreshScrollView(mCtx);
        mScrollView = mPullRefreshScrollView.getRefreshableView();
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.setVerticalScrollBarEnabled(false);
        // Makes the content at least as tall as the viewport, so pull-down still works when the
        // content is short.
        mScrollView.setFillViewport(true);
        mScrollView.addView(mainContentView);
        mWholeView.addView(mPullRefreshScrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mPullRefreshScrollView.setOnRefreshListener(this);
        // The lookups go through mainContentView, which still holds these children after being
        // moved into the ScrollView.
        invitationCode = (TextView) mainContentView.findViewById(R.id.tv_invitation_code);
        invitationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while copying is only printed, and in that case no toast is shown.
                try {
                    ClipboardManager clipboard = (ClipboardManager) mCtx.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the field, not mShareBean. After a failure this is the cached code,
                    // or "--" when none is cached.
                    ClipData clip = ClipData.newPlainText("Label", invite_code);
                    clipboard.setPrimaryClip(clip);
                    CommonUtil.showToast(mCtx, "邀请码已复制");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        mBtnInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first presenter callback do nothing.
                if (mShareBean == null) {
                    return;
                }
                new SharePopupWindow((Activity) mCtx, mShareBean).showAtLocation(mainContentView, 81, 0, 0);
            }
        });
        mLayoutAllEarn = (LinearLayout) mainContentView.findViewById(R.id.all_earn_layout);
        mLayoutAllInviteNum = (LinearLayout) mainContentView.findViewById(R.id.layout_invite_amount);
        mLayoutAllEarn.setOnClickListener(this);
        mLayoutAllInviteNum.setOnClickListener(this);
        mTextVDaifan.setOnClickListener(this);
        // Runs last because it writes to invitationCode, which is bound just above.
        initData();
    }

    public void initData() {
        InviteIndexBean shareBean = new InviteIndexBean();
        // Falls back to "--" when no code is cached; only the code is copied into invite_code and
        // shown.
        shareBean.invite_code = (String) PreferenceUtil.get(mCtx, "invite_code", "--");
        shareBean.cumulative_rebate = (String) PreferenceUtil.get(mCtx, "cumulative_rebate", "--");

        invite_code = shareBean.invite_code;
        invitationCode.setText(String.format(mCtx.getString(R.string.invitation_code_text), shareBean.invite_code));
    }

    /**
     * 回调结果交给 WxApiHandler 处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to WxApiHandler without checking the request code.
        WxApiHandler.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads with the same token call as the first load; the success and failure callbacks
        // both end the refresh through listViewReset.
        ivtPresenter.loadInviteIndex(IxteFenApplication.getInstance().getToken2());
    }

    /**
     * Pull-up has no action on this screen.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onClick(View v) {
        // The URL is the H5 host plus a path. The rebate icon, the rebate amount and the
        // total-earnings layout open /invite/new_list with type=rebate, and the invite-count
        // layout opens the same page with type=invite.
        StringBuffer sb = new StringBuffer();
        HashMap<String, String> map = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.daifan_tv_icon:
            case R.id.all_earn_layout:
            case R.id.daifan_tv:
                sb.append(ApiUrls.getH5Host()).append("/invite/new_list");
                map.put("type", "rebate");
                WebViewActivity.LaunchSelf(mCtx, sb.toString(), "", map);
                break;
            case R.id.layout_invite_amount:
                sb.append(ApiUrls.getH5Host()).append("/invite/new_list");
                map.put("type", "invite");
                WebViewActivity.LaunchSelf(mCtx, sb.toString(), "", map);
                break;
            // Opens /invite/rule with no extra parameters.
            case R.id.tv_rule_detail:
                sb.append(ApiUrls.getH5Host()).append("/invite/rule");
                WebViewActivity.LaunchSelf(mCtx, sb.toString(), "");
                break;
            // Clicks on any other view id are ignored.
            default:
                break;
        }
    }

}
