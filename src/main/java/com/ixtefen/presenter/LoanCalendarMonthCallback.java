/*
 * Routes a month-detail reply to the calendar view of its presenter, as a
 * LoanCalendarMonthDetailBean on success or a BaseBean on failure.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoanCalendarMonthDetailBean;

class LoanCalendarMonthCallback implements PresenterCallback {
    final LoanCalendarPresenter presenter;

    LoanCalendarMonthCallback(LoanCalendarPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public <T> void onSuccess(T t) {
        // A presenter built for the day view has no calendar view, so replies are dropped.
        if (t != null && presenter.calendarView != null) {
            presenter.calendarView.getLoanCalendarMothDetailSuccess((LoanCalendarMonthDetailBean) t);
        }
    }

    @Override
    public <T> void onFail(T t) {
        // Unlike success, a null failure is passed through to the view.
        if (presenter.calendarView != null) {
            presenter.calendarView.getLoanCalendarMothDetailFail((BaseBean) t);
        }
    }
}
