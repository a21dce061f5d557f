// Stand-in for the wallet part's server (https://m.walletgate.example/mobilepay-wallet), which
// can't be had here: the wallet gate (the wallet home's content and its session), cards, trade
// records, red dots, the usage log, and the wallet's H5 pages (apps, card binding) with the links
// through which their scripts call the app. Requests come in the wallet's encrypted form (Params
// finds their key) and are answered under the same key; the state is the Store's wallet section.
package standin.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class WalletApi {

    static final String BASE = "https://m.walletgate.example/mobilepay-wallet";
    /**
     * Pictures go out over plain http: under Robolectric the app's Apache HttpClient (its picture
     * loader) finds android-all's older SSLSocketFactory first and cannot open https.
     */
    static final String ICONS = "http://m.walletgate.example/mobilepay-wallet/icon/";
    /** The wallet's apps: appType, name, colour of its icon. */
    private static final String[][] APPS = {{"20001", "手机充值", "FF2E7D32"}, {"20002", "生活缴费", "FF1565C0"},
            {"20003", "电影票", "FFC62828"}, {"20004", "扫码付", "FF6A1B9A"}};

    private final Store store;

    WalletApi(Store store) {
        this.store = store;
    }

    /** {content type, body} for a request to the wallet's host. */
    String[] answer(Params p) {
        String path = p.path.replaceFirst("^/mobilepay-wallet", "");
        if (path.startsWith("/icon/")) {
            return new String[]{"image/png", null};
        }
        if (path.startsWith("/h5/")) {
            return new String[]{"text/html; charset=utf-8", page(path, p)};
        }
        Json.Obj env = Json.obj();
        try {
            env.with("status", "00").with("respCode", "0000").with("respMsg", "成功");
            api(path, p, env);
        } catch (Store.Failure f) {
            env.with("status", "01").with("respCode", f.errno).with("respMsg", f.getMessage());
        }
        String json = Json.write(env);
        return new String[]{"text/plain; charset=utf-8", p.appKey == null ? json : Params.encryptForApp(p.appKey, json)};
    }

    /** The icon of an app (/icon/{appType}.png): a square of its colour. */
    byte[] icon(Params p) {
        String type = p.path.replaceFirst(".*/icon/", "").replace(".png", "");
        for (String[] a : APPS) {
            if (a[0].equals(type)) {
                return H5Pages.png(48, 48, (int) Long.parseLong(a[2], 16));
            }
        }
        return H5Pages.png(48, 48, 0xFF795548);
    }

    private void api(String path, Params p, Json.Obj env) {
        switch (path) {
            case "/api/walletGate": {
                Store.Wallet w = store.enterWallet(p.get("merchantId"), p.get("userId"), p.get("realName"));
                env.with("data", gate(w));
                break;
            }
            case "/api/clearRedDot":
                synchronized (store) {
                    store.wallet(p.get("memberUserId"), "", false).redDots.remove(p.get("appType"));
                }
                break;
            case "/wallet/uvInput":
                synchronized (store) {
                    store.wallet(p.get("userId"), "", false).visits.add(p.get("appType"));
                }
                break;
            case "/wallet/queryUserBankList": {
                Store.Wallet w = store.wallet(p.get("userId"), p.get("token"), true);
                List<Object> cards = new ArrayList<>();
                synchronized (store) {
                    for (Store.WalletCard c : w.cards) {
                        cards.add(Json.obj().with("bankCardId", c.id).with("cardType", c.cardType).with("bankName", c.bankName)
                                .with("bankCode", c.bankCode).with("accountNo", c.cardNo.substring(c.cardNo.length() - 4)));
                    }
                }
                env.with("bankCards", cards);
                break;
            }
            case "/standin/endSession":
                // the stand-in's own call: the member's session ends (the next entry starts a new one)
                synchronized (store) {
                    store.wallet(p.get("memberUserId"), "", false).token = "";
                }
                break;
            case "/wallet/unBankCard":
                store.unbindCard(store.wallet(p.get("userId"), p.get("token"), true), p.get("bankCardId"));
                break;
            case "/wallet/querySelfBatchTradeRecord": {
                Store.Wallet w = store.wallet(p.get("memberUserId"), p.get("token"), true);
                List<Object> list = new ArrayList<>();
                synchronized (store) {
                    int from = 0;
                    if (!p.get("merchantNo").isEmpty()) {
                        while (from < w.trades.size() && !w.trades.get(from).merchantNo.equals(p.get("merchantNo"))) {
                            from++;
                        }
                        from++;
                    }
                    for (int i = from; i < Math.min(from + 10, w.trades.size()); i++) {
                        list.add(trade(w.trades.get(i)));
                    }
                }
                env.with("tradeRecordList", list);
                break;
            }
            case "/wallet/querySelfSingleTradeRecord": {
                Store.Wallet w = store.wallet(p.get("memberUserId"), "", false);
                synchronized (store) {
                    for (Store.WalletTrade t : w.trades) {
                        if (t.merchantNo.equals(p.get("merchantNo"))) {
                            env.with("status", "20").with("data", Json.obj().with("merchantNo", t.merchantNo)
                                    .with("amount", Store.fmt(t.amount)).with("status", t.status).with("source", t.appName)
                                    .with("createDate", Store.date(t.time, "yyyy-MM-dd HH:mm:ss")).with("commodityName", t.commodity)
                                    .with("paySource", "余额").with("recordNo", t.merchantNo).with("enabledBalance", "0.00"));
                            return;
                        }
                    }
                }
                throw new Store.Failure("3001", "交易不存在");
            }
            default:
                throw new Store.Failure("404", "接口不存在 " + path);
        }
    }

    private Json.Obj gate(Store.Wallet w) {
        synchronized (store) {
            List<Object> left = new ArrayList<>();
            left.add(app("10061", "交易记录", w).with("appStartUrl", ""));
            List<Object> functions = new ArrayList<>();
            functions.add(app("10062", "银行卡", w).with("appStartUrl", BASE + "/h5/bindCard?memberUserId=" + w.memberUserId));
            List<Object> biz = new ArrayList<>();
            List<Object> goods = new ArrayList<>();
            List<Object> picks = new ArrayList<>();
            List<Object> ads = new ArrayList<>();
            if (!w.adShown) {
                w.adShown = true;
                ads.add(Json.obj().with("imageUrl", ICONS + "ad.png").with("imageDetailUrl", appUrl("20003")));
            }
            for (String[] a : APPS) {
                biz.add(app(a[0], a[1], w));
                goods.add(Json.obj().with("image", ICONS + a[0] + ".png").with("name", a[1] + "礼包")
                        .with("price1", "9.90").with("price2", "19.90").with("tips", "特惠").with("detail_url", appUrl(a[0])));
                picks.add(Json.obj().with("image", ICONS + a[0] + ".png").with("title1", a[1]).with("title2", "今日特价")
                        .with("title3", "限时").with("price1", "1.00").with("tips", "抢").with("detail_url", appUrl(a[0])));
            }
            return Json.obj().with("memberUserId", w.memberUserId).with("token", w.token)
                    .with("leftWalletH5AppInfos", left).with("functionWalletH5AppInfos", functions)
                    .with("bizMap", Json.obj().with("bizTitle", "精选服务").with("bizSubTitle", "生活好帮手").with("bizInfos", biz))
                    .with("walletExtInfo", Json.obj().with("showLottery", "1").with("lotteryTitle", "彩票")
                            .with("lotteryUrl", BASE + "/h5/lottery"))
                    .with("subjectActivityMap", Json.obj().with("activityTitle", "好店推荐").with("activitySubTitle", "品质生活")
                            .with("subjectActivityList", List.of(Json.obj().with("name", "特惠专区").with("style", "array")
                                    .with("type", "THMS").with("bannerurl", ICONS + "banner.png").with("url", appUrl("20001"))
                                    .with("content", goods))))
                    .with("optimizationActivityMap", Json.obj().with("optimizationActivitTitle", "今日优选")
                            .with("optimizationActivityList", picks))
                    .with("floatingLayerInfos", ads);
        }
    }

    private Json.Obj app(String type, String name, Store.Wallet w) {
        return Json.obj().with("appType", type).with("appName", name)
                .with("appStartUrl", appUrl(type) + "&memberUserId=" + w.memberUserId)
                .with("appIconUrl", ICONS + type + ".png").with("appRedDot", w.redDots.contains(type) ? "1" : "")
                .with("appLevel", "1");
    }

    private static String appUrl(String type) {
        return BASE + "/h5/app?appType=" + type;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Json.Obj trade(Store.WalletTrade t) {
        List<Object> amounts = List.of(row("totalMoney", "金额", Store.fmt(t.amount), "1"),
                row("orderStatus", "状态", t.status, "2"));
        List<Object> details = List.of(row("commodityName", "商品", t.commodity, "1"), row("merchantNo", "订单号", t.merchantNo, "2"),
                row("finishTime", "时间", Store.date(t.time, "yyyy-MM-dd HH:mm"), "3"));
        return Json.obj().with("merchantNo", t.merchantNo).with("appName", t.appName).with("appIconUrl", "")
                .with("finishTime", Store.date(t.time, "yyyy-MM-dd HH:mm")).with("totalMoney", Store.fmt(t.amount))
                .with("orderStatus", t.status).with("toPayUrl", "03".equals(t.status) ? appUrl("20001") + "&pay=" + t.merchantNo : "")
                .with("cellNo", "").with("transAmountList", amounts).with("transDetailList", details);
    }

    private static Json.Obj row(String key, String desc, String value, String sort) {
        return Json.obj().with("paramKey", key).with("paramDesc", desc).with("paramValue", value).with("sort", sort);
    }

    /** The wallet's H5 pages: an app's page with its script links, and the card binding form. */
    private String page(String path, Params p) {
        StringBuilder body = new StringBuilder();
        String title;
        if (path.equals("/h5/bindCard")) {
            title = "添加银行卡";
            body.append("<form method='post' action='").append(BASE).append("/h5/bindCard/submit'>")
                    .append("<input type='hidden' name='memberUserId' value='").append(p.get("memberUserId")).append("'>")
                    .append("<select name='cardType'><option value='1'>借记卡</option><option value='2'>信用卡</option></select>")
                    .append("<input name='bankName'><input name='cardNo'><button type='submit'>绑定</button></form>");
        } else if (path.equals("/h5/bindCard/submit")) {
            title = "添加银行卡";
            try {
                Store.WalletCard c = store.bindCard(store.wallet(p.get("memberUserId"), "", false), p.get("cardType"),
                        p.get("bankName"), p.get("cardNo"));
                body.append("<p id='result'>绑定成功 ").append(c.bankName).append("</p><a id='done' href='backwxpacket://index?status=00'>完成</a>");
            } catch (Store.Failure f) {
                body.append("<p id='result'>").append(f.getMessage()).append("</p>");
            }
        } else if (path.equals("/h5/lottery")) {
            title = "彩票投注";
            try {
                store.wallet(p.get("memberUserId"), p.get("token"), true);
                body.append("<p id='bet'>").append(p.get("lotteryNum")).append("</p><a id='buy' href='#'>确认投注</a>");
            } catch (Store.Failure f) {
                body.append("<p id='result'>").append(f.getMessage()).append("</p>");
            }
        } else {
            String type = p.get("appType");
            title = "钱包应用";
            for (String[] a : APPS) {
                title = a[0].equals(type) ? a[1] : title;
            }
            String pay = "{\"financeSystem\":\"WXPAY\",\"token_id\":\"" + type + "-" + System.nanoTime()
                    + "\",\"returnUrl\":\"" + appUrl(type) + "&paid=1\"}";
            body.append("<a id='share' href='walletsdk://share?url=").append(enc(appUrl(type))).append("&icon=")
                    .append(enc(ICONS + type + ".png")).append("&title=").append(enc(title)).append("&msg=")
                    .append(enc("快来看看")).append("'>分享</a>")
                    .append("<a id='contacts' href='contactsdialog://open'>选择联系人</a>")
                    .append("<a id='scan' href='qrcode://scan?appType=").append(type).append("'>扫一扫</a>")
                    .append("<a id='pay' href='h5tonative://weixinpay?data=").append(enc(pay)).append("'>微信支付</a>")
                    .append("<a id='wxpay' href='h5tonative://weixinpay?data=")
                    .append(enc(pay.replace("\"WXPAY\"", "\"CNCBWXPAY\",\"appid\":\"wx-standin\"")))
                    .append("'>微信客户端支付</a>");
        }
        return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }
}
