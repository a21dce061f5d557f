/*
 * Holds the app's shared network constants: relative endpoint paths, broadcast action names, a PEM
 * certificate string and the API and H5 host addresses. The two hosts are private, set by
 * loadHosts when the class is initialized, and read through getApiHost and getH5Host. token and
 * APP_PREFIX are public and mutable, so any code that touches them shares one value for the whole
 * process.
 */
package com.ixtefen.util;

import com.ixtefen.IxteFenApplication;

/**
 * 网络接口管理
 */

public class ApiUrls {

    /**
     * Not final, so any code can reassign it at run time, and every later reader sees the new
     * value rather than this initial one.
     */
    public static String APP_PREFIX = "hongdou";

    public static final String CLIENT_CODE = "YOUR_CLIENT_CODE";

    /**
     * APP名称
     */
    public static final String APP_NAME = "walletapp";

    /*************
     * token
     ********************/
    public static String token;
    //************************接口******************************************
    public static final String USER_LOGIN = "/user/login";
    /**
     * Each path is a relative string with no host. As static final String literals they are
     * compile-time constants, so other classes get the text inlined when they are compiled;
     * editing a value means rebuilding those callers as well.
     */
    public static final String REGISTER_POST = "/register/post";
    public static final String REGISTER_INVITE_CODE = "/register/invite_code";
    public static final String INVITE_INDEX = "/invite/index";
    public static final String PASSWORD_SET = "/password/set";
    public static final String REGISTER_SET_PASSWORD = "/register/set_password";
    public static final String PASSWORD_FIND = "/password/find";
    public static final String USER_AUTH_PASSWORD = "/user/auth_pwd";
    public static final String INDEX_INDEX = "/index/index";
    public static final String PRE_POST = "/pre/post";
    public static final String PRE_CONFIRM = "/pre/confirm";
    public static final String REDEEM_POST = "/redeem/post";
    public static final String REGISTER_SEND_CODE = "/register/send_vcode";
    public static final String PASSWORD_SEND_CODE = "/password/send_vcode";
    public static final String REGISTER_CHECK_CODE = "/register/check_vcode";
    public static final String PASSWORD_CHECK_CODE = "/password/check_vcode";
    public static final String CHARGE_POST = "/charge/post";
    public static final String CHARGE_RETURN = "/charge/return";
    public static final String CASH_RETURN = "/cash/return";
    public static final String CHARGE_BANK_LIMIT = "/charge/banklimit";
    public static final String TENDER_AGREEMENT = "/tender/agreement";
    /**
     * 钱包
     **/
    public static final String ACCOUNT_INFO = "/account/info";
    public static final String ACCOUNT_UPLOAD_IMAGE = "/account/uploadimage";
    public static final String USER_AUTH = "/user/auth";
    public static final String CASH_POST = "/cash/post";
    public static final String TENDER_DEBTS = "/tender/debts";
    public static final String PRE_LIST = "/pre/list";
    public static final String ACCOUNT_LOG = "/account/log";


    public static final String USER_CHANGE_PASSWORD = "/user/chg_pwd";
    public static final String ABOUT_US = "/about/us";
    public static final String ABOUT_FAQ = "/about/faq";
    public static final String ACCOUNT_DEPOSIT_AGO = "/account/deposit_ago";
    public static final String REGISTER_AGREEMENT = "/register/agreement";
    public static final String TENDER_DETAIL = "/tender/detail";
    public static final String INDEX_START = "/index/start";
    public static final String WALLET_LOGIN = "/wallet/login";
    public static final String INVITE_RULE = "/invite/rule";

    //邀请好友列表
    public static final String INVITE_NEW_LIST = "/invite/new_list";
    public static final String BANK_LIMIT_LIST = "/bankLimitList.html";
    public static final String TENDER_INTRODUCE = "/tender/introduce";
    public static final String ABOUT_VERSION_UPDATE = "/about/version_update";
    public static final String COUPON_INDEX = "/coupon/index";

    public static final String MONEY_COUPON_INDEX = "/money_coupon/index";

    // 红点列表请求地址
    public static final String RED_DOT_LIST = "/red_dot/getList";
    // 取消红点地址
    public static final String RED_DOT_CANCEL = "/red_dot/cancel";

    //充值记录
    public static final String RECHARGE_RECORDS = "/recharge/records";

