/*
 * Carries the requested page number with one list request, then hands the model's result or
 * failure, with that page where the view takes it, to the presenter's listView.
 */
package com.ixtefen.presenter;

class DingqiLoadMoreCallback implements PresenterCallback {
    final DingqiPresenter presenter;
    final int page;

    DingqiLoadMoreCallback(DingqiPresenter presenter, int page) {
        this.presenter = presenter;
        this.page = page;
    }

    @Override
    public <T> void onSuccess(T obj) {
        presenter.listView.getDingqiListLoadMore(obj, page);
    }

    @Override
    public <T> void onFail(T obj) {
        presenter.listView.getDingqiListLoadMoreFail(obj);
    }
}
