/*
 * A view receives the loaded fund records as one list; there is no failure callback.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.FundRecordBean;
import java.util.ArrayList;

/**
 * Fund record list callback.
 */
public interface IFundRecordView {
    public void showData(ArrayList<FundRecordBean> records);
}
