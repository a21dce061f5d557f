/*
 * Static fields shared across screens; FundListFragment overwrites them on each fund tap, and they
 * keep the last values until then.
 */
package com.galrono.firstp2p.constant;

/**
 * 基金首页选中的基金（快速预约用）。
 */
public class FundConstants {

    public static int fundId;
    public static String fundName;
}
