/*
 * Maps two status flags to a 0/1 charge permission that is 1 only when both flags equal 1: (1,1)
 * gives 1, while (1,2) or (0,1) give 0. getChargeState is an alias.
 */
package com.galrono.firstp2p.common;

/**
 * 充值入口检查：实名认证和绑卡都完成（状态为 1）时返回 1，可以充值；否则返回 0。
 */
public class InvestStatusChecker {

    public static int check(int accountStatus, int bankCardStatus) {
        return accountStatus == 1 && bankCardStatus == 1 ? 1 : 0;
    }

    public static int getChargeState(int authStatus, int bankStatus) {
        return check(authStatus, bankStatus);
    }
}
