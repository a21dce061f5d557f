package com.ixtefen.bean;

/**
 * 加息中 item of the 定投宝 lists: a holding that is earning and may be redeemed.
 */
public class PlusHoldBean extends BaseBean {
	private static final long serialVersionUID = 1743911047672153146L;

	private String id; // 持有id
	private String asset_guid; // 资产id, used to redeem
	private String money; // 持有金额 xx.00
	private String current_rate; // 当前利率 %
	private String increased_rate; // 下次加息后利率 %
	private String float_rate; // 浮动加息利率, 0 when none
	private String collect_earn; // 已赚取收益
	private String tip; // 说明
	private String is_redeemable; // "true" when it can be redeemed
	private String is_max_rate; // "true" when the rate can rise no more
	private String need_time; // 距下次加息的天数

	public String getId() {
		return id;
	}

	public String getAsset_guid() {
		return asset_guid;
	}

	public String getMoney() {
		return money;
	}

	public String getCurrent_rate() {
		return current_rate;
	}

	public String getIncreased_rate() {
		return increased_rate;
	}

	public String getFloat_rate() {
		return float_rate;
	}

	public String getCollect_earn() {
		return collect_earn;
	}

	public String getTip() {
		return tip;
	}

	public String getIs_redeemable() {
		return is_redeemable;
	}

	public String getIs_max_rate() {
		return is_max_rate;
	}

	public String getNeed_time() {
		return need_time;
	}
}
