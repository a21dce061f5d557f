/*
 * Shows finance vouchers in a pull-to-refresh list, with a placeholder layout for when there are
 * none. The view is inflated in onCreateView and wired in onViewCreated; onActivityCreated then
 * creates the presenter, starts the first load, and builds the list controller with this fragment
 * as listener. The presenter answers through showData or showNoData, which switch visibility
 * between list and placeholder. Refresh and load-more post delayed runnables that reload through
 * the same presenter.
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
import com.ixtefen.view.adapter.VoucherListViewAdapterFinance;
import com.ixtefen.view.customviews.MyRefreshListView;
import com.ixtefen.view.interfaces.IVoucherChildFragment;

public class VoucherChildFragment_Finance extends BaseFragment implements
		AdapterView.OnItemClickListener, MyRefreshListView.IMyListViewListener, IVoucherChildFragment {

	//表示fragment名称
	private String tag = " VoucherChildFragment_Finance";
	@Override
	public String getFragmentName() {
		return tag;
	}
	
	/**
	 * Package-private, like the presenter and controller, because the two runnables read these
	 * fields directly.
	 */
	Context mCtx;
	private View mWholeView;
	private MyRefreshListView myRefreahListView;
	private VoucherListViewAdapterFinance mAdapter;
	private View mLayout_no_vouchers;
	
	
	VoucherChildPresenter mPresenter;
	ListViewController mListViewPresenter;

	@Override
	public void onAttach(Activity activity) {
		mCtx = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mWholeView = inflater.inflate(R.layout.fragment_voucher_content,container, false);

		return mWholeView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Passes the view saved in onCreateView, which is the same object as the parameter.
		initView(mWholeView);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Built after initView, so myRefreahListView already exists when the controller receives
		// it.
		mPresenter = new VoucherChildPresenter(mCtx, this);
		mPresenter.loadVouchers("");//加载数据
		
		mListViewPresenter = new ListViewController(mCtx, myRefreahListView, this, this);//刷新，加载更多

	}

	private void initView(View v) {
		mLayout_no_vouchers = v.findViewById(R.id.layout_no_voucher);
		// Hidden until showNoData makes it visible.
		mLayout_no_vouchers.setVisibility(View.INVISIBLE);
		
		myRefreahListView = (MyRefreshListView) v.findViewById(R.id.MyRefreshListView);
		// On first creation the adapter is still null, so it is only attached later by showData.
		if (mAdapter != null) {
			myRefreahListView.setAdapter(mAdapter);
		}
	}

	
	/**下拉刷新*/
	@Override
	public void onRefresh() {
		// The runnable runs 2000 ms later on the list view's message queue.
		myRefreahListView.postDelayed(new FinanceVoucherRefreshRunnable(this), 2000);
	}

	/**加载更多*/
	@Override
	public void onLoadMore() {
		// Same delay and the same loadVouchers call with an empty argument as refresh.
		myRefreahListView.postDelayed(new FinanceVoucherLoadMoreRunnable(this), 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public <T> void showData(T data) {
		mLayout_no_vouchers.setVisibility(View.INVISIBLE);
		myRefreahListView.setVisibility(View.VISIBLE);
		// The first result creates the adapter over the presenter's voucher list; later results
		// pass the new list to myNotifyDataChanged. The data argument itself is not used.
		if (mAdapter == null) {
			mAdapter = new VoucherListViewAdapterFinance(mCtx, mPresenter.getVouchers());
			myRefreahListView.setAdapter(mAdapter);
		} else {
			mAdapter.myNotifyDataChanged(mPresenter.getVouchers());
		}

	}

	@Override
	public <T> void showNoData(T data) {
		// The list is hidden here; showData makes it visible again once data arrives.
		mLayout_no_vouchers.setVisibility(View.VISIBLE);
		myRefreahListView.setVisibility(View.INVISIBLE);
	}

	@Override
	public <T> void getDataFail(T data) {

	}

}
