/*
 * Asks ImmediateSuccessModel to succeed for a string and, on the reply, shows a list of fund
 * record entries on the view. The reply's content is ignored. Instead onSuccess builds five fixed
 * FundRecordBean entries, each with amount "1000" and time "09:45", and sends the accumulated
 * list.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.ixtefen.bean.FundRecordBean;
import com.ixtefen.model.ImmediateSuccessModel;
import com.ixtefen.view.interfaces.IFundRecordView;

import java.util.ArrayList;

public class FundRecordPresenter implements PresenterCallback {

	private Context context;
	private ImmediateSuccessModel model;
	private IFundRecordView view;
	/**
	 * Shared across calls and never cleared, so each success appends five more entries; after two
	 * replies the view gets ten.
	 */
	ArrayList<FundRecordBean> records = new ArrayList<FundRecordBean>();
	
	public FundRecordPresenter(IFundRecordView view, Context context) {
		this.context = context;
		this.view = view;
		model = new ImmediateSuccessModel();
	}
	
	/**
	 * The argument is passed on to the model as is and is not used here.
	 */
	public void loadRecords(String string) {
		model.succeed(context, string, this);
	}

	/**
	 * t is never read; the five entries differ only in their name strings.
	 */
	@Override
	public <T> void onSuccess(T t) {
		//本地模拟数据
		FundRecordBean bean = new FundRecordBean();
		bean.setRecordName("\u8d4e\u56de");
		bean.setRecordMoney("1000");
		bean.setRecordTime("09:45");
		records.add(bean);
		
		bean = new FundRecordBean();
		bean.setRecordName("\u63d0\u73b0");
		bean.setRecordMoney("1000");
		bean.setRecordTime("09:45");
		records.add(bean);
		
		bean = new FundRecordBean();
		bean.setRecordName("\u5145\u503c");
		bean.setRecordMoney("1000");
		bean.setRecordTime("09:45");
		records.add(bean);

		bean = new FundRecordBean();
		bean.setRecordName("\u8d2d\u4e70");
		bean.setRecordMoney("1000");
		bean.setRecordTime("09:45");
		records.add(bean);
		
		bean = new FundRecordBean();
		bean.setRecordName("\u6536\u76ca");
		bean.setRecordMoney("1000");
		bean.setRecordTime("09:45");
		records.add(bean);
		
		// The view receives the field itself, not a copy, so later replies change the list it
		// already holds.
		view.showData(records);
	}

	@Override
	public <T> void onFail(T t) {
		
		
	}

}
