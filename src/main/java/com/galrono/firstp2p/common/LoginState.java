/*
 * Works out the pre-investment state either from raw profile strings or from a login flag plus an
 * ID-check code.
 */
package com.galrono.firstp2p.common;

import android.text.TextUtils;

/**
 * 投资前的用户状态：0 未登录，1 已登录未实名，2 已登录已实名。
 */
public class LoginState {

    public static final int NOT_LOGIN = 0;
    public static final int NOT_AUTHENTICATED = 1;
    public static final int READY = 2;

    public static int getState(String token, String idNo, String realName) {
        if (TextUtils.isEmpty(token)) {
            return NOT_LOGIN;
        }
        // Both an ID number and a real name are required; if either is null or empty the result is
        // NOT_AUTHENTICATED.
        if (TextUtils.isEmpty(idNo) || TextUtils.isEmpty(realName)) {
            return NOT_AUTHENTICATED;
        }
        return READY;
    }

    public static int checkState(boolean loggedIn, int idcardPassed) {
        if (!loggedIn) {
            return NOT_LOGIN;
        }
        // Only exactly 1 counts as passed; any other code, such as 0 or 2, gives
        // NOT_AUTHENTICATED.
        return idcardPassed == 1 ? READY : NOT_AUTHENTICATED;
    }
}
