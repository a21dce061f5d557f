package com.ixtefen.bean;

/**
 * 定期理财统一项
 * 
 */
public class DingqiItemBean extends BaseBean{
    /**
     * One shared item type for the deal list, the history and the invest lists, so any given
     * response fills only some of the fields.
     */
    public String deal_type;// 套餐名称
    public String borrow_loan_period;// 项目期限
    public String borrow_amount;// 总计可投(项目总额)
    public String name_tag;// 名称
    public String rate; // 年化
    public String borrow_id;// 项目id
    /**
     * Status codes arrive as strings: "0" normal, "1" repaying, "2" repaid, "3" preview, "4"
     * failed.
     */
    public String borrow_status; // 项目状态 0.正常状态 1.还款中 2.已还完 3.预告期 4.流标
    public String borrow_start_time; // 开投时间
    public String borrow_open_time; // 开放时间
    public String borrow_status_text;// 流标 已还完
    public String borrow_name; // 项目名称
    public String is_show_award; // 是否有抢投标记
    public String loan_period; // 投资期限
    public String borrow_amount_no; // 已还剩余
    public String borrow_amount_yes; // 已加入额
    public String expected_earn; // 预计赚取
    public String invest_money; // 投资金额
    public String invest_id; // 投资订单id
    public String repayed_interest; // 已赚取利息
    public String shop_info; // 分享时，让客户去哪里抢
    public String repay_start_time; // 回款日
    /**
     * The comment says "1" means a rating is available and "-1" means it is not.
     */
    public String evaluate_type;//  是否有免费抽取评分资格 1 有价格  -1则反之
    public String id;     //id
    public String name;   //名称


}