    //提现记录
    public static final String CASH_RECORDS = "/cash/records";
    /**
     * An int rather than a path, so it can be used directly in arithmetic; like the strings it is
     * inlined into callers at compile time.
     */
    public static final int PAGE_SIZE = 20;

    // 我的加息数据
    public static final String PLUS_INFO = "/plus/info";

    //加息中列表
    public static final String PLUS_LIST = "/plus/list_ajax";

    // 赎回申请提交
    public static final String PLUS_REDEEM_POST = "/plus_redeem/post";

    //预定加息
    public static final String PLUS_PRE_POST = "/plus_pre/post";
    //预定加息期望值
    public static final String PLUS_PRE_EXPECT = "/plus_pre/expect";
    //预定加息协议
    public static final String PLUS_AGREEMENT = "/plus/agreement";
    //加息活动页
    public static final String PLUS_ACTIVITY = "/plus/activity";
    //加息利息明细
    public static final String PLUS_DETAILS = "/plus/details";

    // 定期投资中
    // 定期投资我的投资
    public static final String DINVEST_INFO = "/dinvest/info";
    // 定期投资中列表
    public static final String DINVEST_LIST = "/dinvest/list_ajax";

    public static final String WMALL_POST = "/wmall/post";

    // 定期预投资
    public static final String BORROW_INVEST = "/borrow/borrow_invest";

    // 充值限额列表
    public static final String RECHARGE_BANK_LIMIT = "/recharge/banklimit";

    //定期投资 定期借款详情
    public static final String DINVEST_BORROW = "/dinvest/borrow";

    //定期项目借款预览详情接口
    public static final String DINVEST_BORROW_INFO ="/dinvest/borrowInfo";

    //定期项目投资接口
    public static final String DINVEST_INVEST ="/dinvest/invest";

    // 散标
    // 借款详情
    public static final String BORROW_DETAIL = "/borrow/detail";
    // 投资中
    // 散标我的投资
    public static final String LOAN_INVEST_INFO = "/dinvest/info";
    // 散标中列表
    public static final String LOAN_INVEST_LIST = "/dinvest/list_ajax";

    /**
     * Sits with the other dinvest paths under the same prefix, alongside DINVEST_INFO and
     * DINVEST_LIST.
     */
    public static final String DINVEST_HISTORY_INVEST_LIST = "/dinvest/getHistoryInvestList";


    // 消息
    // 获取公告信息
    public static final String ABOUT_NOTICE = "/about/notice";

    //红豆加息
    public static final String BONUS_INDEX = "/bonus/index";

    // 获取新消息列表信息
    public static final String MESSAGE_CENTER_INDEX = "/message_center/index";

    // 添加银行卡
    public static final String WALLET_CREDIT_CARD = "/wallet/creditCard";

    // 首页提示信息
    public static final String INDEX_POP_UP = "/index/pop_up";

    public static final String REGISTER_SECRET_POLICY = "/register/secret_policy";
    public static final String ACCOUNT_LOAN_CALENDAR_DAY = "/account/loan_calendar_day";
    public static final String ACCOUNT_LOAN_CALENDAR = "/account/loan_calendar";
    public static final String ACCOUNT_LOAN_CALENDAR_LIST = "/account/loan_calendar_list";
    /**
     * The deposit paths pair by name with return paths further down: auth, change_card and
     * change_phone each appear under both prefixes.
     */
    public static final String DEPOSIT_AUTH = "/deposit/auth";
    public static final String DEPOSIT_CHANGE_CARD = "/deposit/change_card";
    public static final String DEPOSIT_CHANGE_PHONE = "/deposit/change_phone";
    public static final String DEPOSIT_NO_PASSWORD_AUTH = "/deposit/no_password_auth";
    public static final String RETURN_AUTH = "/return/auth";
    public static final String RETURN_CANCEL_PASSWORD = "/return/cancel_password";
    public static final String RETURN_WITHDRAW = "/return/withdraw";
    public static final String RETURN_RECHARGE = "/return/recharge";
    public static final String RETURN_CHANGE_CARD = "/return/change_card";
    public static final String RETURN_CHANGE_PHONE = "/return/change_phone";
    public static final String RETURN_ACTIVATE_USER = "/return/activate_user";
    public static final String DEPOSIT_CHANGE_PASSWORD = "/deposit/change_password";
    public static final String DEPOSIT_ACTIVATED_USER = "/deposit/activated_user";
    /**
     * The cfca paths form one group: user_info, index, send_code, check_code, register and
     * agreement.
     */
    public static final String CFCA_USER_INFO = "/cfca/user_info";
    public static final String CFCA_INDEX = "/cfca/index";
    public static final String CFCA_SEND_CODE = "/cfca/send_code";
    public static final String CFCA_CHECK_CODE = "/cfca/check_code";
    public static final String CFCA_REGISTER = "/cfca/register";
    public static final String ACCOUNT_AGREEMENT = "account/agreement";
    public static final String CFCA_AGREEMENT = "/cfca/agreement";

