// Stand-in for the app's API server (bxapi.walletapp.example), which can't be had here: the
// investing endpoints (current product sale and redemption /pre/*, /redeem/post; the plus
// (dingtou) product /plus/list_ajax, /plus_pre/*, /plus_redeem/post; the repayment calendar
// /account/loan_calendar*; the fixed-term history /dinvest/getHistoryInvestList; the risk
// evaluation /evaluate/risk and its H5 questionnaire /evaluate/start; the H5 voucher pages
// /coupon/index, /coupon/use, /money_coupon/index, /bonus/index, a money coupon used in a purchase; the H5
// pages of an investment /borrow/borrow_invest and of the current-product bookings /pre/list),
// answering from the Store with its rules, in the envelope ApiHandler gives every answer.
package standin.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class InvestApi {

    private final Store store;
    private final ApiHandler api;

    InvestApi(Store store, ApiHandler api) {
        this.store = store;
        this.api = api;
    }

    void register(Map<String, ApiHandler.Route> routes) {
        routes.put("/pre/confirm", this::preConfirm);
        routes.put("/pre/post", this::prePost);
        routes.put("/redeem/post", this::redeemPost);
        routes.put("/plus/list_ajax", this::plusList);
        routes.put("/plus_pre/post", this::plusBuy);
        routes.put("/plus_pre/expect", this::plusExpect);
        routes.put("/plus_redeem/post", this::plusRedeem);
        routes.put("/dinvest/getHistoryInvestList", this::history);
        routes.put("/evaluate/risk", this::evaluation);
        routes.put("/account/loan_calendar_list", this::calendarList);
        routes.put("/account/loan_calendar", this::calendarMonth);
        routes.put("/account/loan_calendar_day", this::calendarDay);
    }

    /**
     * The stand-in's own calls: /__standin/plus (phone, amount, days) a plus holding bought days
     * ago; /__standin/repay (name) repays the fixed-term project of that name; /__standin/evaluate
     * (on 0|1) turns the evaluation before investing on or off.
     */
    static Object admin(Store store, Params p) {
        if (p.path.equals("/__standin/evaluate")) {
            store.evaluateOn = "1".equals(p.get("on"));
            return Json.obj().with("on", store.evaluateOn ? "1" : "0");
        }
        if (p.path.equals("/__standin/repay")) {
            for (Store.Product pr : store.products(Store.DINGQI)) {
                if (pr.name.equals(p.get("name"))) {
                    store.repay(pr);
                    return Json.obj().with("id", pr.id);
                }
            }
            throw new Store.Failure(Store.ERR_NO_SUCH_PRODUCT, "no project " + p.get("name"));
        }
        Store.User u = store.user(p.get("phone"));
        if (u == null) {
            throw new Store.Failure(Store.ERR_PHONE_NOT_REGISTERED, "no user " + p.get("phone"));
        }
        Store.PlusHolding h = store.buyPlus(u, p.get("amount"));
        h.time -= p.getInt("days", 0) * 24L * 3600 * 1000;
        return Json.obj().with("id", h.id);
    }

    /** PurchaseFinanceBean: the account and user before a current-product purchase. */
    private Object preConfirm(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        return Json.obj().with("account", api.account(u)).with("user", api.user(u));
    }

    /** PurchaseResultBean: buys money of the current product; the balance goes down. */
    private Object prePost(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Store.Voucher coupon = store.moneyCoupon(u, p.get("money_coupon_id"), Store.HUOQI, p.get("money"));
        store.checkQuota(u, store.huoqiProduct(), coupon, p.get("money"));
        store.buyHuoqi(u, p.get("money"));
        if (coupon != null) {
            coupon.used = true;
        }
        String money = Store.fmt(Store.parseMoney(p.get("money")));
        return Json.obj().with("account", api.account(u)).with("tips", Json.obj()
                .with("pre_title", "预定成功")
                .with("pre_content", "预定金额" + money + "元")
                .with("pre_content_more", "资金将在次日优先匹配")
                .with("pre_content_more1", "")
                .with("pre_title2", "计息日期")
                .with("pre_content2", Store.date(System.currentTimeMillis() + 24L * 3600 * 1000, "yyyy-MM-dd") + "开始计息")
                .with("pre_content3", "活期宝随存随取"));
    }

    /** RedeemResultBean: redeems money of the current holding; the balance goes up. */
    private Object redeemPost(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        String money = Store.fmt(store.redeemHuoqi(u, p.get("money")));
        return Json.obj().with("account", api.account(u))
                .with("tips", Json.obj().with("redeem", "已赎回" + money + "元，已转入可用余额"));
    }

    // ------------------------------------------------------------------ plus (dingtou)

    private static final String[] PLUS_LISTS = {"plus_pre_list", "plus_hold_list", "redeem_deal_list", "redeem_success_list"};

    /**
     * DingtoubaoListBean's lists: type 1 booked today (pre), 2 held, 3 redeeming (none: a
     * redemption is paid at once), 4 redeemed; empty type: all four. Each list from after end_id,
     * PAGE_SIZE items.
     */
    Json.Obj plusLists(Store.User u, String type, String endId) {
        Store.Product dt = store.dingtouProduct();
        List<List<Json.Obj>> lists = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            lists.add(new ArrayList<>());
        }
        for (Store.PlusHolding h : store.plusHoldings(u)) {
            int days = h.days();
            int left = Math.max(0, dt.periodDays - days);
            Json.Obj o = Json.obj().with("id", h.id).with("asset_guid", h.id).with("money", Store.fmt(h.amount))
                    .with("current_rate", Store.fmt(h.rate)).with("float_rate", "0");
            if (days < 1) {
                lists.get(0).add(o.with("tip", "次日开始计息"));
            } else {
                lists.get(1).add(o.with("increased_rate", Store.fmt(h.rate.add(dt.awardRate)))
                        .with("collect_earn", Store.fmt(h.earned()))
                        .with("tip", left == 0 ? "可随时赎回" : "持有满" + dt.periodDays + "天可赎回")
                        .with("is_redeemable", left == 0 ? "true" : "false")
                        .with("is_max_rate", left == 0 ? "true" : "false")
                        .with("need_time", String.valueOf(left)));
            }
        }
        for (Store.PlusRedemption r : store.plusRedemptions(u)) {
            lists.get(3).add(Json.obj().with("id", r.id).with("redeem_money", Store.fmt(r.amount))
                    .with("current_rate", Store.fmt(r.holding.rate)).with("float_rate", "0")
                    .with("receive_interest", Store.fmt(r.interest))
                    .with("tip", "赎回于" + Store.date(r.time, "yyyy-MM-dd")));
        }
        Json.Obj out = Json.obj();
        for (int i = 0; i < 4; i++) {
            if (type.isEmpty() || type.equals(String.valueOf(i + 1))) {
                List<Json.Obj> all = lists.get(i);
                int start = 0;
                for (int k = 0; k < all.size() && !endId.isEmpty(); k++) {
                    if (endId.equals(all.get(k).get("id"))) {
                        start = k + 1;
                    }
                }
                out.with(PLUS_LISTS[i], new ArrayList<Object>(all.subList(start,
                        Math.min(start + ApiHandler.PAGE_SIZE, all.size()))));
            }
        }
        return out;
    }

    /** DingtoubaoListBean: the next part of one list (type 1-4) after end_id. */
    private Object plusList(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        return plusLists(u, p.get("type").isEmpty() ? "1" : p.get("type"), p.get("end_id"));
    }

    /** DingtoubaoPurchaseResultBean: books money of the plus product; the balance goes down. */
    private Object plusBuy(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Store.Voucher coupon = store.moneyCoupon(u, p.get("money_coupon_id"), Store.DINGTOU, p.get("money"));
        store.checkQuota(u, store.dingtouProduct(), coupon, p.get("money"));
        Store.PlusHolding h = store.buyPlus(u, p.get("money"));
        if (coupon != null) {
            coupon.used = true;
        }
        return Json.obj().with("account", api.account(u)).with("tips", Json.obj()
                .with("plus_pre_title", "预约成功")
                .with("plus_pre_content", "预约金额" + Store.fmt(h.amount) + "元，次日开始计息"));
    }

    /** PurchaseDetailBean: the interest money would earn held 1, 3, 6 and 12 months. */
    private Object plusExpect(Params p) {
        store.requireUser(p.get("token"));
        Store.Product dt = store.dingtouProduct();
        BigDecimal money;
        try {
            money = Store.parseMoney(p.get("money"));
        } catch (NumberFormatException e) {
            throw new Store.Failure(Store.ERR_BAD_AMOUNT, "请输入正确的金额");
        }
        List<Object> expect = new ArrayList<>();
        for (int months : new int[]{1, 3, 6, 12}) {
            BigDecimal rate = dt.rate.add(dt.awardRate.min(BigDecimal.valueOf(months - 1).multiply(Store.money("0.50"))));
            expect.add(Store.fmt(money.multiply(rate).multiply(BigDecimal.valueOf(months * 30L))
                    .divide(BigDecimal.valueOf(36500), 2, java.math.RoundingMode.DOWN)));
        }
        return Json.obj().with("expect_money", expect);
    }

    /** DingtoubaoRedeemResultBean: redeems money of one holding (plus_pre_id); the balance goes up. */
    private Object plusRedeem(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Store.PlusRedemption r = store.redeemPlus(u, p.get("plus_pre_id"), p.get("money"));
        return Json.obj().with("account", api.account(u))
                .with("redeem_success_money", Store.fmt(r.amount))
                .with("redeem_expect_money", Store.fmt(r.interest) + "元")
                .with("redeem_expect_time", Store.date(r.time, "yyyy-MM-dd"));
    }

    /** DingqiHistoryBean: the user's repaid fixed-term investments after end_id, PAGE_SIZE of them. */
    private Object history(Params p) {
        List<Store.Investment> all = new ArrayList<>();
        for (Store.Investment i : store.investments(store.requireUser(p.get("token")))) {
            if (Store.REPAID.equals(store.product(i.productId).status)) {
                all.add(i);
            }
        }
        int start = 0;
        for (int k = 0; k < all.size(); k++) {
            if (all.get(k).id.equals(p.get("end_id"))) {
                start = k + 1;
            }
        }
        int end = Math.min(start + ApiHandler.PAGE_SIZE, all.size());
        return Json.obj().with("invest_refund_list", api.investmentItems(all.subList(start, end)))
                .with("refund_has_more", end < all.size() ? "true" : "false");
    }

    // ------------------------------------------------------------------ repayment calendar

    /** One repayment: a fixed-term investment paid back (capital and interest) at the end of its period. */
    private static final class Repayment {
        final Store.Investment investment;
        final Store.Product product;
        final String[] date;     // year, month, day without leading zeros
        final boolean repaid;

        Repayment(Store.Investment investment, Store.Product product) {
            this.investment = investment;
            this.product = product;
            long t = investment.time + product.periodDays * 24L * 3600 * 1000;
            this.date = Store.date(t, "yyyy-M-d").split("-");
            this.repaid = Store.REPAID.equals(product.status);
        }
    }

    /** The user's repayments by date, oldest first; failed projects repay nothing. */
    private List<Repayment> repayments(Store.User u) {
        List<Repayment> out = new ArrayList<>();
        for (Store.Investment i : store.investments(u)) {
            Store.Product pr = store.product(i.productId);
            if (pr != null && !Store.FAILED.equals(pr.status)) {
                out.add(new Repayment(i, pr));
            }
        }
        out.sort((a, b) -> Long.compare(a.investment.time + a.product.periodDays * 86400000L,
                b.investment.time + b.product.periodDays * 86400000L));
        return out;
    }

    /** WealthBean.Calendar_info: the month of the next pending repayment (else this month). */
    Json.Obj calendarInfo(Store.User u, String year, String month) {
        for (Repayment r : repayments(u)) {
            if (!r.repaid) {
                year = r.date[0];
                month = r.date[1];
                break;
            }
        }
        return Json.obj().with("default_year", year).with("default_month", month).with("depositAgo", "0");
    }

    /** LoanCalendarListBean: the years and months that have repayments. */
    private Object calendarList(Params p) {
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (Repayment r : repayments(store.requireUser(p.get("token")))) {
            List<Object> l = months.computeIfAbsent(r.date[0], k -> new ArrayList<>());
            if (!l.contains(r.date[1])) {
                l.add(r.date[1]);
            }
        }
        List<Object> list = new ArrayList<>();
        months.forEach((year, l) -> list.add(Json.obj().with("year", year).with("months", l)));
        return Json.obj().with("list", list);
    }

    /** LoanCalendarMonthDetailBean: a month's repayments (year, month), a day and status each, with totals. */
    private Object calendarMonth(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Map<String, BigDecimal> days = new LinkedHashMap<>();
        BigDecimal[] sums = {Store.money("0"), Store.money("0"), Store.money("0"), Store.money("0")};
        for (Repayment r : repayments(u)) {
            if (r.date[0].equals(p.get("year")) && r.date[1].equals(p.get("month"))) {
                BigDecimal money = r.investment.amount.add(r.investment.expectedEarn);
                days.merge(r.date[2] + "/" + (r.repaid ? "1" : "0"), money, BigDecimal::add);
                int k = r.repaid ? 0 : 2;
                sums[k] = sums[k].add(r.investment.amount);
                sums[k + 1] = sums[k + 1].add(r.investment.expectedEarn);
            }
        }
        List<Object> list = new ArrayList<>();
        days.forEach((key, money) -> list.add(Json.obj().with("year", p.get("year")).with("month", p.get("month"))
                .with("day", key.split("/")[0]).with("status", key.split("/")[1]).with("money", Store.fmt(money))));
        return Json.obj().with("total", Store.fmt(sums[0].add(sums[1]).add(sums[2]).add(sums[3])))
                .with("repay", Store.fmt(sums[0].add(sums[1]))).with("list", list)
                .with("repayDetail", Json.obj().with("principal", Store.fmt(sums[0])).with("interest", Store.fmt(sums[1])))
                .with("noRepayDetail", Json.obj().with("principal", Store.fmt(sums[2])).with("interest", Store.fmt(sums[3])));
    }

    /** LoanCalendarDayDetailBean: the repayments of one day (date y-m-d) with that status. */
    private Object calendarDay(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        String[] date = p.get("date").split("-");
        List<Object> list = new ArrayList<>();
        for (Repayment r : repayments(u)) {
            if (date.length == 3 && r.date[0].equals(date[0]) && Integer.parseInt(r.date[1]) == number(date[1])
                    && Integer.parseInt(r.date[2]) == number(date[2]) && (r.repaid ? "1" : "0").equals(p.get("status"))) {
                list.add(Json.obj().with("borrow_name", r.product.name)
                        .with("principal", Store.fmt(r.investment.amount))
                        .with("interest", Store.fmt(r.investment.expectedEarn))
                        .with("penalty", "0.00").with("prepay_interest", "0.00")
                        .with("note", r.repaid ? "已回款" : "待回款"));
            }
        }
        return Json.obj().with("list", list);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The H5 pages of this part (the evaluation, the vouchers), or null for other paths. */
    static String h5Page(Store store, Params p) {
        if (p.path.equals("/borrow/borrow_invest") || p.path.equals("/pre/list")) {
            Store.User u = store.optionalUser(p.get("token"));
            return u == null ? page("出借详情", "<p>请先登录</p>")
                    : p.path.equals("/pre/list") ? bookings(store, u) : investmentPage(store, u, p.get("invest_id"));
        }
        return p.path.startsWith("/evaluate/") ? evaluatePage(store, p) : voucherPage(store, p);
    }

    /** /borrow/borrow_invest: one of the user's fixed-term investments (invest_id). */
    private static String investmentPage(Store store, Store.User u, String id) {
        for (Store.Investment i : store.investments(u)) {
            if (i.id.equals(id)) {
                Store.Product pr = store.product(i.productId);
                return page(pr.name, "<table>" + row("出借金额", Store.fmt(i.amount) + "元")
                        + row("预期年化", Store.fmt(pr.rate.add(pr.awardRate)) + "%") + row("项目期限", pr.periodDays + "天")
                        + row("出借时间", Store.date(i.time, "yyyy-MM-dd HH:mm")) + row("预期利息", Store.fmt(i.expectedEarn) + "元")
                        + row("回款日", Store.date(i.time + pr.periodDays * 86400000L, "yyyy-MM-dd")) + "</table>");
            }
        }
        return page("出借详情", "<p>出借记录不存在</p>");
    }

    /** /pre/list: the user's current-product purchases and redemptions, newest first. */
    private static String bookings(Store store, Store.User u) {
        StringBuilder rows = new StringBuilder();
        for (String type : new String[]{"huoqi_in", "huoqi_out"}) {
            for (Store.Record r : store.records(u, type)) {
                rows.append(row(Store.date(r.time, "yyyy-MM-dd HH:mm") + " " + r.remark, Store.fmt(r.amount.abs()) + "元"));
            }
        }
        return page("预约记录", "<table>" + rows + "</table>");
    }

    private static String row(String name, String value) {
        return "<tr><td>" + name + "</td><td>" + value + "</td></tr>";
    }

    // ------------------------------------------------------------------ risk evaluation

    private static final String[][] QUESTIONS = {
            {"您的投资经验", "没有", "1年以内", "1-5年", "5年以上"},
            {"您能承受的最大亏损", "不能亏损", "10%以内", "10%-30%", "30%以上"},
            {"这笔资金的投资期限", "3个月以内", "3-12个月", "1-3年", "3年以上"},
            {"您的投资目的", "保本", "稳定收益", "较高收益", "高收益"},
    };

    /** EvaluteResultBean: times the user was evaluated and the risk level ("prize", -1 never). */
    private Object evaluation(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        int level = store.evaluationLevel(u);
        return Json.obj().with("times", String.valueOf(store.evaluationTimes(u)))
                .with("prize", String.valueOf(level == 0 ? -1 : level))
                .with("type", level == 0 ? "" : Store.RISK_TYPES[level - 1]);
    }

    /** WealthBean.User_evaluate: the switch and the user's result. */
    Json.Obj userEvaluate(Store.User u) {
        int level = store.evaluationLevel(u);
        return Json.obj().with("switch_on", store.evaluateOn ? "1" : "0")
                .with("type", level == 0 ? "" : Store.RISK_TYPES[level - 1])
                .with("free_times", "0").with("times", String.valueOf(store.evaluationTimes(u)))
                .with("prize", String.valueOf(level == 0 ? -1 : level));
    }

    /**
     * The H5 questionnaire: /evaluate/start (the user's token) shows the questions as a form;
     * /evaluate/submit (token, q1..q4 each 1-4) keeps the result and shows it.
     */
    private static String evaluatePage(Store store, Params p) {
        Store.User u = store.optionalUser(p.get("token"));
        if (u == null) {
            return page("风险测评", "<p>请先登录</p>");
        }
        if (p.path.equals("/evaluate/submit")) {
            List<Integer> answers = new ArrayList<>();
            for (int i = 1; i <= QUESTIONS.length; i++) {
                answers.add(p.getInt("q" + i, 0));
            }
            try {
                int level = store.evaluate(u, answers);
                return page("测评结果", "<p>您的风险类型：" + Store.RISK_TYPES[level - 1] + "</p>");
            } catch (Store.Failure f) {
                return page("风险测评", "<p>" + f.getMessage() + "</p>");
            }
        }
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/evaluate/submit\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + p.get("token") + "\">");
        for (int i = 0; i < QUESTIONS.length; i++) {
            form.append("<p>").append(i + 1).append(". ").append(QUESTIONS[i][0]).append("</p>");
            for (int k = 1; k <= 4; k++) {
                form.append("<label><input type=\"radio\" name=\"q").append(i + 1).append("\" value=\"").append(k)
                        .append("\">").append(QUESTIONS[i][k]).append("</label> ");
            }
        }
        return page("风险测评", form.append("<p><button type=\"submit\">提交</button></p></form>").toString());
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ------------------------------------------------------------------ vouchers

    private static final Map<String, String> VOUCHER_PAGES = Map.of("/coupon/index", "coupon", "/coupon/use", "coupon",
            "/money_coupon/index", "money_coupon", "/bonus/index", "bonus");

    /**
     * The H5 voucher pages: the user's rate coupons (each unused one with its form to use it,
     * /coupon/use, whose page links to the app's rate animation), money coupons (each unused one
     * with the link that opens its purchase in the app) or red packets.
     */
    private static String voucherPage(Store store, Params p) {
        String kind = VOUCHER_PAGES.get(p.path);
        Store.User u = store.optionalUser(p.get("token"));
        if (kind == null || u == null) {
            return kind == null ? null : page("我的券", "<p>请先登录</p>");
        }
        if (p.path.equals("/coupon/use")) {
            Store.Voucher v;
            try {
                v = store.useRateCoupon(u, p.get("id"));
            } catch (Store.Failure f) {
                return page("我的加息券", "<p>" + f.getMessage() + "</p>");
            }
            return page("加息券使用成功", "<p><a href=\"hongdouh5andnative://showanimation?plusrate=" + Store.fmt(v.value)
                    + "&amp;time=" + v.days + "&amp;finalrate=" + Store.fmt(store.huoqiProduct().rate.add(store.couponRate(u)))
                    + "\">确定</a></p>");
        }
        StringBuilder list = new StringBuilder("<ul>");
        for (Store.Voucher v : store.vouchers(u, kind)) {
            boolean usable = !v.used && v.expires >= System.currentTimeMillis();
            String value = "coupon".equals(kind) ? "加息" + Store.fmt(v.value) + "%" : Store.fmt(v.value) + "元";
            list.append("<li>").append(value).append(" 有效期至").append(Store.date(v.expires, "yyyy-MM-dd"))
                    .append(usable ? "" : v.used ? " 已使用" : " 已过期");
            if (usable && "coupon".equals(kind)) {
                list.append("<form method=\"post\" action=\"/coupon/use\"><input type=\"hidden\" name=\"token\" value=\"")
                        .append(p.get("token")).append("\"><input type=\"hidden\" name=\"id\" value=\"").append(v.id)
                        .append("\"><button>立即使用</button></form>");
            }
            if (usable && "money_coupon".equals(kind)) {
                list.append(" <a href=\"hongdouh5andnative://moneyCoupon4")
                        .append(Store.HUOQI.equals(v.product) ? "huoqi" : "dinghuo").append("?couponId=").append(v.id)
                        .append("&couponAmount=").append(Store.fmt(v.value)).append("\">立即使用</a>");
            }
            list.append("</li>");
        }
        return page("coupon".equals(kind) ? "我的加息券" : "money_coupon".equals(kind) ? "我的体验券" : "我的红包",
                list.append("</ul>").toString());
    }
}
