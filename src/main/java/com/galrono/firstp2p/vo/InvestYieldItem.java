/*
 * Income breakdown kept as strings. Each amount has a getF variant that parses it to a float. Each
 * getF method returns 0 for a null, empty or unparseable value instead of throwing, so callers can
 * add the results directly.
 */
package com.galrono.firstp2p.vo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 收益
 */
public class InvestYieldItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String invest_interest;// 投资利息收益
	private String invest_rebate;// 投资返利收益
	private String invite_rebate;// 邀请返利收益
	private String bonus;// 体验金收益
	private String earning_all;// 累计总收益 默认0

	public String getInvest_interest() {
		return invest_interest;
	}

	/**
	 * Parse failures are swallowed by the empty catch. Comma-grouped text such as "1,234.50" is
	 * not stripped first, so it also yields 0.
	 */
	public float getFInvest_interest() {
		float value = 0f;
		try {
			if (!TextUtils.isEmpty(invest_interest))
				value = Float.parseFloat(invest_interest);
		} catch (Exception err) {
		}

		return value;
	}

	public void setInvest_interest(String invest_interest) {
		this.invest_interest = invest_interest;
	}

	public String getInvest_rebate() {
		return invest_rebate;
	}

	public float getFInvest_rebate() {
		float value = 0f;
		try {
			if (!TextUtils.isEmpty(invest_rebate))
				value = Float.parseFloat(invest_rebate);
		} catch (Exception err) {
		}

		return value;
	}

	public void setInvest_rebate(String invest_rebate) {
		this.invest_rebate = invest_rebate;
	}

	public String getInvite_rebate() {
		return invite_rebate;
	}

	public float getFInvite_rebate() {
		float value = 0f;
		try {
			if (!TextUtils.isEmpty(invite_rebate))
				value = Float.parseFloat(invite_rebate);
		} catch (Exception err) {
		}

		return value;
	}

	public void setInvite_rebate(String invite_rebate) {
		this.invite_rebate = invite_rebate;
	}

	public String getBonus() {
		return bonus;
	}

	public float getFBonus() {
		float value = 0f;
		try {
			if (!TextUtils.isEmpty(bonus))
				value = Float.parseFloat(bonus);
		} catch (Exception err) {
		}

		return value;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	/**
	 * Only null becomes "0.00" here. An empty string is returned as it is, while getFEarning_all
	 * treats both null and empty as 0.
	 */
	public String getEarning_all() {
		if (earning_all == null) {
			return "0.00";
		} else {
			return earning_all;
		}
	}

	public float getFEarning_all() {
		float value = 0f;
		try {
			if (!TextUtils.isEmpty(earning_all))
				value = Float.parseFloat(earning_all);
		} catch (Exception err) {
		}

		return value;
	}

	/**
	 * Parses the same way as getFEarning_all, then the cast truncates toward zero: "12.9" gives 12
	 * and "-3.7" gives -3.
	 */
	public int getIEarning_all() {
		float value = 0f;
		try {
			if (!TextUtils.isEmpty(earning_all))
				value = Float.parseFloat(earning_all);
		} catch (Exception err) {
		}

		return (int) value;
	}

	public void setEarning_all(String earning_all) {
		this.earning_all = earning_all;
	}

	@Override
	public String toString() {
		// Prints the raw strings, so unset values appear as null rather than as the "0.00" default
		// of getEarning_all.
		return "InvestYieldItem[ invest_interest=" + invest_interest + " invest_rebate=" + invest_rebate +
			   " invite_rebate=" + invite_rebate + " bonus=" + bonus + " earning_all=" + earning_all + " ]";
	}

}
