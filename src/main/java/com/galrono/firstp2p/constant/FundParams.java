/*
 * Plain static holder with no logic; its values last for the life of the process until a caller
 * overwrites them.
 */
package com.galrono.firstp2p.constant;

/**
 * 基金预约时传递的基金（登录、实名后继续预约用）。
 */
public class FundParams {

    public static int fundId;
    public static String fundName;
}
