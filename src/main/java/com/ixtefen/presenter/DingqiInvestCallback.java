/*
 * Forwards an invest request's success or failure, untyped, to the investView of the
 * DingqiPresenter it was built with.
 */
package com.ixtefen.presenter;

class DingqiInvestCallback implements PresenterCallback {
        final DingqiPresenter presenter;
        
        DingqiInvestCallback(DingqiPresenter dingqiPresenter) {
            this.presenter = dingqiPresenter;
        }

        @Override
        public <T> void onSuccess(T t) {
            // No null check, so investView must be set before a reply arrives.
            this.presenter.investView.dingqiInvestSuccess(t);
        }

        @Override
        public <T> void onFail(T t) {
            this.presenter.investView.dingqiInvestFail(t);
        }
    }
