package com.ixtefen.bean;

import java.util.List;

/**
 * 定期项目列表 (/dinvest/borrow): one page of borrow items.
 */
public class DingqiInvestListBean extends BaseBean {
	private static final long	serialVersionUID	= 6081392750119238844L;

	public List<DingqiItemBean>	list;						// 项目列表
	public String				has_more;					// 是否有下一页 1:有 0:没有
}