    /*************** Actions *********************************/
    public static final String ACTION_LOGIN = "BroadCast_Action_Login";                           // 用户登录广播
    /**
     * Broadcast actions are matched by exact string, so the sender and every receiver must refer
     * to the same constant. The values mix casing styles, so copying a literal by hand instead of
     * using the constant can easily produce a mismatch.
     */
    public static final String ACTION_LOGOUT = "BroadCast_Action_Logout";                         // 用户退出广播
    public static final String ACTION_RECHARGE_FINISHED = "BroadCast_Action_FINISH_RECARGE_SUCCEED";     // 充值成功广播
    public static final String ACTION_CLEAR_TOKEN = "BroadCast_Action_Clear_Token";          // 清空Token信息广播
    public static final String ACTION_LOGIN_SUCCEED_INDEX = "BroadCast_Action_SUCCEED_Login_INDEX";       // 登录成功广播
    public static final String ACTION_INVITE = "broadcast_action_invite";                         // 我的邀请广播
    public static final String ACTION_PLUS_COUPON = "broadcast_action_jiaxiquan";                     //交易可使用加息券广播
    public static final String ACTION_PLUS_COUPON_CANCEL = "broadcast_action_quxiao_jiaxiquan";             //交易取消加息券广播
    /**
     * Plain int markers 1 and 2; nothing in this class ties them to any path or action.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    /**
     * The evaluate paths are grouped together with the offline charge paths below.
     */
    public static final String EVALUATE_START = "/evaluate/start";
    public static final String EVALUATE_RISK = "/evaluate/risk";
    /**
     * Offline charge appears under both the deposit and the recharge prefix, as two separate
     * paths.
     */
    public static final String DEPOSIT_OFFLINE_CHARGE = "/deposit/offline_charge";
    public static final String RECHARGE_OFFLINE_CHARGE = "/recharge/offline_charge";

    /**
     * Both flags start true, and this class has no setter for them. As a result, isLogEnabled and
     * isSecureEnabled return true for the life of the process.
     */
    private static boolean logEnabled = true;
    private static boolean secureEnabled = true;


    //************************环境地址******************************************
    private static final String TEST1_API_HOST = "http://test1.api.demo-finance.example";
    private static final String TEST1_H5_HOST = "http://test1.demo-finance.example";
    private static final String TEST2_API_HOST = "http://test2.api.demo-finance.example";
    private static final String TEST2_H5_HOST = "http://test2.demo-finance.example";
    private static final String TEST3_API_HOST = "http://test3.api.demo-finance.example";
    private static final String TEST3_H5_HOST = "http://test3.demo-finance.example";

