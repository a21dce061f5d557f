/*
 * Draws the home tab: banner carousel, first notice, demand product figures, the logged-in user's
 * available balance and the fixed-term projects. onActivityCreated builds the banner and product
 * presenters and starts the first load, whose result comes back through showData or showDataFail.
 * The carousel calls displayImage and onImageClick, which are passed to HomeBannerPresenter. Later
 * loads happen when setVisible(true) finds isNeedRefresh set.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.IxteFenApplication;
import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.DingqiItemBean;
import com.ixtefen.bean.LicaiBean;
import com.ixtefen.presenter.HomeBannerPresenter;
import com.ixtefen.presenter.LicaiFragmentPresenter;
import com.ixtefen.util.ApiUrls;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.activity.WebViewActivity;
import com.ixtefen.view.adapter.DingqiInvestListAdapter;
import com.ixtefen.view.customviews.CycleImageLayout;
import com.ixtefen.view.interfaces.ILicaiFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页：轮播图、公告、活期产品（年化、万元日收益、购买）、账户可用余额和定期项目。
 * 数据来自首页接口（HomeModel，经 LicaiFragmentPresenter），每次重新显示且需要刷新时重新加载。
 */
public class HomeFragment extends BaseFragment implements ILicaiFragment, CycleImageLayout.ImageCycleViewListener {

    /**
     * Kept from onAttach and used as the context for presenters, the adapter and launched screens.
     */
    private Activity mActivity;
    private View mView;
    private CycleImageLayout mBannerView;
    private HomeBannerPresenter mBannerPresenter;
    private LicaiFragmentPresenter mPresenter;
    private DingqiInvestListAdapter mAdapter;
    /**
     * Last loaded home data; the notice tap reads it, so taps before the first load do nothing.
     */
    private LicaiBean mData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hometab0_layout, container, false);
        mBannerView = (CycleImageLayout) mView.findViewById(R.id.ad_view);
        mView.findViewById(R.id.Btn_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openPurchase();
            }
        });
        mView.findViewById(R.id.Layout_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && mData.notice != null && mData.notice.size() > 0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("id", mData.notice.get(0).id);
                    // Opens the H5 notice page for the first notice and passes that notice's id as
                    // the "id" parameter.
                    WebViewActivity.LaunchSelf(mActivity, ApiUrls.getH5Host() + "/about/notice", "", map);
                }
            }
        });
        // The adapter is created here and the presenters only in onActivityCreated; showData uses
        // both and runs only after a load that the presenter has started.
        mAdapter = new DingqiInvestListAdapter(mActivity);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBannerPresenter = new HomeBannerPresenter(mActivity, mBannerView, this);
        mPresenter = new LicaiFragmentPresenter(mActivity, this);
        // First load; within this class, later loads come only through setVisible.
        mPresenter.loadProducts(mActivity);
    }

    @Override
    public String getFragmentName() {
        return "HomeFragment";
    }

    @Override
    public void setVisible(boolean isVisibleToUser) {
        super.setVisible(isVisibleToUser);
        // mPresenter is null before onActivityCreated, so a show before then leaves the flag set
        // and the reload waits for the next show.
        if (isVisibleToUser && isNeedRefresh && mPresenter != null) {
            mPresenter.loadProducts(mActivity);
            isNeedRefresh = false;
        }
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        mBannerPresenter.loadImage(imageURL, imageView);
    }

    @Override
    public void onImageClick(int position, View imageView) {
        mBannerPresenter.onBannerClick(position, imageView);
    }

    @Override
    public <T> void showData(T data) {
        // Results that arrive after the fragment was removed, or null results, are dropped so that
        // no view is touched.
        if (!isAdded() || data == null) {
            return;
        }
        mData = (LicaiBean) data;
        mBannerPresenter.setBanners(mData.slides);

        TextView notice = (TextView) mView.findViewById(R.id.TextS_notice);
        // Only the first notice is shown; when there is none, the notice strip is hidden.
        if (mData.notice != null && mData.notice.size() > 0) {
            notice.setText(mData.notice.get(0).title);
            mView.findViewById(R.id.Layout_notice).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.Layout_notice).setVisibility(View.GONE);
        }

        ((TextView) mView.findViewById(R.id.TextV_rate)).setText(mData.rate + "%");
        ((TextView) mView.findViewById(R.id.tv_million_interest)).setText(mData.million_interest);
        if (mData.tips != null) {
            ((TextView) mView.findViewById(R.id.TextV_tips)).setText(mData.tips.composite_tip);
        }

        TextView balance = (TextView) mView.findViewById(R.id.TextV_balance);
        // The balance is shown only with a login token and a non-empty available amount; otherwise
        // it is hidden, so a later load after logout removes it.
        if (IxteFenApplication.getInstance().hasToken() && mData.account != null
                && !TextUtils.isEmpty(mData.account.amount_availble)) {
            balance.setText(mData.account.amount_availble);
            balance.setVisibility(View.VISIBLE);
        } else {
            balance.setVisibility(View.GONE);
        }

        LinearLayout list = (LinearLayout) mView.findViewById(R.id.layout_dingqi);
        // Rows are rebuilt from scratch on each load, and a null dinvest gives an empty list
        // instead of keeping the old rows.
        list.removeAllViews();
        mAdapter.mNotifyDataSetChange(mData.dinvest == null ? new ArrayList<DingqiItemBean>()
                : new ArrayList<DingqiItemBean>(mData.dinvest));
        for (int i = 0; i < mAdapter.getCount(); i++) {
            list.addView(mAdapter.getView(i, null, list));
        }
    }

    @Override
    public <T> void showDataFail(T data) {
        BaseBean baseBean = (BaseBean) data;
        if (baseBean != null) {
            // 40001/40003: the session is gone, the user is logged out, as on the finance tab.
            if (TextUtils.equals(baseBean.getRespStatusCode(), "40001")
                    || TextUtils.equals(baseBean.getRespStatusCode(), "40003")) {
                IxteFenApplication.getInstance().logout();
            }
            // The server message is toasted with the application context, so no Activity is needed
            // here.
            if (!TextUtils.isEmpty(baseBean.getRespErrorMsg())) {
                CommonUtil.showToast(IxteFenApplication.getAppContext(), baseBean.getRespErrorMsg());
            }
        }
    }
}
