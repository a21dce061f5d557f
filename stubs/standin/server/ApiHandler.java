// Stand-in for the app's API server (bxapi.walletapp.example), which can't be had here:
// the API endpoints the app's start and its three tabs call (com.ixtefen.util.ApiUrls), each
// answering {"errno":"0","error":"","data":{...}} built from the Store — the envelope that
// com.ixtefen.net.ModelResponseHandler reads (errno "0" = success, data parsed into the bean
// the model names; any other errno is a failure whose "error" the app shows).
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiHandler {

    interface Route {
        Object answer(Params p);
    }

    private final Store store;
    private final String apiBase;
    private final String h5Base;
    final Map<String, Route> routes = new LinkedHashMap<>();
    final MoneyApi money;
    private final InvestApi invest;

    /** Default page size of the lists that page by page/page_size. */
    static final int PAGE_SIZE = 10;

    ApiHandler(Store store, String apiBase, String h5Base) {
        this.store = store;
        this.apiBase = apiBase;
        this.h5Base = h5Base;
        routes.put("/index/start", this::indexStart);
        routes.put("/index/index", this::indexIndex);
        routes.put("/index/pop_up", this::popUp);
        routes.put("/user/login", this::login);
        routes.put("/account/info", this::accountInfo);
        routes.put("/account/uploadimage", this::uploadImage);
        routes.put("/tender/detail", this::tenderDetail);
        routes.put("/red_dot/getList", this::redDotList);
        routes.put("/red_dot/cancel", this::redDotCancel);
        routes.put("/dinvest/borrow", this::borrowList);
        routes.put("/dinvest/borrowInfo", this::borrowInfo);
        routes.put("/dinvest/invest", this::invest);
        routes.put("/dinvest/info", this::myDingqi);
        routes.put("/dinvest/list_ajax", this::myDingqiMore);
        routes.put("/plus/info", this::plusInfo);
        routes.put("/about/notice", this::notices);
        routes.put("/about/version_update", this::versionUpdate);
        routes.put("/account/log", this::accountLog);
        new WebApi(store, h5Base).register(routes);
        new AccountApi(store, this::user, this::account).register(routes);
        money = new MoneyApi(store, h5Base, routes);
        invest = new InvestApi(store, this);
        invest.register(routes);
    }

    /** The whole answer for a path: the envelope with data, or with the broken rule's errno. */
    String answer(String path, Params p) {
        Route r = routes.get(path);
        Json.Obj envelope = Json.obj();
        try {
            Object data;
            synchronized (store) { // one request sees and changes the state as a whole
                data = r.answer(p);
            }
            envelope.with("errno", Store.OK).with("error", "").with("data", data);
        } catch (Store.Failure f) {
            envelope.with("errno", f.errno).with("error", f.getMessage());
        }
        return Json.write(envelope);
    }

    // ================================================================== launch and home

    /** LaunchBean: the launch image for the screen size the app sends (width, heigth). */
    private Object indexStart(Params p) {
        Store.Banner img = store.launchImage();
        Json.Obj data = Json.obj();
        if (img != null) {
            int w = clamp(p.getInt("width", 1080), 16, 2000);
            int h = clamp(p.getInt("heigth", p.getInt("height", 1920)), 16, 2000);
            data.with("img_url", picture(img.id, w, h)).with("title", img.title)
                    .with("show_time", "3");
        } else {
            data.with("img_url", "");
        }
        return data;
    }

    /**
     * LicaiBean: the home/finance page — products (current rate, dingtou "plus", the first page
     * of fixed-term projects), notices, banners, tips; with a token also the user and account.
     */
    private Object indexIndex(Params p) {
        // logged out (no token): the public page; a token must be a live session (else 40001/40003)
        Store.User u = p.get("token").isEmpty() ? null : store.requireUser(p.get("token"));
        Store.Product hq = store.huoqiProduct();
        Store.Product dt = store.dingtouProduct();
        Json.Obj data = Json.obj();
        BigDecimal hqRate = hq == null ? Store.money("0") : hq.rate;
        data.with("rate", Store.fmt(hqRate))
                .with("composite_rate", Store.fmt(hqRate.add(Store.money("0.50"))))
                .with("million_interest", Store.fmt(new BigDecimal(1000000).multiply(hqRate)
                        .divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN)))
                .with("coupon_rate", u == null ? "" : Store.fmt(store.couponRate(u)))
                .with("bonus_on", "1")
                .with("coupon_on", "1")
                .with("new_on", u == null || store.investments(u).isEmpty() ? "1" : "0")
                .with("evaluate_switch_on", store.evaluateOn ? "1" : "0")
                .with("coupon_url", h5Base + "/tender/introduce");
        if (u != null) {
            data.with("account", account(u)).with("user", user(u))
                    .with("amount_availble", Store.fmt(store.quota(u, store.huoqiProduct())));
        }
        int pageSize = clamp(p.getInt("page_size", PAGE_SIZE), 1, 100);
        List<Store.Product> dq = store.dingqiProducts();
        data.with("dinvest", dingqiItems(page(dq, 1, pageSize)))
                .with("borrow_has_more", dq.size() > pageSize);
        if (dt != null) {
            data.with("plus", Json.obj()
                    .with("plus_on", "1")
                    .with("min_rate", Store.fmt(dt.rate))
                    .with("max_rate", Store.fmt(dt.rate.add(dt.awardRate)))
                    .with("increase_rate", "0.50")
                    .with("float_rate", Store.fmt(dt.awardRate))
                    .with("plus_availble", u == null ? "0.00" : Store.fmt(store.quota(u, dt)))
                    .with("redeemable_day", String.valueOf(dt.periodDays))
                    .with("name", dt.name).with("id", dt.id));
        }
        data.with("tips", Json.obj()
                .with("pre", "预约成功后，资金将在次日优先匹配")
                .with("plus_pre", dt == null ? "" : dt.name + "每月定投，最高年化" + Store.fmt(dt.rate.add(dt.awardRate)) + "%")
                .with("composite_tip", "综合年化含平台加息")
                .with("bank_tip", "资金由银行存管")
                .with("is_pre", "已预约")
                .with("not_pre", "未预约")
                .with("plus_off", "")
                .with("money_coupon", "体验金可用于活期宝"));
        List<Object> notices = new ArrayList<>();
        for (Store.Notice n : store.notices()) {
            notices.add(Json.obj().with("id", n.id).with("title", n.title)
                    .with("pub_time", Store.date(n.time, "yyyy-MM-dd")));
        }
        data.with("notice", notices);
        List<Object> slides = new ArrayList<>();
        for (Store.Banner b : store.banners()) {
            slides.add(Json.obj()
                    .with("url", h5Base + "/banner/" + b.id)
                    .with("img_url", picture(b.id, 750, 300))
                    .with("share_title", b.title)
                    .with("share_msg", b.content)
                    .with("share_icon", picture(b.id, 120, 120))
                    .with("share_url", h5Base + "/banner/" + b.id)
                    .with("login_status", b.needsLogin ? "1" : "0")
                    .with("token_flag", b.needsLogin ? "1" : ""));
        }
        data.with("slides", slides);
        return data;
    }

    /** AdInfoData: the pop-up ads and how often the app shows them. */
    private Object popUp(Params p) {
        List<Object> ads = new ArrayList<>();
        for (Store.Banner b : store.popups()) {
            ads.add(Json.obj()
                    .with("id", b.id)
                    .with("name", b.title)
                    .with("img_url", picture(b.id, 600, 800))
                    .with("action", "openUrl") // CustomMsgBean.OPENURL: content is the page to open
                    .with("content", h5Base + "/banner/" + b.id)
                    .with("share_title", b.title)
                    .with("share_msg", b.content)
                    .with("share_icon", picture(b.id, 120, 120))
                    .with("share_url", h5Base + "/banner/" + b.id)
                    .with("login_status", b.needsLogin ? "1" : "0")
                    .with("token_flag", ""));
        }
        return Json.obj().with("show_freq", store.popupFrequency()).with("pop_up", ads);
    }

    // ================================================================== user

    /** LoginBean: phone + password → token, user and account; a wrong password fails. */
    private Object login(Params p) {
        String token = store.login(p.get("phone"), p.get("password"));
        Store.User u = store.requireUser(token);
        return Json.obj().with("token", token).with("user", user(u)).with("account", account(u))
                .with("set_password", "0");
    }

    /** WealthBean: the "my wealth" tab — account, statistics, user and the small counters. */
    private Object accountInfo(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Map<String, String> dots = store.redDots(u);
        Calendar now = Calendar.now();
        return Json.obj()
                .with("account", account(u))
                .with("user_statistics", statistics(u))
                .with("user", user(u))
                .with("coupon_use_num", "1".equals(dots.get("account_coupon")) ? "1" : "0")
                .with("money_coupon_on", store.vouchers(u, "money_coupon").isEmpty() ? "0" : "1")
                .with("money_coupon_use_num", String.valueOf(store.vouchers(u, "money_coupon").stream().filter(v -> !v.used).count()))
                .with("campaign_activity_info", "")
                .with("calendar_info", invest.calendarInfo(u, now.year, now.month))
                .with("bonus_info", Json.obj().with("bonus_money", "0").with("no_share_num", "0"))
                .with("invite_rebate", Json.obj().with("collected_rebate", "0.00"))
                .with("user_evaluate", invest.userEvaluate(u))
                .with("cash_info", Json.obj().with("cash_money", Store.fmt(u.balance))
                        .with("cash_fee_tip", "每月前3次提现免手续费"))
                .with("tips", Json.obj()
                        .with("cash_tip", "每月前3次提现免手续费，预计1-2个工作日到账")
                        .with("redeem", "赎回资金将于下一个工作日到账")
                        .with("pre_title", "预定成功")
                        .with("pre_content", "资金将在次日优先匹配"));
    }

    /** UploadImageBean: keeps image_data (the picture, Base64) as the user's avatar; image_url. */
    private Object uploadImage(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        String data = p.get("image_data");
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + 7);
        }
        if (data.isEmpty()) {
            throw new Store.Failure(Store.ERR_MISSING_PARAM, "请选择图片");
        }
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw new Store.Failure(Store.ERR_MISSING_PARAM, "图片格式不正确");
        }
        store.setAvatar(u, image);
        return Json.obj().with("image_url", avatarUrl(u));
    }

    private String avatarUrl(Store.User u) {
        int v = store.avatarVersion(u);
        return v == 0 ? "" : apiBase + "/static/avatar/" + u.id + "?v=" + v;
    }

    /** CurrentDetailsBean: the current ("huoqi") product page — account and statistics. */
    private Object tenderDetail(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Store.Product hq = store.huoqiProduct();
        return Json.obj().with("account", account(u)).with("user_statistics", statistics(u))
                .with("rate", hq == null ? "" : Store.fmt(hq.rate));
    }

    private static final String[] RED_DOT_COLUMNS = {"wallet", "discover", "account_info", "account_coupon",
            "money_coupon", "account_bonus", "message_center"};

    /** GetListRedHotBean: "1"/"0" per column for the user_id the app sends. */
    private Object redDotList(Params p) {
        Store.User u = store.userById(p.get("user_id"));
        Json.Obj data = Json.obj();
        Map<String, String> dots = u == null ? new LinkedHashMap<>() : store.redDots(u);
        for (String c : RED_DOT_COLUMNS) {
            data.with(c, dots.getOrDefault(c, "0"));
        }
        return data;
    }

    /** Clears one column's red dot (user_id, column). */
    private Object redDotCancel(Params p) {
        Store.User u = store.userById(p.get("user_id"));
        String column = p.get("column");
        if (column.isEmpty()) {
            throw new Store.Failure(Store.ERR_MISSING_PARAM, "缺少参数 column");
        }
        if (u != null) {
            store.setRedDot(u, column, false);
        }
        return Json.obj().with("column", column).with("status", "0");
    }

    // ================================================================== fixed-term ("dingqi")

    /** DingqiInvestListBean: a page of fixed-term projects (page from 1, page_size): list, has_more "1"/"0". */
    private Object borrowList(Params p) {
        int page = Math.max(1, p.getInt("page", 1));
        int pageSize = clamp(p.getInt("page_size", PAGE_SIZE), 1, 100);
        List<Store.Product> all = store.dingqiProducts();
        List<Object> items = dingqiItems(page(all, page, pageSize));
        boolean more = (long) page * pageSize < all.size();
        return Json.obj().with("list", items).with("has_more", more ? "1" : "0")
                .with("page", page).with("page_size", pageSize).with("total", all.size());
    }

    /** DingqiDetailBean: one project (borrow_id) with its limits, contract and bonus info. */
    private Object borrowInfo(Params p) {
        Store.Product pr = store.product(p.get("borrow_id"));
        if (pr == null || !Store.DINGQI.equals(pr.kind)) {
            throw new Store.Failure(Store.ERR_NO_SUCH_PRODUCT, "项目不存在");
        }
        Store.User u = store.optionalUser(p.get("token"));
        BigDecimal remaining = pr.remaining();
        BigDecimal max = pr.maxTender == null ? remaining : pr.maxTender.min(remaining);
        return Json.obj()
                .with("borrow_info", Json.obj()
                        .with("borrow_id", pr.id)
                        .with("borrow_name", pr.name)
                        .with("borrow_money", Store.fmt(remaining))
                        .with("deal_type", pr.dealType)
                        .with("loan_period", pr.periodDays + "天")
                        .with("max_tender_money", Store.fmt(max))
                        .with("min_tender_money", Store.fmt(pr.minTender.min(remaining)))
                        .with("base_interest", pr.rate.doubleValue())
                        .with("invest_rate", Store.fmt(pr.awardRate))
                        .with("invest_tip", pr.awardRate.signum() > 0 ? "平台加息" + Store.fmt(pr.awardRate) + "%" : "")
                        .with("use_money", u == null ? "" : Store.fmt(u.balance)))
                .with("contract", List.of(Json.obj().with("title", "《出借咨询与服务协议》")
                        .with("url", h5Base + "/tender/agreement?borrow_id=" + pr.id)))
                .with("bonus_info", Json.obj().with("bonus_money", "0.00").with("bonus_tip", "").with("use_rate", "0"));
    }

    /** DingqiInvestResultBean: invests invest_money in borrow_id; the balance goes down. */
    private Object invest(Params p) {
        Store.Investment inv = store.invest(p.get("token"), p.get("borrow_id"),
                p.get("invest_money").isEmpty() ? p.get("money") : p.get("invest_money"));
        Store.Product pr = store.product(inv.productId);
        return Json.obj()
                .with("invest_id", inv.id)
                .with("invest_money", Store.fmt(inv.amount))
                .with("expected_earn", Store.fmt(inv.expectedEarn))
                .with("use_money", Store.fmt(store.userById(inv.userId).balance))
                .with("bonus_count", "0")
                .with("bonus_money", "0.00")
                .with("share_icon", picture(store.banners().isEmpty() ? "launch" : store.banners().get(0).id, 120, 120))
                .with("share_title", "我在" + pr.name + "出借了" + Store.fmt(inv.amount) + "元")
                .with("share_msg", pr.name + "年化" + Store.fmt(pr.rate) + "%")
                .with("share_url", h5Base + "/banner/" + (store.banners().isEmpty() ? "" : store.banners().get(0).id));
    }

    /** DingqiMyListBean: the user's fixed-term investments, by state, first page of each. */
    private Object myDingqi(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        BigDecimal[] holdings = store.dingqiHoldings(u);
        Json.Obj data = Json.obj()
                .with("collected_capital", Store.fmt(holdings[0]))
                .with("collected_interest", Store.fmt(holdings[1]))
                .with("cumulative_income", Store.fmt(u.earned))
                .with("invest_freeze", Store.fmt(u.frozen))
                .with("show_history", "true");
        String[][] lists = {{"invest_deal_list", "deal_has_more", "1"}, {"invest_off_list", "off_has_more", "2"},
                {"invest_refund_list", "refund_has_more", "3"}};
        for (String[] l : lists) {
            List<Store.Investment> all = myInvestments(u, l[2]);
            data.with(l[0], investmentItems(page(all, 1, PAGE_SIZE)))
                    .with(l[1], all.size() > PAGE_SIZE ? "true" : "false");
        }
        return data;
    }

    /**
     * The next part of one of those lists: type 1 raising, 2 failed, 3 repaying; end_id = the
     * last invest_id the app holds (empty: from the start); page_size items.
     */
    private Object myDingqiMore(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        String type = p.get("type").isEmpty() ? "1" : p.get("type");
        int pageSize = clamp(p.getInt("page_size", PAGE_SIZE), 1, 100);
        List<Store.Investment> all = myInvestments(u, type);
        int start = 0;
        String endId = p.get("end_id");
        for (int i = 0; i < all.size() && !endId.isEmpty(); i++) {
            if (all.get(i).id.equals(endId)) {
                start = i + 1;
            }
        }
        List<Store.Investment> part = all.subList(Math.min(start, all.size()), Math.min(start + pageSize, all.size()));
        String[] names = "2".equals(type) ? new String[]{"invest_off_list", "off_has_more"}
                : "3".equals(type) ? new String[]{"invest_refund_list", "refund_has_more"}
                : new String[]{"invest_deal_list", "deal_has_more"};
        return Json.obj().with(names[0], investmentItems(part))
                .with(names[1], start + pageSize < all.size() ? "true" : "false");
    }

    private List<Store.Investment> myInvestments(Store.User u, String type) {
        List<Store.Investment> out = new ArrayList<>();
        for (Store.Investment i : store.investments(u)) {
            Store.Product pr = store.product(i.productId);
            String state = pr == null ? Store.FAILED : pr.status;
            boolean match = "2".equals(type) ? Store.FAILED.equals(state)
                    : "3".equals(type) ? Store.FULL.equals(state)
                    : Store.OPEN.equals(state) || Store.PREVIEW.equals(state);
            if (match) {
                out.add(i);
            }
        }
        return out;
    }

    // ================================================================== regular ("dingtou")

    /** DingtoubaoListBean: the user's dingtou ("plus") holdings — none can be bought here yet. */
    private Object plusInfo(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        Store.Product dt = store.dingtouProduct();
        Json.Obj data = Json.obj()
                .with("plus_total_money", Store.fmt(store.plusTotal(u)))
                .with("plus_money", Store.fmt(u.balance))
                .with("rate", dt == null ? "" : Store.fmt(dt.rate));
        data.putAll(invest.plusLists(u, "", ""));
        return data;
    }

    // ================================================================== notices and records

    /** VersionUpdateBean: whether the app's version (platform, version) is older than the latest; "1" offers it at start. */
    private Object versionUpdate(Params p) {
        String version = p.get("version");
        if (version.isEmpty()) {
            throw new Store.Failure(Store.ERR_MISSING_PARAM, "缺少参数 version");
        }
        boolean newer = Store.compareVersions(store.latestVersion(), version) > 0;
        return Json.obj()
                .with("isNewUpdateVersion", newer ? 1 : 0)
                .with("isForceUpdateVersion", newer && store.forceUpdate() ? 1 : 0)
                .with("updateVersionUrl", newer ? h5Base + "/download/app-" + store.latestVersion() + ".apk" : "")
                .with("show_version_tip", newer ? "1" : "0")
                .with("version_tip", newer ? store.versionTip() : "");
    }

    /** Notices, newest first (page, page_size); with id, just that one with its content. */
    private Object notices(Params p) {
        String id = p.get("id");
        if (!id.isEmpty()) {
            Store.Notice n = store.notice(id);
            if (n == null) {
                throw new Store.Failure(Store.ERR_MISSING_PARAM, "公告不存在");
            }
            return notice(n, true);
        }
        int page = Math.max(1, p.getInt("page", 1));
        int pageSize = clamp(p.getInt("page_size", PAGE_SIZE), 1, 100);
        List<Store.Notice> all = store.notices();
        List<Object> items = new ArrayList<>();
        for (Store.Notice n : page(all, page, pageSize)) {
            items.add(notice(n, false));
        }
        return Json.obj().with("list", items).with("page", page).with("page_size", pageSize)
                .with("total", all.size()).with("has_more", (long) page * pageSize < all.size() ? "1" : "0");
    }

    private Json.Obj notice(Store.Notice n, boolean withContent) {
        Json.Obj o = Json.obj().with("id", n.id).with("title", n.title)
                .with("pub_time", Store.date(n.time, "yyyy-MM-dd"))
                .with("url", h5Base + "/about/notice?id=" + n.id);
        return withContent ? o.with("content", n.content) : o;
    }

    /** The user's fund log, newest first: page, page_size, optional type. */
    private Object accountLog(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        int page = Math.max(1, p.getInt("page", 1));
        int pageSize = clamp(p.getInt("page_size", PAGE_SIZE), 1, 100);
        List<Store.Record> all = store.records(u, p.get("type"));
        List<Object> items = new ArrayList<>();
        for (Store.Record r : page(all, page, pageSize)) {
            items.add(Json.obj().with("id", r.id).with("type", r.type).with("type_name", r.typeName)
                    .with("money", (r.amount.signum() > 0 ? "+" : "") + Store.fmt(r.amount))
                    .with("balance", Store.fmt(r.balanceAfter)).with("remark", r.remark)
                    .with("time", Store.date(r.time, "yyyy-MM-dd HH:mm:ss")));
        }
        return Json.obj().with("list", items).with("page", page).with("page_size", pageSize)
                .with("total", all.size()).with("has_more", (long) page * pageSize < all.size() ? "1" : "0");
    }

    // ================================================================== shared parts

    /** AccountBean for a user, computed from balance, holdings and investments. */
    Json.Obj account(Store.User u) {
        BigDecimal[] dq = store.dingqiHoldings(u);
        BigDecimal total = u.balance.add(u.frozen).add(u.huoqi).add(dq[0]).add(store.plusTotal(u));
        return Json.obj()
                .with("open_account", u.openAccount ? "1" : "0")
                .with("total", Store.fmt(total))
                .with("use_money", Store.fmt(u.balance))
                .with("amount_availble", Store.fmt(store.quota(u, store.huoqiProduct())))
                .with("plus_amount_avalible", Store.fmt(store.quota(u, store.dingtouProduct())))
                .with("plus_money", Store.fmt(u.balance))
                .with("fill_money", Store.fmt(u.balance))
                .with("freeze_money", Store.fmt(u.frozen))
                .with("invest_freeze", Store.fmt(u.frozen))
                .with("tender_money", Store.fmt(u.huoqi.subtract(store.huoqiBooked(u))))
                .with("pre_money", Store.fmt(store.huoqiBooked(u)))
                .with("integrate_huoqi_money", Store.fmt(u.huoqi))
                .with("interest_money", Store.fmt(huoqiDaily(u)))
                .with("collected_capital", Store.fmt(dq[0]))
                .with("collected_interest", Store.fmt(dq[1]))
                .with("dinvest_total_money", Store.fmt(dq[0]))
                .with("plus_total_money", Store.fmt(store.plusTotal(u)))
                .with("ding_total_money", Store.fmt(dq[0]))
                .with("invest_no_password", "-1")
                .with("repay_no_password", "-1")
                .with("withdraw_no_password", "-1")
                .with("share_payment_no_password", "-1");
    }

    /** UserStatisticsBean. */
    private Json.Obj statistics(Store.User u) {
        BigDecimal[] dq = store.dingqiHoldings(u);
        return Json.obj()
                .with("cumulative_total", Store.fmt(u.earned))
                .with("total_earn", Store.fmt(u.earned))
                .with("collected_total", Store.fmt(dq[1]))
                .with("yesterday_earn", Store.fmt(huoqiDaily(u)))
                .with("yesterday_total", Store.fmt(u.huoqi));
    }

    /** One day's interest on the user's current ("huoqi") holdings. */
    private BigDecimal huoqiDaily(Store.User u) {
        Store.Product hq = store.huoqiProduct();
        if (hq == null) {
            return Store.money("0");
        }
        return u.huoqi.multiply(hq.rate).divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN);
    }

    /** UserBean. */
    Json.Obj user(Store.User u) {
        BigDecimal[] dq = store.dingqiHoldings(u);
        Json.Obj o = Json.obj()
                .with("user_id", u.id)
                .with("phone", u.phone)
                .with("realname", u.realname)
                .with("idno", u.idno.length() > 8 ? u.idno.substring(0, 4) + "**********" + u.idno.substring(u.idno.length() - 4) : u.idno)
                .with("image_url", avatarUrl(u))
                .with("type_id", "1")
                .with("increase_rate", "0")
                .with("is_import_user_activate", u.activated ? 1 : 0)
                .with("amount_total", Store.fmt(u.balance.add(u.frozen).add(u.huoqi).add(dq[0]).add(store.plusTotal(u))));
        if (!u.bankCardNo.isEmpty()) {
            o.with("bank", Json.obj()
                    .with("bank_name", u.bankName)
                    .with("bank_short_name", u.bankShortName)
                    .with("bank_card_no", u.bankCardNo.substring(0, 4) + " **** **** " + u.bankCardNo.substring(u.bankCardNo.length() - 4))
                    .with("bank_type", "1")
                    .with("bank_phone", u.phone)
                    .with("union_bank_id", ""));
        }
        return o;
    }

    /**
     * DingqiItemBean for projects. borrow_status as DingqiInvestListAdapter reads it: "1" open
     * (buy button on), "0" not yet open (shows borrow_open_time), anything else full/closed.
     */
    private List<Object> dingqiItems(List<Store.Product> products) {
        List<Object> out = new ArrayList<>();
        for (Store.Product pr : products) {
            String code;
            String text;
            switch (pr.status) {
                case Store.OPEN: code = "1"; text = "立即出借"; break;
                case Store.PREVIEW: code = "0"; text = "即将开放"; break;
                case Store.REPAID: code = "3"; text = "已还完"; break;
                case Store.FAILED: code = "4"; text = "流标"; break;
                default: code = "2"; text = "已满额"; break;
            }
            out.add(Json.obj()
                    .with("id", pr.id)
                    .with("borrow_id", pr.id)
                    .with("name", pr.name)
                    .with("borrow_name", pr.name)
                    .with("deal_type", pr.dealType)
                    .with("name_tag", pr.nameTag)
                    .with("rate", Store.fmt(pr.rate.add(pr.awardRate)))
                    .with("loan_period", pr.periodDays + "天")
                    .with("borrow_loan_period", String.valueOf(pr.periodDays))
                    .with("borrow_amount", Store.fmt(pr.total))
                    .with("borrow_amount_yes", Store.fmt(pr.invested))
                    .with("borrow_amount_no", Store.fmt(pr.remaining()))
                    .with("borrow_status", code)
                    .with("borrow_status_text", text)
                    .with("borrow_start_time", Store.date(pr.openTime, "yyyy-MM-dd HH:mm"))
                    .with("borrow_open_time", Store.date(pr.openTime, "MM月dd日 HH:mm") + "开放")
                    .with("is_show_award", pr.awardRate.signum() > 0 ? "1" : "0")
                    .with("evaluate_type", "1"));
        }
        return out;
    }

    /** DingqiItemBean for the user's investments. */
    List<Object> investmentItems(List<Store.Investment> investments) {
        List<Object> out = new ArrayList<>();
        for (Store.Investment i : investments) {
            Store.Product pr = store.product(i.productId);
            long repay = i.time + pr.periodDays * 24L * 3600 * 1000;
            out.add(Json.obj()
                    .with("invest_id", i.id)
                    .with("id", i.id)
                    .with("borrow_id", pr.id)
                    .with("name", pr.name)
                    .with("borrow_name", pr.name)
                    .with("rate", Store.fmt(pr.rate.add(pr.awardRate)))
                    .with("loan_period", pr.periodDays + "天")
                    .with("borrow_loan_period", pr.periodDays + "天")
                    .with("invest_money", Store.fmt(i.amount))
                    .with("expected_earn", Store.fmt(i.expectedEarn))
                    .with("repayed_interest", "0.00")
                    .with("repay_start_time", Store.date(repay, "yyyy-MM-dd"))
                    .with("borrow_status", Store.OPEN.equals(pr.status) ? "0" : Store.FULL.equals(pr.status) ? "1"
                            : Store.REPAID.equals(pr.status) ? "2" : Store.PREVIEW.equals(pr.status) ? "3" : "4")
                    .with("borrow_status_text", Store.OPEN.equals(pr.status) ? "募集中"
                            : Store.FULL.equals(pr.status) ? "回款中" : Store.REPAID.equals(pr.status) ? "已还完" : "流标"));
        }
        return out;
    }

    private String picture(String id, int w, int h) {
        return apiBase + "/static/picture/" + id + ".png?w=" + w + "&h=" + h;
    }

    static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = (int) Math.min((long) (page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Year and month now, as strings. */
    private static final class Calendar {
        final String year;
        final String month;

        private Calendar(String year, String month) {
            this.year = year;
            this.month = month;
        }

        static Calendar now() {
            long t = System.currentTimeMillis();
            return new Calendar(Store.date(t, "yyyy"), String.valueOf(Integer.parseInt(Store.date(t, "MM"))));
        }
    }
}
