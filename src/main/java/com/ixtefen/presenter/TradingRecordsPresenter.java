/*
 * Loads trading records for a token and reports the outcome to the view. On success it rebuilds a
 * reused list with two fixed records, one each for January and February, and calls getDataSuccess.
 * On failure it calls getDataFailure with no data.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.TradingRecordsBean;
import com.ixtefen.model.DefaultResponseModel;
import com.ixtefen.view.interfaces.ITradingRecordsView;

import java.util.ArrayList;

public class TradingRecordsPresenter implements PresenterCallback {
	
	private Context context;
	private DefaultResponseModel model;
	private ITradingRecordsView view;
	
	/**
	 * Cleared on each success, so it holds only the two current records.
	 */
	ArrayList<TradingRecordsBean> records = new ArrayList<TradingRecordsBean>();

	public TradingRecordsPresenter(ITradingRecordsView mView, Context context) {
		this.context = context;
		this.view = mView;
		model = new DefaultResponseModel();
	}
	
	public void loadTradingRecords(String token){
		// This presenter is passed as the callback, so onSuccess or onFail is where the outcome
		// reaches the view.
		model.returnEmptyResult(context, token, this);
	}
	
	@Override
	public <T> void onSuccess(T result) {
		// Without this clear, a second success would leave four records in the list.
		records.clear();
		TradingRecordsBean bean1 = new TradingRecordsBean();
		bean1.setYearMonth("2015年1月");
    	bean1.setName("100元充值");
    	bean1.setMoney("-100.00");
    	bean1.setTime("1月9日 15:03");
    	bean1.setResult("支付处理中");
    	records.add(bean1);
    	
		TradingRecordsBean bean2 = new TradingRecordsBean();
		bean2.setYearMonth("2015年2月");
    	bean2.setName("100元充值");
    	bean2.setMoney("-100.00");
    	bean2.setTime("2月9日 15:03");
    	bean2.setResult("支付处理中");
    	records.add(bean2);
    	
    	// The view receives the field itself, so later callbacks change the list it holds.
    	view.getDataSuccess(records);
	}

	@Override
	public <T> void onFail(T result) {
		view.getDataFailure();
		
	}
	
}
