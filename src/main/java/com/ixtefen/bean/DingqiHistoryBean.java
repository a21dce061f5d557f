/*
 * One page of repaid investments, with a has-more flag for paging.
 */
package com.ixtefen.bean;

import java.util.List;

public class DingqiHistoryBean extends BaseBean {
    public List<DingqiItemBean> invest_refund_list;
    public String refund_has_more;
}
