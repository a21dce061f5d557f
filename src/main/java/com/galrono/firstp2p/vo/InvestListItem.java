/*
 * Holds one investment product entry for a list, keeping nearly every value as a display string
 * rather than a number. Plain getters and setters carry the values, while a few getters derive
 * display values from them: the remaining amount with a unit appended, an investor crowd code that
 * falls back to the unrestricted one, and a funded percentage parsed from the remaining and total
 * amounts. Instances are Serializable, so field names and types form part of the serialized shape.
 */
package com.galrono.firstp2p.vo;

import com.galrono.firstp2p.util.StringUtils;

import java.io.Serializable;

/**
 * 理财列表的数据
 */
public class InvestListItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String productID;// 理财id
    private String type;// 类型
    private String title;// 标题
    private String rate;// 利率
    private String timelimit;// 期限
    private String total;// 总额
    /**
     * Remaining amount as text, possibly with thousands commas and a trailing 万; both
     * getStrAvaliable and getProgress parse this format.
     */
    private String avaliable;// 剩余
    private String money_loan;// 借款
    private String mini;// 起投额
    private String repayment;// 还款
    private int stats;// 进度状态
    private String crowd_str; // 投资人群字段。
    private String start_loan_time;//提前理财开始时间

    private String income_base_rate; // 基础利率。
    private String income_ext_rate; // 返利利率。
    /**
     * Compared against the CROWD_ constants below; an empty value is read as CROWD_ALL through
     * getDeal_crowd.
     */
    private String deal_crowd; // 投资人群, 0-不限，1-新手, 2-指定人群
    private String deal_tag_name; // 活动标识
    private String current_status; // 标的当前状态，"20" 为满标
    public static final String CROWD_ALL = "0"; // 人群0-不限,
    public static final String CROWD_NEW = "1"; // 人群1-新手".
    public static final String CROWD_APPOINT = "2"; // 人群2-指定人群.

    public InvestListItem() {
    }

    /**
     * Fills only the core list fields; crowd_str, start_loan_time, the income rates, deal_crowd,
     * deal_tag_name and current_status stay null until set.
     */
    public InvestListItem(String productID, String type, String title,
                          String rate, String timelimit, String total,
                          String avaliable, String money_loan, String mini,
                          String repayment, int stats) {
        super();
        this.productID = productID;
        this.type = type;
        this.title = title;
        this.rate = rate;
        this.timelimit = timelimit;
        this.total = total;
        this.avaliable = avaliable;
        this.money_loan = money_loan;
        this.mini = mini;
        this.repayment = repayment;
        this.stats = stats;

    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getAvaliable() {
        return avaliable;
    }

    public String getStrAvaliable() {
        // Appends 元 only when the amount is non-empty and not already in 万: "5,000" becomes
        // "5,000元", while "3万" and empty values come back unchanged.
        if (!StringUtils.isEmpty(avaliable) && avaliable.indexOf("万") == -1) {
            return avaliable + "元";
        }
        return avaliable;
    }

    public void setAvaliable(String avaliable) {
        this.avaliable = avaliable;
    }

    public String getMoney_loan() {
        return money_loan;
    }

    public void setMoney_loan(String money_loan) {
        this.money_loan = money_loan;
    }

    public String getMini() {
        return mini;
    }

    public void setMini(String mini) {
        this.mini = mini;
    }

    public String getRepayment() {
        return repayment;
    }

    public void setRepayment(String repayment) {
        this.repayment = repayment;
    }

    public int getStats() {
        return stats;
    }

    public void setStats(int stats) {
        this.stats = stats;
    }

    public String getCrowd_str() {
        return crowd_str;
    }

    public void setCrowd_str(String crowd_str) {
        this.crowd_str = crowd_str;
    }

    public String getStart_loan_time() {
        return start_loan_time;
    }

    public void setStart_loan_time(String start_loan_time) {
        this.start_loan_time = start_loan_time;
    }

    public String getIncome_base_rate() {
        return income_base_rate;
    }

    public void setIncome_base_rate(String income_base_rate) {
        this.income_base_rate = income_base_rate;
    }

    public String getIncome_ext_rate() {
        return income_ext_rate;
    }

    public void setIncome_ext_rate(String income_ext_rate) {
        this.income_ext_rate = income_ext_rate;
    }

    public String getDeal_crowd() {
        // The getter writes the default back into the field, so after the first call the object
        // itself holds "0" and later serialization sees it too.
        if (StringUtils.isEmpty(deal_crowd)) deal_crowd = InvestListItem.CROWD_ALL;
        return deal_crowd;
    }

    public void setDeal_crowd(String deal_crowd) {
        this.deal_crowd = deal_crowd;
    }

    public String getDeal_tag_name() {
        return deal_tag_name;
    }

    public void setDeal_tag_name(String deal_tag_name) {
        this.deal_tag_name = deal_tag_name;
    }
    /**
     * 获取已投进度（百分比）
     */
    public int getProgress() {
        float avaliableValue = 0;
        float totalValue = 0;
        if (!StringUtils.isEmpty(getAvaliable())) {// 剩余
            // Commas and 万 are stripped before parsing; any other non-numeric text makes
            // Float.parseFloat throw NumberFormatException.
            avaliableValue = Float.parseFloat(getAvaliable().replaceAll(",", "").replaceAll("万", ""));
            if (getAvaliable().indexOf("万") != -1) {
                avaliableValue = avaliableValue * 10000;
            }
        }

        if (!StringUtils.isEmpty(getTotal())) {// 总额
            // Unlike the remaining amount, total is always scaled by 10000, so it is read as 万
            // whether or not the suffix is present.
            totalValue = Float.parseFloat(getTotal().replaceAll(",", "").replaceAll("万", ""));
            totalValue = totalValue * 10000;
        }

        // Guards the division below: an empty, zero or negative total yields 0 instead of NaN or
        // infinity.
        if (totalValue <= 0) {
            return 0;
        }
        // Example: total "100" gives 1000000 and avaliable "20万" gives 200000, so (1000000 -
        // 200000) / 1000000 * 100 = 80; an empty avaliable counts as 0 and gives 100. The cast
        // truncates toward zero, so 79.9 becomes 79.
        return (int) ((totalValue - avaliableValue) / totalValue * 100);
    }

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    /** 标的 id，即 productID */
    public String getId() {
        // Returns the same value as getProductID.
        return productID;
    }
}