    /*******
     * https证书
     *****/
    public static final String CERTIFICATE_PEM = "-----BEGIN CERTIFICATE-----\nMIIElDCCA3ygAwIBAgIQAf2j627KdciIQ4tyS8+8kTANBgkqhkiG9w0BAQsFADBh\nMQswCQYDVQQGEwJVUzEVMBMGA1UEChMMRGlnaUNlcnQgSW5jMRkwFwYDVQQLExB3\nd3cuZGlnaWNlcnQuY29tMSAwHgYDVQQDExdEaWdpQ2VydCBHbG9iYWwgUm9vdCBD\nQTAeFw0xMzAzMDgxMjAwMDBaFw0yMzAzMDgxMjAwMDBaME0xCzAJBgNVBAYTAlVT\nMRUwEwYDVQQKEwxEaWdpQ2VydCBJbmMxJzAlBgNVBAMTHkRpZ2lDZXJ0IFNIQTIg\nU2VjdXJlIFNlcnZlciBDQTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEB\nANyuWJBNwcQwFZA1W248ghX1LFy949v/cUP6ZCWA1O4Yok3wZtAKc24RmDYXZK83\nnf36QYSvx6+M/hpzTc8zl5CilodTgyu5pnVILR1WN3vaMTIa16yrBvSqXUu3R0bd\nKpPDkC55gIDvEwRqFDu1m5K+wgdlTvza/P96rtxcflUxDOg5B6TXvi/TC2rSsd9f\n/ld0Uzs1gN2ujkSYs58O09rg1/RrKatEp0tYhG2SS4HD2nOLEpdIkARFdRrdNzGX\nkujNVA075ME/OV4uuPNcfhCOhkEAjUVmR7ChZc6gqikJTvOX6+guqw9ypzAO+sf0\n/RR3w6RbKFfCs/mC/bdFWJsCAwEAAaOCAVowggFWMBIGA1UdEwEB/wQIMAYBAf8C\nAQAwDgYDVR0PAQH/BAQDAgGGMDQGCCsGAQUFBwEBBCgwJjAkBggrBgEFBQcwAYYY\naHR0cDovL29jc3AuZGlnaWNlcnQuY29tMHsGA1UdHwR0MHIwN6A1oDOGMWh0dHA6\nLy9jcmwzLmRpZ2ljZXJ0LmNvbS9EaWdpQ2VydEdsb2JhbFJvb3RDQS5jcmwwN6A1\noDOGMWh0dHA6Ly9jcmw0LmRpZ2ljZXJ0LmNvbS9EaWdpQ2VydEdsb2JhbFJvb3RD\nQS5jcmwwPQYDVR0gBDYwNDAyBgRVHSAAMCowKAYIKwYBBQUHAgEWHGh0dHBzOi8v\nd3d3LmRpZ2ljZXJ0LmNvbS9DUFMwHQYDVR0OBBYEFA+AYRyCMWHVLyjnjUY4tCzh\nxtniMB8GA1UdIwQYMBaAFAPeUDVW0Uy7ZvCj4hsbw5eyPdFVMA0GCSqGSIb3DQEB\nCwUAA4IBAQAjPt9L0jFCpbZ+QlwaRMxp0Wi0XUvgBCFsS+JtzLHgl4+mUwnNqipl\n5TlPHoOlblyYoiQm5vuh7ZPHLgLGTUq/sELfeNqzqPlt/yGFUzZgTHbO7Djc1lGA\n8MXW5dRNJ2Srm8c+cftIl7gzbckTB+6WohsYFfZcTEDts8Ls/3HB40f/1LkAtDdC\n2iDJ6m6K7hQGrn2iWZiIqBtvLfTyyRRfJs8sjX7tN8Cp1Tm5gr8ZDOo0rwAhaPit\nc+LJMto4JQtV05od8GiG7S5BNO98pVAdvzr508EIDObtHopYJeS4d60tbvVS3bR0\nj6tJLp07kzQoH3jOlOrHvdPJbRzeXDLz\n-----END CERTIFICATE-----";


    /**
     * Null until loadHosts runs. The static block calls it during class initialization, so once
     * the class is loaded the getters return the assigned values.
     */
    private static String API_HOST;
    private static String H5_HOST;

    static {
        // Runs the first time the class is initialized, for example through getApiHost or token.
        // Reading a compile-time constant such as a path does not trigger it, because that value
        // is inlined. It calls IxteFenApplication.getAppContext, so the first such access must
        // come after the application context is available.
        loadHosts();
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static boolean isSecureEnabled() {
        return secureEnabled;
    }

    /**
     * Reads KEY_ENVIRONMENT from PreferenceConfig with a default of Integer 1 and casts the result
     * to Integer, so a stored value of another type throws ClassCastException. It then assigns
     * both hosts fixed values that do not depend on that read. Calling it again just reassigns the
     * same two values.
     */
    public static void loadHosts() {
        ((Integer) PreferenceConfig.get(IxteFenApplication.getAppContext(), PreferenceConfig.KEY_ENVIRONMENT, Integer.valueOf(1))).intValue();
        API_HOST = "https://bxapi.walletapp.example";
        H5_HOST = "https://bxh5.walletapp.example";
    }


    /**
     * Returns whatever loadHosts last stored; there is no other writer of API_HOST.
     */
    public static String getApiHost() {
        return API_HOST;
    }

    /**
     * Returns whatever loadHosts last stored; there is no other writer of H5_HOST.
     */
    public static String getH5Host() {
        return H5_HOST;
    }
}
