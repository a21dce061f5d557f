// Stand-in for the app's API and H5 servers (bxapi/bxh5.walletapp.example), which can't be had
// here: takes every request on both ports, logs it, and hands it to the API endpoints, the H5
// pages, the pictures, or the stand-in's own /__standin/ calls through which a test adds state.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Dispatcher implements HttpHandler {

    private final String apiBase;
    private final String h5Base;
    private final String folder;
    private final List<String> log = new ArrayList<>();
    private volatile Store store;
    private volatile ApiHandler api;
    private volatile H5Pages h5;
    private volatile WalletApi wallet;
    private volatile PayApi pay;

    Dispatcher(Store store, String apiBase, String h5Base, String folder) {
        this.apiBase = apiBase;
        this.h5Base = h5Base;
        this.folder = folder;
        use(store);
    }

    /** Serves from this state from now on (a fresh Store.seeded() resets the stand-in). */
    synchronized void use(Store newStore) {
        store = newStore;
        api = new ApiHandler(newStore, apiBase, h5Base);
        h5 = new H5Pages(newStore);
        wallet = new WalletApi(newStore);
        pay = new PayApi(newStore, folder);
        new CertPayApi(newStore).addTo(pay.routes);
    }

    Store store() {
        return store;
    }

    /** "METHOD host path {params}" of each request so far, oldest first (passwords masked). */
    synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        ApiHandler api = this.api;
        H5Pages h5 = this.h5;
        WebApi.Page web;
        try {
            Params p = Params.read(exchange);
            record(p);
            if (p.path.startsWith("/__standin/")) {
                send(exchange, 200, "application/json; charset=utf-8", admin(p));
            } else if (p.host.startsWith("m.walletgate.")) {
                String[] answer = wallet.answer(p);
                send(exchange, 200, answer[0], answer[1] == null ? wallet.icon(p) : bytes(answer[1]));
            } else if (p.path.startsWith("/static/avatar/")) {
                byte[] img = h5.avatar(p);
                if (img == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", bytes("图片不存在 " + p.path));
                } else {
                    send(exchange, 200, (img[0] & 0xFF) == 0xFF ? "image/jpeg" : "image/png", img);
                }
            } else if (p.path.startsWith("/static/picture/")) {
                byte[] png = h5.picture(p);
                if (png == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", bytes("图片不存在 " + p.path));
                } else {
                    send(exchange, 200, "image/png", png);
                }
            } else if (p.host.startsWith("bxh5.") && (web = new WebApi(store, h5Base).page(p)) != null) {
                send(exchange, 200, web.type(), web.body());
            } else if (p.host.startsWith(GalronoApi.HOST)) {
                String body = new GalronoApi(store).answer(p, exchange.getRequestHeaders().getFirst("token"));
                send(exchange, 200, (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8", bytes(body));
            } else if (PayApi.serves(p.host)) {
                String body = pay.answer(p);
                send(exchange, 200, (body.startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8", bytes(body));
            } else if (p.host.startsWith("bxh5.")) {
                String page = h5.page(p); // once: a page may change the state (a form posted)
                page = page != null ? page : api.money.page(p);
                if (page == null) {
                    send(exchange, 404, "text/html; charset=utf-8", bytes("<html><body>页面不存在 " + p.path + "</body></html>"));
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", bytes(page));
                }
            } else if (api.routes.containsKey(p.path)) {
                String answer = api.answer(p.path, p);
                if (p.appKey != null && !Boolean.getBoolean("standin.plainAnswers")) {
                    // an encrypted request is answered under the same key, as the app expects
                    send(exchange, 200, "text/plain; charset=utf-8", bytes(Params.encryptForApp(p.appKey, answer)));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", bytes(answer));
                }
            } else {
                System.err.println("[standin] no endpoint " + p.method + " " + p.host + p.path);
                send(exchange, 404, "text/plain; charset=utf-8", bytes("接口不存在 " + p.path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", bytes("服务器错误 " + e));
        } finally {
            exchange.close();
        }
    }

    private synchronized void record(Params p) {
        StringBuilder sb = new StringBuilder();
        sb.append(p.method).append(' ').append(p.host).append(' ').append(p.path)
                .append(p.appKey != null ? " (encrypted)" : "").append(" {");
        boolean first = true;
        for (Map.Entry<String, String> e : p.values.entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            String v = e.getValue();
            sb.append(e.getKey()).append('=').append(e.getKey().contains("password") ? "***"
                    : v.length() > 200 ? v.substring(0, 200) + "…(" + v.length() + " chars)" : v);
        }
        log.add(sb.append('}').toString());
        if (Boolean.getBoolean("standin.verbose")) {
            System.err.println("[standin] " + log.get(log.size() - 1));
        }
    }

    /**
     * The stand-in's own calls (any host, GET or POST), answering in the API's envelope:
     * /__standin/ping (the folder of its certificate); /__standin/user (phone, password, balance) adds a user;
     * /__standin/recharge (phone, amount); /__standin/product (kind dingqi|huoqi|dingtou, name,
     * rate, days, total) adds a product; /__standin/notice (title, content);
     * /__standin/state (phone) tells a user's balance, holdings, investments and records;
     * /__standin/requests lists the requests seen so far; /__standin/reset goes back to the seed;
     * /__standin/popups (clear=1 removes them; title, content adds one; show_freq 0|1);
     * /__standin/version (version, force 0|1, tip) publishes a newer app version;
     * /__standin/sms (phone) tells the last SMS code sent to that phone (by either version's API);
     * /__standin/login (phone, password) logs the phone in on another device;
     * /__standin/cfca_code (phone) tells the certificate code last sent;
     * WebApi.admin answers the calls of the web screens' part, PayApi.admin the payment part's;
     * /__standin/plus (phone, amount, days) buys a plus holding that many days ago;
     * /__standin/repay (name) repays a fixed-term project to its investors; /__standin/evaluate
     * (on 0|1) turns the risk evaluation before investing on or off.
     */
    private byte[] admin(Params p) {
        Store store = this.store;
        Json.Obj env = Json.obj();
        try {
            Object data;
            switch (p.path) {
                case "/__standin/ping":
                    data = Json.obj().with("users", store.users().size()).with("folder", folder);
                    break;
                case "/__standin/user": {
                    Store.User u = store.addUser(p.get("phone"), p.get("password"), p.get("balance"));
                    data = state(u);
                    break;
                }
                case "/__standin/recharge": {
                    Store.User u = userOf(p);
                    store.recharge(u, Store.parseMoney(p.get("amount")));
                    data = state(u);
                    break;
                }
                case "/__standin/product": {
                    String total = p.get("total");
                    Store.Product pr = store.addProduct(p.get("kind").isEmpty() ? Store.DINGQI : p.get("kind"),
                            p.get("name"), p.get("rate").isEmpty() ? "8.00" : p.get("rate"),
                            p.getInt("days", 30), total.isEmpty() ? null : total);
                    data = Json.obj().with("id", pr.id).with("name", pr.name).with("kind", pr.kind);
                    break;
                }
                case "/__standin/notice": {
                    Store.Notice n = store.addNotice(p.get("title"), p.get("content"), System.currentTimeMillis());
                    data = Json.obj().with("id", n.id);
                    break;
                }
                case "/__standin/state":
                    data = state(userOf(p));
                    break;
                case "/__standin/cfca_code": // the certificate code last sent to the user's phone
                    data = Json.obj().with("code", store.certificateCode(userOf(p)));
                    break;
                case "/__standin/requests":
                    data = requests();
                    break;
                case "/__standin/stop": // gives the ports to a stand-in starting in another class loader
                    new Thread(() -> {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        StandinServer.stop();
                    }).start();
                    data = Json.obj();
                    break;
                case "/__standin/reset":
                    use(Store.seeded());
                    data = Json.obj();
                    break;
                case "/__standin/popups":
                    if ("1".equals(p.get("clear"))) {
                        store.clearPopups();
                    }
                    if (!p.get("title").isEmpty()) {
                        store.addPopup(p.get("title"), p.get("content"), 0xFFFF8A00, "1".equals(p.get("login")));
                    }
                    if (!p.get("show_freq").isEmpty()) {
                        store.setPopupFrequency(p.get("show_freq"));
                    }
                    data = Json.obj().with("count", store.popups().size()).with("show_freq", store.popupFrequency());
                    break;
                case "/__standin/version":
                    store.setLatestVersion(p.get("version"), "1".equals(p.get("force")), p.get("tip"));
                    data = Json.obj().with("version", store.latestVersion());
                    break;
                case "/__standin/sms": // the code last sent to the phone (phone), as it shows it
                    data = Json.obj().with("code", store.lastSms(p.get("phone")));
                    break;
                case "/__standin/login": // a login of the phone on another device (phone, password)
                    data = Json.obj().with("token", store.login(p.get("phone"), p.get("password")));
                    break;
                case "/__standin/plus", "/__standin/repay", "/__standin/evaluate":
                    data = InvestApi.admin(store, p);
                    break;
                default:
                    data = p.path.startsWith("/__standin/pay") ? pay.admin(p) : new WebApi(store, h5Base).admin(p);
            }
            env.with("errno", Store.OK).with("error", "").with("data", data);
        } catch (Store.Failure f) {
            env.with("errno", f.errno).with("error", f.getMessage());
        } catch (NumberFormatException e) {
            env.with("errno", Store.ERR_BAD_AMOUNT).with("error", "bad number: " + e.getMessage());
        }
        return bytes(Json.write(env));
    }

    private Store.User userOf(Params p) {
        Store.User u = store.user(p.get("phone"));
        if (u == null) {
            throw new Store.Failure(Store.ERR_PHONE_NOT_REGISTERED, "no user " + p.get("phone"));
        }
        return u;
    }

    private Json.Obj state(Store.User u) {
        Store store = this.store;
        List<Object> inv = new ArrayList<>();
        for (Store.Investment i : store.investments(u)) {
            inv.add(Json.obj().with("id", i.id).with("product_id", i.productId)
                    .with("product", store.product(i.productId).name).with("amount", Store.fmt(i.amount)));
        }
        List<Object> rec = new ArrayList<>();
        for (Store.Record r : store.records(u, "")) {
            rec.add(Json.obj().with("type", r.type).with("amount", Store.fmt(r.amount))
                    .with("balance", Store.fmt(r.balanceAfter)).with("remark", r.remark));
        }
        BigDecimal[] dq = store.dingqiHoldings(u);
        return Json.obj().with("user_id", u.id).with("phone", u.phone).with("balance", Store.fmt(u.balance))
                .with("huoqi", Store.fmt(u.huoqi)).with("dingqi", Store.fmt(dq[0]))
                .with("investments", inv).with("records", rec);
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
