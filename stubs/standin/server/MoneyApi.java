// Stand-in for the app's API and H5 servers (bxapi/bxh5.walletapp.example) and the deposit
// bank's page, which can't be had here: the money endpoints — recharge orders (/charge/post),
// the deposit account's requests (/deposit/*), whose signed forms the app posts to the bank's
// page (nothing happens until that page's confirm button is posted: a recharge stays unpaid),
// withdrawals (/cash/post: the balance falls by amount and fee), the certificate (/cfca/*: a
// code sent to the phone, a wrong one refused) and the fund log page (/account/log on the H5
// host, filtered by type, paged) — built from the Store.
package standin.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class MoneyApi {

    /** The fund log page's filters as FundRecordActivity sends them (type 0-5) → record types. */
    private static final List<List<String>> LOG_TYPES = List.of(List.of(),
            List.of("recharge"), List.of("withdraw", "withdraw_fee"), List.of("invest", "huoqi_in"),
            List.of("huoqi_out"), List.of("interest"));

    private final Store store;
    private final String h5Base;
    private final byte[] bankKey = Long.toHexString(System.nanoTime()).getBytes(StandardCharsets.UTF_8);

    MoneyApi(Store store, String h5Base, Map<String, ApiHandler.Route> routes) {
        this.store = store;
        this.h5Base = h5Base;
        routes.put("/charge/post", this::chargePost);
        routes.put("/cash/post", this::cashPost);
        routes.put("/charge/return", this::orderReturn);
        routes.put("/cash/return", this::orderReturn);
        routes.put("/deposit/auth", p -> bankForm(p, Store.BANK_OPEN_ACCOUNT));
        routes.put("/deposit/no_password_auth", p -> bankForm(p, Store.BANK_NO_PASSWORD));
        routes.put("/deposit/change_card", p -> bankForm(p, Store.BANK_CHANGE_CARD));
        routes.put("/deposit/change_phone", p -> bankForm(p, Store.BANK_CHANGE_PHONE));
        routes.put("/deposit/change_password", p -> bankForm(p, Store.BANK_CHANGE_PASSWORD));
        routes.put("/deposit/offline_charge", p -> {
            Json.Obj data = Json.obj();
            for (String[] row : transferAccount(store.requireUser(p.get("token")))) {
                data.with(row[0], row[2]);
            }
            return data;
        });
        routes.put("/cfca/index", this::cfcaStatus);
        routes.put("/cfca/user_info", this::cfcaUserInfo);
        routes.put("/cfca/register", this::cfcaSendCode);
        routes.put("/cfca/send_code", this::cfcaSendCode);
        routes.put("/cfca/check_code", this::cfcaCheckCode);
    }

    /** The H5 host's money pages, or null for another path. */
    String page(Params p) {
        synchronized (store) {
            try {
                switch (p.path) {
                    case "/account/log": return fundLog(p, p.getInt("type", 0));
                    case "/recharge/records": return fundLog(p, 1);
                    case "/cash/records": return fundLog(p, 2);
                    case "/recharge/offline_charge": return offlineCharge(p);
                    case "/deposit/gateway": return bankPage(p);
                    case "/deposit/gateway/confirm": return bankConfirm(p);
                    case "/cfca/agreement": return page("CFCA数字证书服务协议", "<p>用户同意由CFCA为其签发数字证书，"
                            + "用于在平台签署电子合同。</p>");
                    default: return null;
                }
            } catch (Store.Failure f) {
                return page("出错了", "<p>" + f.getMessage() + "</p>");
            }
        }
    }

    /**
     * A recharge order (token, money of at least 1 yuan). With type (the Wealth tab's recharge):
     * the deposit bank's form (server, params) the app posts in a WebView; without: the order the
     * payment part pays (merchantId, userId, outOrderId, sign).
     */
    private Object chargePost(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Store.BankOrder o = store.newChargeOrder(u, p.get("money"));
        if (p.get("type").isEmpty()) {
            // the payment part's order: the payment gateway knows it and pays it
            Store.PayOrder po = store.addPayOrder(u, o.amount, "0");
            return Json.obj().with("merchantId", Store.PAY_MERCHANT).with("userId", po.userId).with("outOrderId", po.id)
                    .with("sign", po.sign);
        }
        return form(u, o);
    }

    /** A deposit account request (token): the bank's signed form, done when the bank page confirms it. */
    private Object bankForm(Params p, String service) {
        Store.User u = store.requireUser(p.get("token"));
        return form(u, store.newBankOrder(u, service, null));
    }

    private Json.Obj form(Store.User u, Store.BankOrder o) {
        String reqData = Json.write(Json.obj().with("orderNo", o.id).with("userId", u.id)
                .with("amount", o.amount == null ? "" : Store.fmt(o.amount)));
        return Json.obj().with("server", h5Base + "/deposit/gateway").with("params", Json.obj()
                .with("serviceName", o.service).with("platformNo", "STANDIN").with("keySerial", "1")
                .with("reqData", reqData).with("sign", sign(o.service + reqData)));
    }

    /** A withdrawal (token, money): amount and fee leave the balance at once; cash_tip says so. */
    private Object cashPost(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        BigDecimal fee = store.withdraw(u, p.get("money"));
        return Json.obj().with("cash_money", Store.fmt(u.balance))
                .with("cash_tip", "提现申请已提交，手续费" + Store.fmt(fee) + "元，预计1-2个工作日到账");
    }

    /** Per service: the bank page's title, its input's label, and the app's return address (/return/*). */
    private static final Map<String, String[]> BANK_PAGES = Map.of(
            Store.BANK_RECHARGE, new String[]{"存管银行充值", "", "recharge"},
            Store.BANK_CHANGE_CARD, new String[]{"更换银行卡", "新银行卡号", "change_card"},
            Store.BANK_CHANGE_PHONE, new String[]{"修改预留手机号", "新手机号", "change_phone"},
            Store.BANK_CHANGE_PASSWORD, new String[]{"修改交易密码", "新交易密码", "cancel_password"},
            Store.BANK_NO_PASSWORD, new String[]{"开通免密缴费", "", "auth"},
            Store.BANK_OPEN_ACCOUNT, new String[]{"开通存管账户", "", "activate_user"});

    /** The bank's page for a posted form: checks its signature and offers to confirm the request. */
    private String bankPage(Params p) {
        String reqData = p.get("reqData");
        if (reqData.isEmpty() || !sign(p.get("serviceName") + reqData).equals(p.get("sign"))) {
            throw new Store.Failure(Store.ERR_MISSING_PARAM, "签名错误");
        }
        Store.BankOrder o = store.bankOrder(reqData.replaceAll(".*\"orderNo\":\"([0-9]+)\".*", "$1"));
        String[] texts = BANK_PAGES.get(o.service);
        return page(texts[0], "<p>业务编号 " + o.id + "</p>"
                + (o.amount == null ? "" : "<p>充值金额 " + Store.fmt(o.amount) + "元</p><p>" + (o.done ? "已支付" : "未支付") + "</p>")
                + "<form method=\"post\" action=\"/deposit/gateway/confirm\"><input type=\"hidden\" name=\"order\" value=\""
                + o.id + "\">" + (texts[1].isEmpty() ? "" : texts[1] + " <input name=\"value\">") + "<button>确认</button></form>");
    }

    /**
     * The bank page's confirm button: the request is done (a recharge paid, the balance risen);
     * its link goes back to the app's return address, which the app's web screen catches.
     */
    private String bankConfirm(Params p) {
        Store.BankOrder o = store.completeBankOrder(p.get("order"), p.values);
        String[] texts = BANK_PAGES.get(o.service);
        String back = h5Base + "/return/" + texts[2] + "?url=" + java.net.URLEncoder.encode(
                h5Base + "/deposit/gateway?order_id=" + o.id, StandardCharsets.UTF_8);
        return page(texts[0] + "成功", (o.amount == null ? "" : "<p>充值金额 " + Store.fmt(o.amount) + "元</p>")
                + "<a href=\"" + back + "\">返回</a>");
    }

    /** /charge/return, /cash/return (token, order_id): the user's bank order and whether it is done. */
    private Object orderReturn(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Store.BankOrder o = store.bankOrder(p.get("order_id"));
        if (!o.userId.equals(u.id)) {
            throw new Store.Failure(Store.ERR_MISSING_PARAM, "订单不存在");
        }
        return Json.obj().with("order_id", o.id).with("status", o.done ? "1" : "0")
                .with("money", o.amount == null ? "" : Store.fmt(o.amount));
    }

    /** CFCAInfoBean: "1" when the user holds a certificate, else "0". */
    private Object cfcaStatus(Params p) {
        boolean has = store.hasCertificate(store.requireUser(p.get("token")));
        return Json.obj().with("status", has ? "1" : "0").with("desc", has ? "已开通数字证书" : "未开通数字证书");
    }

    /** CFCAUserInfoBean: the details the certificate is issued for, and its agreement. */
    private Object cfcaUserInfo(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        return Json.obj().with("user_info", List.of(
                Json.obj().with("name", "姓名").with("detailname", u.realname),
                Json.obj().with("name", "身份证号").with("detailname", u.idno.replaceAll("(?<=.{4}).(?=.{4})", "*")),
                Json.obj().with("name", "手机号").with("detailname", u.phone.replaceAll("(?<=.{3}).(?=.{4})", "*"))))
                .with("agreement_list", List.of(Json.obj().with("title", "CFCA数字证书服务协议")
                        .with("url", h5Base + "/cfca/agreement")));
    }

    /** Registration and resend: a code goes to the user's phone; status "1". */
    private Object cfcaSendCode(Params p) {
        store.sendCertificateCode(store.requireUser(p.get("token")));
        return Json.obj().with("status", "1").with("desc", "验证码已发送");
    }

    /** The code typed: right issues the certificate (status "1"), wrong is refused. */
    private Object cfcaCheckCode(Params p) {
        store.checkCertificateCode(store.requireUser(p.get("token")), p.get("code"));
        return Json.obj().with("status", "1").with("desc", "数字证书开通成功");
    }

    /** OfflineChargeBean's fields: the user's deposit account that a bank transfer recharges. */
    private static String[][] transferAccount(Store.User u) {
        return new String[][]{{"account_name", "收款户名", u.realname},
                {"account_no", "收款账号", String.format("9558%012d", Long.parseLong(u.id))},
                {"bank_name", "开户银行", "存管银行"}, {"bank_name_block", "开户网点", "存管银行营业部"},
                {"bank_addr", "到账说明", "转账到账后自动充值到账户余额"}};
    }

    /** The transfer recharge tab's page: where to transfer to. */
    private String offlineCharge(Params p) {
        StringBuilder rows = new StringBuilder();
        for (String[] row : transferAccount(store.requireUser(p.get("token")))) {
            rows.append("<tr><td>").append(row[1]).append("</td><td>").append(row[2]).append("</td></tr>");
        }
        return page("转账充值", "<table>" + rows + "</table>");
    }

    /** The user's fund log (token, type 0-5, page from 1, page_size), newest first. */
    private String fundLog(Params p, int logType) {
        Store.User u = store.requireUser(p.get("token"));
        int type = ApiHandler.clamp(logType, 0, LOG_TYPES.size() - 1);
        int page = Math.max(1, p.getInt("page", 1));
        int pageSize = ApiHandler.clamp(p.getInt("page_size", ApiHandler.PAGE_SIZE), 1, 100);
        List<Store.Record> all = store.records(u, "");
        all.removeIf(r -> type > 0 && !LOG_TYPES.get(type).contains(r.type));
        StringBuilder rows = new StringBuilder();
        for (Store.Record r : ApiHandler.page(all, page, pageSize)) {
            rows.append("<tr><td>").append(r.typeName).append("</td><td>").append(r.amount.signum() > 0 ? "+" : "")
                    .append(Store.fmt(r.amount)).append("</td><td>").append(Store.fmt(r.balanceAfter)).append("</td><td>")
                    .append(Store.date(r.time, "yyyy-MM-dd HH:mm")).append("</td></tr>");
        }
        return page("资金记录", all.isEmpty() ? "<p>暂无记录</p>" : "<table>" + rows + "</table><p>第" + page + "页，共"
                + all.size() + "条</p>");
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(bankKey, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }
}
