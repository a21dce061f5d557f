package com.ixtefen.bean;

import java.util.List;

/**
 * 定投宝 (/plus/info, /plus/list_ajax): the four lists of the user's 加息 holdings, each paged by the id of its last item.
 */
public class DingtoubaoListBean extends BaseBean {
	private static final long serialVersionUID = 8248680803305397487L;

	private List<PlusPreBean> plus_pre_list; // 预定中
	private List<PlusHoldBean> plus_hold_list; // 加息中
	private List<RedeemDealBean> redeem_deal_list; // 赎回中
	private List<RedeemSucceedBean> redeem_success_list; // 已赎回

	public List<PlusPreBean> getPlus_pre_list() {
		return plus_pre_list;
	}

	public List<PlusHoldBean> getPlus_hold_list() {
		return plus_hold_list;
	}

	public List<RedeemDealBean> getRedeem_deal_list() {
		return redeem_deal_list;
	}

	public List<RedeemSucceedBean> getRedeem_success_list() {
		return redeem_success_list;
	}
}
