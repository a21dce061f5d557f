/*
 * Process-wide static state for the invest flow: status codes compared with server responses,
 * resource ids for the confirm-page labels, and mutable fields that screens set and read instead
 * of passing extras. The fields live only as long as the process.
 */
package com.galrono.firstp2p.constant;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.vo.InvestListItem;

/**
 * 投资流程共用的常量和当前选中的标的（在列表、详情、确认页之间传递）。
 */
public class InvestConstants {

    /** 接口成功状态 */
    public static final String SUCCESS_CODE = "0";
    /** 投标返回：已被抢光 */
    public static final String STATUS_QIANG = "2";

    /** 确认页金额栏的标题 */
    public static final int[] LABEL_IDS = new int[] { R.string.account, R.string.input_invest_num,
            R.string.invest_interest, R.string.invest_rebates, R.string.bonus };
    /**
     * The same array object as LABEL_IDS under a second name, so changing an element through
     * either name changes both.
     */
    public static final int[] labelResIds = LABEL_IDS;

    /** 快速投资（推送、登录后继续）的标的 */
    public static InvestListItem investItem;
    public static String productId;
    public static int productStatus;

    /** 详情页当前显示的标的 */
    public static InvestListItem currentItem;
    public static String currentPosition;
    public static int currentStatus;

    /** 查询最新可用优惠码的标的 id */
    public static String pid;

    /** 界面状态已保存后为 false，此时不能再提交 Fragment 事务 */
    public static boolean stateValid = true;
}
