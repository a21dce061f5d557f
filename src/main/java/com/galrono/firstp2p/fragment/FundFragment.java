package com.galrono.firstp2p.fragment;

/**
 * 首页的基金标签：与基金首页同一个基金列表；选中的基金（fundId、fundName、fundStatus）
 * 在登录或实名后用来继续打开基金详情。
 */
public class FundFragment extends FundListFragment {
}
