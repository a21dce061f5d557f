/*
 * Data for the bid confirmation screen, with every amount and rate held as a string as received.
 * Callers must parse the values before using them in any arithmetic. The contract list is never
 * returned as null.
 */
package com.galrono.firstp2p.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 投资确认信息（deal/bid_confirm）：标的信息、账户可用余额、合同和按金额计算的预期收益。
 * status 为 "0" 表示成功，否则 message 为原因。
 */
public class BidConfirmVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String status;
    private String message;
    private String title;// 标的名称
    private String rate;// 年化利率
    private String timelimit;// 期限
    private String repayment;// 还款方式
    private String avaliable;// 可投金额
    private String mini;// 起投金额
    private String remain;// 账户可用余额
    private String all_money;// 可全投的金额
    private String income;// 按输入金额计算的预期收益
    private String bonus_money;// 可用红包金额
    private String bid_account;// 充值后的提示
    /**
     * Can hold null after deserialization or setContract(null); getContract hides that case.
     */
    private List<ContractVo> contract;// 合同

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getRate() { return rate; }
    public void setRate(String rate) { this.rate = rate; }
    public String getTimelimit() { return timelimit; }
    public void setTimelimit(String timelimit) { this.timelimit = timelimit; }
    public String getRepayment() { return repayment; }
    public void setRepayment(String repayment) { this.repayment = repayment; }
    public String getAvaliable() { return avaliable; }
    public void setAvaliable(String avaliable) { this.avaliable = avaliable; }
    public String getMini() { return mini; }
    public void setMini(String mini) { this.mini = mini; }
    public String getRemain() { return remain; }
    public void setRemain(String remain) { this.remain = remain; }
    public String getAll_money() { return all_money; }
    public void setAll_money(String all_money) { this.all_money = all_money; }
    public String getIncome() { return income; }
    public void setIncome(String income) { this.income = income; }
    public String getBonus_money() { return bonus_money; }
    public void setBonus_money(String bonus_money) { this.bonus_money = bonus_money; }
    public String getBid_account() { return bid_account; }
    public void setBid_account(String bid_account) { this.bid_account = bid_account; }

    /**
     * Lazily creates an empty list and stores it, so callers can loop without a null check. Items
     * added to the returned list stay in this object.
     */
    public List<ContractVo> getContract() {
        if (contract == null) {
            contract = new ArrayList<ContractVo>();
        }
        return contract;
    }

    /**
     * Storing null is allowed, and the next getContract replaces it with a new empty list.
     */
    public void setContract(List<ContractVo> contract) { this.contract = contract; }
}
