/*
 * Shows a pull-to-refresh list of vouchers loaded by a VoucherChildPresenter through a
 * VoucherListViewAdapterBag. The activity saved in onAttach is the context for the presenter,
 * adapter and toasts. onViewCreated finds the list view, and onActivityCreated, which runs after
 * it, builds the presenter, starts the first load and hands the list to a ListViewController. The
 * presenter reports back through showData.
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
import com.ixtefen.view.adapter.VoucherListViewAdapterBag;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.interfaces.IVoucherChildFragment;

public class VoucherChildFragment_Bag extends BaseFragment implements AdapterView.OnItemClickListener, MyRefreshListView.IMyListViewListener,IVoucherChildFragment {
    private View mWholeView;
    private View                      mLayout_no_vouchers;
    private MyRefreshListView         myRefreahListView;
    private VoucherListViewAdapterBag mAdapter;
    Context              mCtx;
    ListViewController mListViewPresenter ;
    /**
     * Returned by getFragmentName; the leading space is part of the value.
     */
    private String tag = " VoucherChildFragment_Bag";
    VoucherChildPresenter mPresenter;
    @Override
    public String getFragmentName() {
        return tag;
    }

    @Override
    public void onAttach(Activity activity)
    {
        // Saved before the presenter and adapter are built, since both receive this context.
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
        mLayout_no_vouchers.setVisibility(View.INVISIBLE);
        myRefreahListView = (MyRefreshListView) rootView.findViewById(R.id.MyRefreshListView);
        // If the adapter outlives a rebuilt view, the new list view gets it back at once instead
        // of waiting for another load.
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
                // Runs two seconds later on the list view's UI queue; the loading indicator closes
                // before the reload starts, so it does not wait for new data.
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
                mListViewPresenter.onRefreshComplete();
                CommonUtil.showToast(mCtx, "加载更多");
                mPresenter.loadVouchers("");
            }
        }, 2000);
    }

    @Override
    public <T> void showData(T ts) {
        // ts is ignored and the list always comes from mPresenter.getVouchers(): the first call
        // builds the adapter, later calls pass it the refreshed list.
        if(mAdapter == null){
            mAdapter = new VoucherListViewAdapterBag(mCtx,mPresenter.getVouchers());
        myRefreahListView.setAdapter(mAdapter);
        }else{
            mAdapter.myNotifyDataChanged(mPresenter.getVouchers());
        }
    }

    @Override
    public <T> void showNoData(T ts) {

    }

    @Override
    public <T> void getDataFail(T ts) {

    }

}
