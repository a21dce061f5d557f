/*
 * Shows a pull-to-refresh list of consumption vouchers from a VoucherChildPresenter, swapping
 * between the list and a no-vouchers layout. The activity saved in onAttach is the context for the
 * presenter, adapter and toasts. onViewCreated finds both views and hides the empty layout.
 * onActivityCreated runs after it, so the list view exists when the presenter is built, the first
 * load starts and a ListViewController takes over pull events. The presenter answers through
 * showData or showNoData, which flip which of the two views is visible.
 */
package com.ixtefen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.briletro.cqlp2p.R;
import com.ixtefen.presenter.ListViewController;
import com.ixtefen.presenter.VoucherChildPresenter;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.view.adapter.VoucherListViewAdapterConsumption;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.interfaces.IVoucherChildFragment;

public class VoucherChildFragment_Consumption extends BaseFragment implements AdapterView.OnItemClickListener, MyRefreshListView.IMyListViewListener,IVoucherChildFragment {
    private View mWholeView;
    private View                              mLayout_no_vouchers;
    private MyRefreshListView                 myRefreahListView;
    private VoucherListViewAdapterConsumption mAdapter;
    Context              mCtx;
    ListViewController mListViewPresenter;
    /**
     * Returned by getFragmentName; the leading space is part of the value.
     */
    private String tag = " VoucherChildFragment_Consumption";
    VoucherChildPresenter  mPresenter;
    @Override
    public String getFragmentName() {
        return tag;
    }
    @Override
    public void onAttach(Activity activity)
    {
        mCtx = activity;
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        mWholeView = inflater.inflate(R.layout.fragment_voucher_content, group,false);
        return mWholeView;
    }
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView(mWholeView);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mPresenter = new VoucherChildPresenter(mCtx,this);
        mPresenter.loadVouchers("");
        mListViewPresenter = new ListViewController(mCtx,myRefreahListView,this,this);
    }

    private void initView(View rootView)
    {
        mLayout_no_vouchers = rootView.findViewById(R.id.layout_no_voucher);
        // Starts hidden so nothing shows as empty before the first load answers.
        mLayout_no_vouchers.setVisibility(View.INVISIBLE);
        myRefreahListView = (MyRefreshListView) rootView.findViewById(R.id.MyRefreshListView);
        // If the adapter outlives a rebuilt view, the new list view gets it back at once.
        if(mAdapter != null){
            myRefreahListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // 延迟两秒后重新加载
        myRefreahListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs two seconds later on the list view's UI queue; the indicator closes before
                // the reload, not when data arrives.
                mListViewPresenter.onRefreshComplete();
                CommonUtil.showToast(mCtx, "下拉刷新");
                mPresenter.loadVouchers("");
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // 延迟两秒后重新加载
        myRefreahListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Load-more repeats the same full reload with an empty argument as
                // pull-to-refresh.
                mListViewPresenter.onRefreshComplete();
                CommonUtil.showToast(mCtx, "加载更多");
                mPresenter.loadVouchers("");
            }
        }, 2000);
    }

    @Override
    public <T> void showData(T ts) {
        // Undoes showNoData so a refresh that finds vouchers makes the list visible again.
        mLayout_no_vouchers.setVisibility(View.INVISIBLE);
        myRefreahListView.setVisibility(View.VISIBLE);
        // ts is ignored: the list always comes from mPresenter.getVouchers(), building the adapter
        // once and passing later results to it.
        if(mAdapter == null){
            mAdapter = new VoucherListViewAdapterConsumption(mCtx,mPresenter.getVouchers());
            myRefreahListView.setAdapter(mAdapter);
        }else{
            mAdapter.myNotifyDataChanged(mPresenter.getVouchers());
        }
    }

    /**
     * Both views are INVISIBLE, not GONE, so they keep their space in the layout.
     */
    @Override
    public <T> void showNoData(T ts) {

        // showData reverses this state, making the list visible again when a later refresh finds data.
        mLayout_no_vouchers.setVisibility(View.VISIBLE);
        myRefreahListView.setVisibility(View.INVISIBLE);

    }

    @Override
    public <T> void getDataFail(T ts) {

    }
}
