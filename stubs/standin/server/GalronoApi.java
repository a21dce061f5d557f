// Stand-in for the other version's API server (https://m.galrono.example/, com.galrono.firstp2p.common.ApiConfig),
// which can't be had here: the endpoints its screens call (RequestVo.setRequestUrl), answering
// {"errno":0,"error":"","data":...} — the envelope com.galrono.firstp2p.net.RequestManager reads —
// from the same Store as the app's API (same users, products, balances). The token comes in the
// "token" header (CodecUtils.getHeaders) or parameter; a lost session answers errno 40002.
package standin.server;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GalronoApi {

    static final String HOST = "m.galrono.example";
    /** RequestManager.ERRNO_TOKEN_LOST */
    static final String ERR_TOKEN_LOST = "40002";

    private final Store store;
    private final String base = "https://" + HOST + "/";
    final Map<String, ApiHandler.Route> routes = new LinkedHashMap<>();

    GalronoApi(Store store) {
        this.store = store;
        routes.put("/user/login", p -> {
            String token = store.login(p.get("account"), p.get("password"));
            return loginVo(store.requireUser(token), token);
        });
        routes.put("/user/info", p -> loginVo(user(p), p.get("token")));
        routes.put("/user/send_verify_code", p -> Json.obj().with("phone", store.galronoSendCode(p.get("phone"))));
        routes.put("/user/signup_check", p -> store.galronoSignupCheck(p.get("phone"), p.get("password")));
        routes.put("/user/signup", this::signup);
        routes.put("/user/authInfo", p -> authInfo(store.galronoAuthenticate(user(p), p.get("name"), p.get("idno"))));
        routes.put("/user/latestFix", this::latestFix);
        routes.put("/user/feedback", p -> Json.obj().with("id", store.galronoFeedback(user(p), p.get("content"))));
        routes.put("/deals/cate", p -> cates());
        routes.put("/deals/list", p -> items(store.dingqiProducts(), p));
        routes.put("/deals/search", this::search);
        routes.put("/deal/bid_confirm", this::bidConfirm);
        routes.put("/deal/coupon", p -> coupon(p.get("id"), false));
        routes.put("/deal/bid", this::bid);
        routes.put("/account/money_log", this::moneyLog);
        routes.put("/account/queryChargeList", this::chargeList);
        routes.put("/account/LoanNew", this::loans);
        routes.put("/account/earningStatics", p -> Json.obj().with("invest_interest", Store.fmt(user(p).earned))
                .with("invest_rebate", "0.00").with("invite_rebate", "0.00").with("bonus", "0.00")
                .with("earning_all", Store.fmt(user(p).earned)));
        routes.put("/payment/apply", this::apply);
        routes.put("/payment/cashOut", p -> authInfo(store.galronoWithdraw(user(p), amount(p.get("money")))));
        routes.put("/payment/addBank", this::addBank);
        routes.put("/common/version", p -> Json.obj().with("version_name", store.latestVersion())
                // the seeded 1.0 is the manifest's versionCode 1; a newer published one is the next code
                .with("version_code", Store.compareVersions(store.latestVersion(), "1.0") > 0 ? 2 : 1)
                .with("url", base + "download").with("desc", store.versionTip()));
        routes.put("/common/banks", p -> named(Store.GALRONO_BANKS));
        routes.put("/common/regions", p -> named(Store.GALRONO_PROVINCES));
        routes.put("/common/cityTree", p -> cityTree());
        routes.put("/common/branchBanks", this::branches);
        routes.put("/fund/list", p -> funds());
        routes.put("/fund/DoSubscribe", this::subscribe);
    }

    /** The help pages the screens open (their title, then their text). */
    private static final Map<String, String[]> HELP = Map.of(
            "/help/user_agreement", new String[]{"用户协议", "注册即表示您同意遵守平台的各项规则，妥善保管账户和密码。"},
            "/help/forget_pass/", new String[]{"找回密码", "请使用注册手机号联系客服重置登录密码。"},
            "/help/coupon/", new String[]{"如何获得兑换码", "好友的邀请码即兑换码，有效期为好友注册起一年；注册时填写的邀请码出借时自动带出，不能更改。"},
            "/help/faq_index/", new String[]{"常见问题", "投资起投金额、期限和预计收益以项目详情页为准。"});

    /** The H5 pages of this host (product, fund, contract, help), or null when the path is an endpoint. */
    String page(Params p) {
        String[] help = HELP.get(p.path);
        String title;
        String body;
        if (help != null) {
            title = help[0];
            body = help[1];
        } else if (p.path.equals("/deals/detail") || p.path.equals("/help/contract")) {
            Store.Product pr = product(p.get("id"));
            Json.Obj it = item(pr);
            title = p.path.equals("/deals/detail") ? pr.name : "借款协议";
            body = pr.name + "：年化 " + it.get("rate") + "%，期限 " + it.get("timelimit") + "，项目金额 " + it.get("total")
                    + " 元，剩余可投 " + it.get("avaliable") + " 元，" + it.get("mini") + " 元起投，" + it.get("repayment") + "。";
        } else if (p.path.equals("/fund/detail")) {
            Store.GalronoFund f = store.galronoFunds().stream().filter(x -> x.id.equals(p.get("id"))).findFirst()
                    .orElseThrow(() -> new Store.Failure(Store.ERR_NO_SUCH_PRODUCT, "基金不存在"));
            title = f.name;
            body = f.name + "：预期年化 " + f.incomeMin + "%-" + f.incomeMax + "%，期限 " + f.repayTime + "，"
                    + Store.fmt(f.minMoney) + " 元起购，已有 " + f.appointments.size() + " 人预约。";
        } else {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
    }

    /** The envelope for a request to this host, or the H5 page it asks for. */
    String answer(Params p, String headerToken) {
        if (p.get("token").isEmpty() && headerToken != null) {
            p.values.put("token", headerToken);
        }
        Json.Obj env = Json.obj();
        ApiHandler.Route r = routes.get(p.path);
        try {
            String page = "GET".equals(p.method) ? page(p) : null;
            if (page != null) {
                return page;
            }
            if (r == null) {
                throw new Store.Failure("40400", "接口不存在 " + p.path);
            }
            Object data;
            synchronized (store) {
                data = r.answer(p);
            }
            env.with("errno", 0).with("error", "").with("data", data);
        } catch (Store.Failure f) {
            boolean lost = Store.ERR_NOT_LOGGED_IN.equals(f.errno) || Store.ERR_LOGGED_IN_ELSEWHERE.equals(f.errno);
            env.with("errno", Integer.parseInt(lost ? ERR_TOKEN_LOST : f.errno)).with("error", f.getMessage());
        }
        return Json.write(env);
    }

    private Store.User user(Params p) {
        return store.requireUser(p.get("token"));
    }

    /** The app sends amounts Base64-encoded (CodecUtils.encrypt). */
    private static BigDecimal amount(String encoded) {
        try {
            return Store.parseMoney(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw new Store.Failure(Store.ERR_BAD_AMOUNT, "请输入正确的金额");
        }
    }

    private Json.Obj loginVo(Store.User u, String token) {
        return Json.obj().with("token", token == null ? store.sessionFor(u) : token).with("uid", u.id)
                .with("username", u.phone).with("realname", u.realname).with("money", Store.fmt(u.balance))
                .with("mobile", u.phone).with("email", "").with("idno", u.idno)
                .with("idcard_passed", u.idno.isEmpty() ? 0 : 1).with("photo_passed", 0)
                .with("bank_no", u.bankCardNo).with("bank", u.bankName).with("bank_icon", "");
    }

    private Object signup(Params p) {
        store.galronoCheckCode(p.get("phone"), p.get("code"));
        Store.User u = store.addUser(p.get("phone"), p.get("password"), "0");
        store.signedUpWith(u, p.get("invite"));
        return loginVo(u, null);
    }

    /** CouponVo of a coupon code (an invitation code): its validity, remark and rebate ratio; an unknown one refused. */
    private Json.Obj coupon(String code, boolean bound) {
        Store.User owner;
        try {
            owner = store.couponOwner(code);
        } catch (Store.Failure f) {
            return Json.obj().with("status", "1").with("message", f.getMessage());
        }
        String ratio = Store.INVITE_REBATE.movePointRight(2).stripTrailingZeros().toPlainString();
        return Json.obj().with("status", "0").with("message", "").with("coupon", code).with("is_binded", bound)
                .with("valid_begin", Store.date(owner.created, "yyyy-MM-dd"))
                .with("valid_end", Store.date(Store.couponEnd(owner), "yyyy-MM-dd"))
                .with("remark", owner.phone.substring(0, 3) + "****" + owner.phone.substring(7) + "的邀请码，出借后邀请人得"
                        + ratio + "%返利").with("rebate_ratio", ratio);
    }

    /** The code the user signed up with, bound; none when there is none or it is no longer valid. */
    private Json.Obj latestFix(Params p) {
        Store.User u = store.optionalUser(p.get("token"));
        Json.Obj bound = u == null ? null : coupon(store.inviteCode(u.phone), true);
        return bound != null && "0".equals(bound.get("status")) ? bound
                : Json.obj().with("status", "0").with("message", "").with("coupon", "").with("is_binded", false);
    }

    private static Json.Obj authInfo(Store.User u) {
        return Json.obj().with("name", u.realname).with("idno", u.idno).with("money", Store.fmt(u.balance));
    }

    /** The fixed-term product kinds (their deal types), numbered from 1 in list order. */
    private List<String> cateNames() {
        List<String> names = new ArrayList<>();
        for (Store.Product pr : store.products(Store.DINGQI)) {
            if (!names.contains(pr.dealType)) {
                names.add(pr.dealType);
            }
        }
        return names;
    }

    private List<Object> cates() {
        List<Object> out = new ArrayList<>();
        List<String> names = cateNames();
        for (int i = 0; i < names.size(); i++) {
            out.add(Json.obj().with("type_id", i + 1).with("name", names.get(i)));
        }
        return out;
    }

    private Json.Obj item(Store.Product pr) {
        int stats = Store.OPEN.equals(pr.status) ? 1 : Store.PREVIEW.equals(pr.status) ? 0 : 2;
        return Json.obj().with("productID", pr.id).with("type", String.valueOf(cateNames().indexOf(pr.dealType) + 1))
                .with("title", pr.name).with("rate", Store.fmt(pr.rate.add(pr.awardRate)))
                .with("timelimit", pr.periodDays + "天").with("total", Store.fmt(pr.total))
                .with("avaliable", Store.fmt(pr.remaining())).with("money_loan", Store.fmt(pr.remaining()))
                .with("mini", Store.fmt(pr.minTender)).with("repayment", "到期还本付息").with("stats", stats)
                .with("start_loan_time", Store.date(pr.openTime, "yyyy-MM-dd HH:mm"))
                .with("income_base_rate", Store.fmt(pr.rate)).with("income_ext_rate", Store.fmt(pr.awardRate))
                .with("deal_crowd", pr.nameTag.isEmpty() ? "0" : "1").with("deal_tag_name", pr.nameTag)
                .with("current_status", stats == 2 ? "20" : "10");
    }

    /** One page (offset, count) of the products as list items. */
    private List<Object> items(List<Store.Product> products, Params p) {
        List<Object> out = new ArrayList<>();
        int offset = Math.max(0, p.getInt("offset", 0));
        int count = Math.max(1, p.getInt("count", ApiHandler.PAGE_SIZE));
        for (int i = offset; i < products.size() && i < offset + count; i++) {
            out.add(item(products.get(i)));
        }
        return out;
    }

    /** One product by deal_id, or the products within the search's type and ranges. */
    private Object search(Params p) {
        if (!p.get("deal_id").isEmpty()) {
            return item(product(p.get("deal_id")));
        }
        List<Store.Product> found = new ArrayList<>();
        for (Store.Product pr : store.dingqiProducts()) {
            BigDecimal rate = pr.rate.add(pr.awardRate);
            if ((p.getInt("type", 0) <= 0 || cateNames().indexOf(pr.dealType) + 1 == p.getInt("type", 0))
                    && within(pr.total, p.get("total_min"), p.get("total_max"))
                    && within(rate, p.get("rate_min"), p.get("rate_max"))
                    && within(BigDecimal.valueOf(pr.periodDays), p.get("timelimit_min"), p.get("timelimit_max"))) {
                found.add(pr);
            }
        }
        return items(found, p);
    }

    /** An empty, "0" or non-number bound is no bound. */
    private static boolean within(BigDecimal v, String min, String max) {
        return (!min.matches("[0-9.]+") || new BigDecimal(min).signum() == 0 || v.compareTo(new BigDecimal(min)) >= 0)
                && (!max.matches("[0-9.]+") || new BigDecimal(max).signum() == 0 || v.compareTo(new BigDecimal(max)) <= 0);
    }

    private Store.Product product(String id) {
        Store.Product pr = store.product(id);
        if (pr == null || !Store.DINGQI.equals(pr.kind)) {
            throw new Store.Failure(Store.ERR_NO_SUCH_PRODUCT, "项目不存在");
        }
        return pr;
    }

    private Object bidConfirm(Params p) {
        Store.User u = user(p);
        Store.Product pr = product(p.get("id"));
        BigDecimal all = u.balance.min(pr.remaining());
        if (pr.maxTender != null) {
            all = all.min(pr.maxTender);
        }
        BigDecimal money = p.get("money").matches("[0-9]+(\\.[0-9]+)?") ? Store.parseMoney(p.get("money")) : null;
        Json.Obj item = item(pr);
        return Json.obj().with("status", "0").with("message", "").with("title", pr.name).with("rate", item.get("rate"))
                .with("timelimit", item.get("timelimit")).with("repayment", item.get("repayment"))
                .with("avaliable", item.get("avaliable")).with("mini", item.get("mini"))
                .with("remain", Store.fmt(u.balance)).with("all_money", Store.fmt(all))
                .with("income", money == null || money.signum() == 0 ? "0" : Store.fmt(Store.interest(money, pr)))
                .with("bonus_money", "0").with("bid_account", u.phone)
                .with("contract", List.of(Json.obj().with("name", "借款协议").with("url", base + "help/contract?id=" + pr.id)));
    }

    /** Invests; a product that is full answers status "2" (InvestConstants.STATUS_QIANG). */
    private Object bid(Params p) {
        if (!p.get("coupon").isEmpty()) {
            store.couponOwner(p.get("coupon"));
        }
        Store.User u = user(p);
        Store.Product pr = product(p.get("id"));
        if (Store.FULL.equals(pr.status)) {
            return Json.obj().with("status", "2").with("message", "该项目已被抢光，请选择其他项目");
        }
        Store.Investment inv = store.invest(u, pr.id, p.get("money"));
        return Json.obj().with("status", "0").with("message", "投资成功").with("show_status", "1")
                .with("money", Store.fmt(inv.amount)).with("remain", Store.fmt(u.balance))
                .with("income", Store.fmt(inv.expectedEarn));
    }

    private Object moneyLog(Params p) {
        List<Object> out = new ArrayList<>();
        List<Store.Record> all = store.records(user(p), "");
        int offset = Math.max(0, p.getInt("offset", 0));
        for (int i = offset; i < all.size() && i < offset + Math.max(1, p.getInt("count", 20)); i++) {
            Store.Record r = all.get(i);
            out.add(Json.obj().with("label", r.typeName).with("log_info", r.remark)
                    .with("money", (r.amount.signum() > 0 ? "+" : "") + Store.fmt(r.amount))
                    .with("remaining_money", Store.fmt(r.balanceAfter)).with("time", Store.date(r.time, "yyyy-MM-dd HH:mm:ss"))
                    .with("wholeTime", Store.date(r.time, "yyyy-MM-dd HH:mm:ss")));
        }
        return out;
    }

    private Object chargeList(Params p) {
        List<Object> out = new ArrayList<>();
        for (Store.GalronoCharge c : store.galronoCharges(user(p))) {
            out.add(Json.obj().with("money", Store.fmt(c.amount)).with("time", Store.date(c.time, "yyyy-MM-dd HH:mm"))
                    .with("status", c.order.paid ? "充值成功" : "未支付").with("bank", c.bank).with("order_id", c.id));
        }
        return out;
    }

    /** The repayment plan: type 1 the investments still running, 2 those repaid. */
    private Object loans(Params p) {
        List<Object> out = new ArrayList<>();
        boolean repaid = p.getInt("type", 1) == 2;
        for (Store.Investment inv : store.investments(user(p))) {
            Store.Product pr = store.product(inv.productId);
            if (repaid == Store.REPAID.equals(pr.status)) {
                out.add(Json.obj().with("id", inv.id).with("deal_name", pr.name)
                        .with("money", Store.fmt(inv.amount.add(inv.expectedEarn))).with("principal", Store.fmt(inv.amount))
                        .with("interest", Store.fmt(inv.expectedEarn)).with("status", repaid ? "已回款" : "待回款")
                        .with("time", Store.date(inv.time + pr.periodDays * 86400000L, "yyyy-MM-dd")));
            }
        }
        int offset = Math.max(0, p.getInt("offset", 0));
        return out.subList(Math.min(offset, out.size()), Math.min(out.size(), offset + Math.max(1, p.getInt("count", 20))));
    }

    /** A recharge order for the payment part: its gateway's order, unpaid until the payment part pays it. */
    private Object apply(Params p) {
        Store.PayOrder o = store.galronoCharge(user(p), amount(p.get("money"))).order;
        return Json.obj().with("merchant_id", Store.PAY_MERCHANT).with("user_id", o.userId).with("out_order_id", o.id)
                .with("trustp2pflag", "0").with("sign", o.sign);
    }

    private Object addBank(Params p) {
        String bank = "";
        for (String[] b : Store.GALRONO_BANKS) {
            if (b[0].equals(p.get("bank_id"))) {
                bank = b[1];
            }
        }
        Store.User u = store.galronoBindCard(user(p), bank, p.get("bankcard"), p.get("card_name"));
        return Json.obj().with("bankcard", u.bankCardNo).with("bank", u.bankName).with("bank_icon", "");
    }

    private static List<Object> named(String[][] rows) {
        List<Object> out = new ArrayList<>();
        for (String[] r : rows) {
            out.add(place(r[0], r[1]));
        }
        return out;
    }

    /** An AreaVo: "name:P" gives the name and its pinyin initial (fristPY, as the app spells it). */
    private static Json.Obj place(String id, String name) {
        String[] n = name.split(":");
        return Json.obj().with("id", id).with("name", n[0]).with("fristPY", n.length > 1 ? n[1] : "");
    }

    private List<Object> cityTree() {
        List<Object> out = new ArrayList<>();
        for (String[] pr : Store.GALRONO_PROVINCES) {
            List<Object> subs = new ArrayList<>();
            for (int i = 2; i < pr.length; i++) {
                subs.add(place(pr[0] + "0" + (i - 1), pr[i]));
            }
            out.add(place(pr[0], pr[1]).with("subs", subs));
        }
        return out;
    }

    /** The branches of a bank in a city: the bank's branch on each of the city's districts. */
    private Object branches(Params p) {
        List<Object> out = new ArrayList<>();
        String city = p.get("c");
        for (String district : new String[]{"中心", "东城", "西城", "高新区"}) {
            out.add(Json.obj().with("id", md5(p.get("branch") + city + district).substring(0, 8))
                    .with("name", p.get("branch") + city + district + "支行")
                    .with("address", p.get("province") + city + district));
        }
        return out;
    }

    private Object funds() {
        List<Object> out = new ArrayList<>();
        for (Store.GalronoFund f : store.galronoFunds()) {
            out.add(Json.obj().with("id", f.id).with("name", f.name).with("income_min", f.incomeMin)
                    .with("income_max", f.incomeMax).with("repay_time", f.repayTime)
                    .with("loan_money_min", Store.fmt(f.minMoney)).with("status", 1));
        }
        return out;
    }

    private Object subscribe(Params p) {
        Store.GalronoFund f = store.galronoSubscribe(user(p), p.get("fund_id"), p.get("realname"), p.get("phone"),
                p.get("money"));
        return Json.obj().with("id", f.id).with("fund_name", f.name).with("money", p.get("money"));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
