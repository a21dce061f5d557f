/*
 * Shows a three-column grid of life-payment entries, two shortcut tiles and pull-to-refresh. The
 * presenter is created in onAttach with this fragment as its view. initViews, run from
 * onViewCreated, asks it to load data, and the presenter hands the result back through showData,
 * which builds a fresh adapter and binds it to the grid. setVisible starts another load when the
 * page becomes visible while isNeedRefresh is set. Header and footer pulls only complete their
 * indicator after a two-second delay and show a toast; the shortcut tiles and the first four grid
 * cells also just show toasts.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.briletro.cqlp2p.R;
import com.ixtefen.presenter.LifePresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.adapter.LifeGridViewAdapter;
import com.ixtefen.view.customviews.PTRGridView;
import com.ixtefen.view.customviews.PullToRefreshView;
import com.ixtefen.view.interfaces.ILifeView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 生活支付fragment
 */
public class LifeFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, ILifeView {
    /**
     * Returned by getFragmentName as this fragment's identifier.
     */
    private static final String mClassName = "LifeFragment";
    Context mContext;
    PullToRefreshView mPullToRefreshView;
    private Activity mActivity;
    private LinearLayout mBarcode;
    private LinearLayout mPaycode;
    private PTRGridView mGridView;
    private LifeGridViewAdapter mAdapter;
    private LifePresenter mLifePresenter;
    /**
     * Holds the list most recently passed to showData and stays null until the first load result
     * arrives.
     */
    private List<HashMap<String, Object>> mGridViewData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        mContext = getActivity();
        // The presenter is built here, before any view exists, so initViews and setVisible can
        // both call it; it reports back through the ILifeView methods such as showData.
        mLifePresenter = new LifePresenter(this, mContext);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_life, container, false);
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

    @Override
    public void setVisible(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.log("是否显示：" + isVisibleToUser + "    isNeedRefresh:" + isNeedRefresh);
        // Becoming visible clears isNeedRefresh and reloads the data once the views exist;
        // before that, initViews loads it.
        if (isVisibleToUser && isNeedRefresh) {
            isNeedRefresh = false;
            if (mGridView != null) {
                mLifePresenter.loadData("");
            }
        }
    }

    private void initViews(View view) {
        mBarcode = (LinearLayout) view.findViewById(R.id.lay_life_barcode);
        mPaycode = (LinearLayout) view.findViewById(R.id.lay_life_paycode);
        mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
        mGridView = (PTRGridView) view.findViewById(R.id.gridView);

        // The grid is looked up above before loading is requested, because showData needs
        // mGridView if the presenter answers at once.
        mLifePresenter.loadData("");

        mBarcode.setOnClickListener(this);
        mPaycode.setOnClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        Date date = new Date();
        // Seeds the header's last-updated label with the current time in the device's locale
        // format.
        mPullToRefreshView.setLastUpdated(date.toLocaleString());
    }

    // 下拉刷新
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // After 2000 ms the header gets a new 更新于 label with the current time and is marked
        // complete; no presenter call is made here, so the grid content stays as it was.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
                mPullToRefreshView.onHeaderRefreshComplete();
                CommonUtil.showToast(mContext, "数据刷新完成!");
            }
        }, 2000);
    }

    // 上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Uses the same 2000 ms delay as the header pull, but only resets the footer indicator and
        // shows a toast.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
                CommonUtil.showToast(mContext, "加载更多数据!");
            }
        }, 2000);
    }

    @Override
    public void showData(List<HashMap<String, Object>> data) {
        // Each call creates a new adapter and rebinds it, so a reload replaces the whole grid
        // rather than appending, and the column count and item listener are applied again every
        // time.
        mGridViewData = data;
        mAdapter = new LifeGridViewAdapter(mContext);
        mAdapter.setData(mGridViewData);
        mGridView.setAdapter(mAdapter);
        // 设置显示列数
        mGridView.setNumColumns(3);
        // 选中Item响应事件
        mGridView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_life_barcode:
                Toast.makeText(mContext, "扫描二维码", Toast.LENGTH_SHORT).show();
                break;
            case R.id.lay_life_paycode:
                Toast.makeText(mContext, "生成二维码", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public String getFragmentName() {
        return mClassName;
    }

    /**
     * 选中Item响应事件Listener
     */
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only positions 0 to 3 react, each with a toast naming its position; any other
            // position, such as 5, falls to default and does nothing.
            switch (position) {
                case 0:
                    Toast.makeText(mContext, "点击0!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mContext, "点击1!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mContext, "点击2!", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mContext, "点击3", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    }
}
