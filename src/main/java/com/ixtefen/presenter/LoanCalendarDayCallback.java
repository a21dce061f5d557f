/*
 * Delivers a day-detail reply to the day view of a LoanCalendarPresenter, dropping it when the
 * reply or that view is null.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoanCalendarDayDetailBean;

class LoanCalendarDayCallback implements PresenterCallback {
    final LoanCalendarPresenter presenter;

    LoanCalendarDayCallback(LoanCalendarPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public <T> void onSuccess(T t) {
        // The day view is null when the presenter was built for the calendar view, so replies then
        // go nowhere.
        if (t != null && presenter.dayView != null) {
            presenter.dayView.getLoanCalenarDaySuccess((LoanCalendarDayDetailBean) t);
        }
    }

    @Override
    public <T> void onFail(T t) {
        if (t != null && presenter.dayView != null) {
            presenter.dayView.getLoanCalenarDayFail((BaseBean) t);
        }
    }
}
