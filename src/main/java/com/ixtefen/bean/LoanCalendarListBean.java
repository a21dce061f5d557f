/*
 * Years that have repayment data, each with its list of months. The year string is the text shown
 * in the picker view.
 */
package com.ixtefen.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class LoanCalendarListBean extends BaseBean {
    public List<CalendarListItem> list;

    public class CalendarListItem implements IPickerViewData {
        public String year;
        public List<String> months;

        @Override
        public String getPickerViewText() {
            return year;
        }

    }
}
