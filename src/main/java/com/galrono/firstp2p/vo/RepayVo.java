/*
 * Repayment data in two parts. One is a repayment plan made of per-day lists of repayment items;
 * the other is a money record made of individual fund entries, and each part has a string sum. All
 * nested types are static and Serializable, which Java serialization needs in order to write a
 * RepayVo together with its nested objects.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *         还款计划
 */

public class RepayVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private RepayPlan repayPlan;// 回款计划
	private MoneyRecord moneyRecord;// 资金记录

	public RepayPlan getRepayPlan() {
		return repayPlan;
	}

	public void setRepayPlan(RepayPlan repayPlan) {
		this.repayPlan = repayPlan;
	}

	public MoneyRecord getMoneyRecord() {
		return moneyRecord;
	}

	public void setMoneyRecord(MoneyRecord moneyRecord) {
		this.moneyRecord = moneyRecord;
	}

	public static class MoneyRecordItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String time;
		public String type;
		public String money;
		public String remark;
	}

	public static class MoneyRecord implements Serializable {
		private static final long serialVersionUID = 1L;
		private String sum;
		/**
		 * Starts as an empty list rather than null on each new instance.
		 */
		private ArrayList<MoneyRecordItem> moneyRecordItems = new ArrayList<MoneyRecordItem>();

		public String getSum() {
			return sum;
		}

		public void setSum(String sum) {
			this.sum = sum;
		}
	}

	public static class RepayItem implements Serializable {
		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
		public String money;
		public String type;
		public String time;
		public String status;
		/**
		 * Kept separate from time, so the scheduled and actual repayment times can differ.
		 */
		public String real_time;// 真实回款时间
	}

	public static class DayRepay implements Serializable {
		private static final long serialVersionUID = 1L;
		private ArrayList<RepayItem> repayItems = new ArrayList<RepayItem>();
		private String sum;// 资金总计

		public String getSum() {
			return sum;
		}

		public void setSum(String sum) {
			this.sum = sum;
		}
	}

	public static class RepayPlan implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Amounts due and received are strings with no arithmetic here, so any comparison between
		 * them is left to callers.
		 */
		private String should_repay;// 应收
		private String had_repay;// 已收

		private ArrayList<DayRepay> dayRepayArrayList = new ArrayList<DayRepay>();

		public String getHad_repay() {
			return had_repay;
		}

		public void setHad_repay(String had_repay) {
			this.had_repay = had_repay;
		}

		public String getShould_repay() {
			return should_repay;
		}

		public void setShould_repay(String should_repay) {
			this.should_repay = should_repay;
		}
	}
}
