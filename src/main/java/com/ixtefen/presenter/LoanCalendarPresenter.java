/*
 * Starts loan calendar list, month and day requests through LoanCalendarModel. Each request gets a
 * new callback object that reads this presenter's package-private view fields. The constructor
 * used decides which of the two views is set; the other stays null, and its replies are dropped by
 * the callbacks.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.model.LoanCalendarModel;
import com.ixtefen.view.interfaces.ILoanCalendarDayView;
import com.ixtefen.view.interfaces.ILoanCalendarView;

public class LoanCalendarPresenter {
    private Context context;
    /**
     * Set only by the calendar-view constructor and read by the list and month callbacks.
     */
    ILoanCalendarView calendarView;
    /**
     * Set only by the day-view constructor and read by the day callback.
     */
    ILoanCalendarDayView dayView;
    private LoanCalendarModel model;

    public LoanCalendarPresenter(ILoanCalendarView loanCalendarView) {
        this.calendarView = loanCalendarView;
        model = new LoanCalendarModel();
    }

    public LoanCalendarPresenter(ILoanCalendarDayView loanCalendarDayView) {
        this.dayView = loanCalendarDayView;
        model = new LoanCalendarModel();
    }

    /**
     * Each load takes its context per call rather than from a field.
     */
    public void loadCalendar(Context context) {
        model.getLoanCalendarList(context, new LoanCalendarListCallback(this));
    }

    public void loadMonthDetail(Context context, String month, String days) {
        model.getLoanCalendarMonth(context, month, days, new LoanCalendarMonthCallback(this));
    }

    public void loadDayDetail(Context context, String month, String day) {
        model.getLoanCalendarDay(context, month, day, new LoanCalendarDayCallback(this));
    }
}
