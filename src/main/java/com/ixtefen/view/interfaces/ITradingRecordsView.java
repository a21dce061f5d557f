/*
 * Trading records load: a list of TradingRecordsBean on success; failure passes no data at all.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.TradingRecordsBean;
import java.util.ArrayList;

/**
 * Trading records callbacks.
 */
public interface ITradingRecordsView {
    public void getDataSuccess(ArrayList<TradingRecordsBean> datas);
    public void getDataFailure();
}
