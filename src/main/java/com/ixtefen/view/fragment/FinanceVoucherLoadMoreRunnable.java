/*
 * Runs after a delay from the finance voucher fragment's load-more callback: calls
 * onRefreshComplete on its list controller, shows a toast, then reloads vouchers through its
 * presenter.
 */
package com.ixtefen.view.fragment;

import com.ixtefen.util.CommonUtil;

class FinanceVoucherLoadMoreRunnable implements Runnable {
	final VoucherChildFragment_Finance this$0;

	FinanceVoucherLoadMoreRunnable(VoucherChildFragment_Finance paramVoucherChildFragment_Finance) {
		this.this$0 = paramVoucherChildFragment_Finance;
	}

	@Override
	public void run() {
		this.this$0.mListViewPresenter.onRefreshComplete();
		CommonUtil.showToast(this.this$0.mCtx, "加载更多");
		this.this$0.mPresenter.loadVouchers("");
	}
}
