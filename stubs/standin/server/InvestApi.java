// Stand-in for the app's API server (bxapi.walletapp.example), which can't be had here: the
// investing endpoints (current product sale and redemption /pre/*, /redeem/post; more below),
// answering from the Store with its rules, in the envelope ApiHandler gives every answer.
package standin.server;

import java.util.Map;

final class InvestApi {

    private final Store store;
    private final ApiHandler api;
    private final String h5Base;

    InvestApi(Store store, ApiHandler api, String h5Base) {
        this.store = store;
        this.api = api;
        this.h5Base = h5Base;
    }

    void register(Map<String, ApiHandler.Route> routes) {
        routes.put("/pre/confirm", this::preConfirm);
        routes.put("/pre/post", this::prePost);
        routes.put("/redeem/post", this::redeemPost);
    }

    /** PurchaseFinanceBean: the account and user before a current-product purchase. */
    private Object preConfirm(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        return Json.obj().with("account", api.account(u)).with("user", api.user(u));
    }

    /** PurchaseResultBean: buys money of the current product; the balance goes down. */
    private Object prePost(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        store.buyHuoqi(u, p.get("money"));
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
}
