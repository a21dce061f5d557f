// Stand-in for the app's API and H5 servers (bxapi/bxh5.walletapp.example) and the deposit
// bank's payment page, which can't be had here: the money endpoints — recharge orders
// (/charge/post), the bank page a recharge form is posted to (unpaid until its pay button is
// posted), withdrawals (/cash/post: the balance falls by amount and fee) and the fund log page
// (/account/log on the H5 host, filtered by type, paged) — built from the Store.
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
    }

    /** The H5 host's money pages, or null for another path. */
    String page(Params p) {
        synchronized (store) {
            try {
                switch (p.path) {
                    case "/account/log": return fundLog(p);
                    case "/deposit/gateway": return bankPage(p);
                    case "/deposit/gateway/pay": return bankPay(p);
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
        Store.ChargeOrder o = store.newChargeOrder(u, p.get("money"));
        String reqData = Json.write(Json.obj().with("orderNo", o.id).with("userId", u.id)
                .with("amount", Store.fmt(o.amount)));
        if (p.get("type").isEmpty()) {
            return Json.obj().with("merchantId", "STANDIN").with("userId", u.id).with("outOrderId", o.id)
                    .with("sign", sign(reqData));
        }
        return Json.obj().with("server", h5Base + "/deposit/gateway").with("params", Json.obj()
                .with("serviceName", "RECHARGE").with("platformNo", "STANDIN").with("keySerial", "1")
                .with("reqData", reqData).with("sign", sign(reqData)));
    }

    /** A withdrawal (token, money): amount and fee leave the balance at once; cash_tip says so. */
    private Object cashPost(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        BigDecimal fee = store.withdraw(u, p.get("money"));
        return Json.obj().with("cash_money", Store.fmt(u.balance))
                .with("cash_tip", "提现申请已提交，手续费" + Store.fmt(fee) + "元，预计1-2个工作日到账");
    }

    /** The bank's page for a posted recharge form: checks its signature and shows the order unpaid. */
    private String bankPage(Params p) {
        String reqData = p.get("reqData");
        if (reqData.isEmpty() || !sign(reqData).equals(p.get("sign"))) {
            throw new Store.Failure(Store.ERR_MISSING_PARAM, "签名错误");
        }
        Store.ChargeOrder o = store.chargeOrder(reqData.replaceAll(".*\"orderNo\":\"([0-9]+)\".*", "$1"));
        return page("存管银行充值", "<p>订单号 " + o.id + "</p><p>充值金额 " + Store.fmt(o.amount) + "元</p><p>"
                + (o.paid ? "已支付" : "未支付") + "</p><form method=\"post\" action=\"/deposit/gateway/pay\">"
                + "<input type=\"hidden\" name=\"order\" value=\"" + o.id + "\"><button>确认支付</button></form>");
    }

    /** The bank page's pay button: the order is paid and the balance rises. */
    private String bankPay(Params p) {
        Store.ChargeOrder o = store.payChargeOrder(p.get("order"));
        return page("充值成功", "<p>充值金额 " + Store.fmt(o.amount) + "元</p>");
    }

    /** The user's fund log (token, type 0-5, page from 1, page_size), newest first. */
    private String fundLog(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        int type = ApiHandler.clamp(p.getInt("type", 0), 0, LOG_TYPES.size() - 1);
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
