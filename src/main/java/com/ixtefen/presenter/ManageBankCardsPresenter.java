/*
 * Asks the model to load bank cards for a token, and on success rebuilds the presenter's card list
 * and passes it to the view. loadBankCards hands the token and this presenter to the model as the
 * callback. The later onSuccess call does the rest: it clears the list, fills it and calls
 * showData. The same list object is reused for every callback, so the view always gets one shared
 * instance rather than a new list.
 */
package com.ixtefen.presenter;

import android.content.Context;

import com.briletro.cqlp2p.R;
import com.ixtefen.bean.ManageBankCardsBean;
import com.ixtefen.model.StubLoginModel;
import com.ixtefen.view.interfaces.IManageBankCardsView;

import java.util.ArrayList;

public class ManageBankCardsPresenter implements PresenterCallback{
	
	private Context context;
	private StubLoginModel model;
	private IManageBankCardsView view;
	
	/**
	 * Cleared on each success and refilled with five cards.
	 */
	ArrayList<ManageBankCardsBean> bankCards = new ArrayList<ManageBankCardsBean>();

	/**
	 * The view comes before the context here, the reverse of the redeem presenter's constructor.
	 */
	public ManageBankCardsPresenter(IManageBankCardsView mView, Context context) {
		this.context = context;
		this.view = mView;
		model = new StubLoginModel();
	}
	
	public void loadBankCards(String token){
		// This presenter is the callback, so the card list is built only when onSuccess is called.
		model.request(context, token, this);
	}
	
	@Override
	public <T> void onSuccess(T result) {
		// The five entries below are identical; the list holds exactly five after each
		// callback.
		bankCards.clear();
		// Each bean takes its icon, bank name, tail number, card class and single and daily limits
		// from fixed values; the result argument is never read.
		ManageBankCardsBean bean1 = new ManageBankCardsBean();
    	bean1.setBankIcon(R.drawable.app_icon);
    	bean1.setBankName("中国工商银行");
    	bean1.setBankNum("尾号 1234");
    	bean1.setBankClass("信用卡");
    	bean1.setBankLimitSingle("单笔 5000");
    	bean1.setBankLimitOneDay("单日 500000");
    	bankCards.add(bean1);
    	
		ManageBankCardsBean bean2 = new ManageBankCardsBean();
    	bean2.setBankIcon(R.drawable.app_icon);
    	bean2.setBankName("中国工商银行");
    	bean2.setBankNum("尾号 1234");
    	bean2.setBankClass("信用卡");
    	bean2.setBankLimitSingle("单笔 5000");
    	bean2.setBankLimitOneDay("单日 500000");
    	bankCards.add(bean2);
    	
		ManageBankCardsBean bean3 = new ManageBankCardsBean();
    	bean3.setBankIcon(R.drawable.app_icon);
    	bean3.setBankName("中国工商银行");
    	bean3.setBankNum("尾号 1234");
    	bean3.setBankClass("信用卡");
    	bean3.setBankLimitSingle("单笔 5000");
    	bean3.setBankLimitOneDay("单日 500000");
    	bankCards.add(bean3);
    	
		ManageBankCardsBean bean4 = new ManageBankCardsBean();
    	bean4.setBankIcon(R.drawable.app_icon);
    	bean4.setBankName("中国工商银行");
    	bean4.setBankNum("尾号 1234");
    	bean4.setBankClass("信用卡");
    	bean4.setBankLimitSingle("单笔 5000");
    	bean4.setBankLimitOneDay("单日 500000");
    	bankCards.add(bean4);
		
		ManageBankCardsBean bean5 = new ManageBankCardsBean();
    	bean5.setBankIcon(R.drawable.app_icon);
    	bean5.setBankName("中国工商银行");
    	bean5.setBankNum("尾号 1234");
    	bean5.setBankClass("信用卡");
    	bean5.setBankLimitSingle("单笔 5000");
    	bean5.setBankLimitOneDay("单日 500000");
    	bankCards.add(bean5);
    	
    	// The field itself is passed, not a copy. A later success clears and refills the same
    	// object the view already holds.
    	view.showData(bankCards);
	}

	@Override
	public <T> void onFail(T result) {
		
	}
	
	

}
