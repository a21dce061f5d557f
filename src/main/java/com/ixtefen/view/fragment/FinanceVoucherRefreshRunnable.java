/*
 * Runs after a delay from the finance voucher fragment's pull-down refresh callback, doing the
 * same steps as the load-more runnable with a different toast text.
 */
package com.ixtefen.view.fragment;

import com.ixtefen.util.CommonUtil;

class FinanceVoucherRefreshRunnable implements Runnable {

	final VoucherChildFragment_Finance this$0;

	FinanceVoucherRefreshRunnable(VoucherChildFragment_Finance paramVoucherChildFragment_Finance) {
		this.this$0 = paramVoucherChildFragment_Finance;
	}

	@Override
	public void run() {
		this.this$0.mListViewPresenter.onRefreshComplete();
		CommonUtil.showToast(this.this$0.mCtx, "下拉刷新");
		this.this$0.mPresenter.loadVouchers("");
	}
}
