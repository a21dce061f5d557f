/*
 * Account summary that keeps every amount as a string. The setters for name, card and available
 * balance also pass the value to the matching inherited login-field setters. Several getters
 * replace null with "0.00", and two helpers add pairs of amounts and format the sum for display.
 */
package com.galrono.firstp2p.vo;

import com.galrono.firstp2p.common.CodecUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 *         账户信息的数据
 */

public class AccountVo extends LoginVo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 账户信息 **/
	private String name;// 姓名
	private String remain;// 可用
	private String frozen;// 冻结
	private String income;// 投资收益
	private String corpus;// 投资本金
	private String total;// 账户总额
	private String card;// 银行卡号
	private String bonus;// 红包
	private String earning_all;// 累计挣取
	private String yest_earning;// 综合昨日收益

	public String getYest_earning() {
		if (yest_earning == null) {
			return "0.00";
		} else {
			return yest_earning;
		}
	}

	public void setYest_earning(String yest_earning) {
		this.yest_earning = yest_earning;
	}

	public String getEarning_all() {
		if (earning_all == null) {
			return "0.00";
		} else {
			return earning_all;
		}
	}

	public void setEarning_all(String earning_all) {
		this.earning_all = earning_all;
	}

	/**
	 * Unlike getYest_earning, this getter writes the "0.00" default back into the field, so later
	 * reads and serialization see it too; getTotal does the same.
	 */
	public String getBonus() {
		if (bonus == null) {
			bonus = "0.00";
		}
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		// The card number also goes to the inherited setBank_no, so one call sets both fields to
		// the same value.
		super.setBank_no(card);
		this.card = card;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		super.setUsername(name);
		this.name = name;
	}

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		super.setMoney(remain);
		this.remain = remain;
	}

	public String getFrozen() {
		return frozen;
	}

	public void setFrozen(String frozen) {
		this.frozen = frozen;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getCorpus() {
		return corpus;
	}

	public void setCorpus(String corpus) {
		this.corpus = corpus;
	}

	public String getTotal() {
		if (total == null) {
			total = "0.00";
		}
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * 获取总额和红包之和
	 */
	public String getTotalAddRedgift() {
		// Reads through getTotal and getBonus rather than the fields, so a null amount enters the
		// sum as "0.00". The pattern groups thousands and keeps two decimals: a sum of 1244.5
		// formats as "1,244.50".
		double sum = CodecUtils.toDouble(getTotal()) + CodecUtils.toDouble(getBonus());
		DecimalFormat df = new DecimalFormat(",##0.00");
		return df.format(sum);
	}

	/**
	 * 获取投资收益与投资本金之和
	 */
	public String getTotalIncom() {
		double sum = CodecUtils.toDouble(getIncome()) + CodecUtils.toDouble(getCorpus());
		DecimalFormat df = new DecimalFormat(",##0.00");
		return df.format(sum);
	}
}
