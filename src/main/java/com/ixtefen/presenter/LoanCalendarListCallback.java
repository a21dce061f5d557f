/*
 * Passes the loan calendar list reply, typed as LoanCalendarListBean, to the calendar view of its
 * presenter, or a BaseBean on failure.
 */
package com.ixtefen.presenter;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.LoanCalendarListBean;

class LoanCalendarListCallback implements PresenterCallback {
        final LoanCalendarPresenter presenter;

        LoanCalendarListCallback(LoanCalendarPresenter presenter2) {
            this.presenter = presenter2;
        }

        @Override
        public <T> void onSuccess(T t) {
            // Success needs both a non-null reply and a calendar view.
            if (t != null && presenter.calendarView != null) {
                presenter.calendarView.getLoanCalendarListSuccess((LoanCalendarListBean) t);
            }
        }

        @Override
        public <T> void onFail(T t) {
            // Only the view is checked here, so a null failure reaches the view as null.
            if (presenter.calendarView != null) {
                presenter.calendarView.getLoanCalendarListFail((BaseBean) t);
            }
        }
    }
