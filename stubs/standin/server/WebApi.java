// Stand-in for the app's H5 server (bxh5.walletapp.example) and API server, which can't be had
// here: the pages and endpoints of the app's web screen (WebViewActivity), its about, feedback,
// invitation, message centre, push and version screens, with their state kept in the Store.
package standin.server;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class WebApi {

    /** A page or file of the H5 host: its content type and bytes. */
    record Page(String type, byte[] body) {
    }

    private final Store store;
    private final String h5Base;

    WebApi(Store store, String h5Base) {
        this.store = store;
        this.h5Base = h5Base;
    }

    /** Adds this part's API endpoints to the API's routes. */
    void register(Map<String, ApiHandler.Route> routes) {
        routes.put("/invite/index", this::inviteIndex);
    }

    /**
     * The stand-in's own call for this part: /__standin/message (phone, title, content) sends the user a
     * message of the message centre.
     */
    Object admin(Params p) {
        switch (p.path) {
            case "/__standin/message": {
                Store.Message m = store.addMessage(store.user(p.get("phone")), p.get("title"), p.get("content"));
                return Json.obj().with("title", m.title);
            }
            default:
                throw new Store.Failure("40400", "no such stand-in call " + p.path);
        }
    }

    /** /message_center/index: the user's messages (new ones marked, then read) and the platform's notices. */
    private Page messageCenter(Params p) {
        Store.User u = store.optionalUser(p.get("token"));
        StringBuilder body = new StringBuilder(u != null ? "<h4>我的消息</h4><ul>" : "<p><a href=\"h5tonative://login?url="
                + enc(h5Base + "/message_center/index") + "\">登录后查看我的消息</a></p><ul>");
        for (Store.Message m : u == null ? List.<Store.Message>of() : store.messages(u)) {
            body.append("<li>").append(m.read ? "" : "[未读] ").append(m.title).append("：").append(m.content)
                    .append(" <small>").append(Store.date(m.time, "yyyy-MM-dd")).append("</small></li>");
            m.read = true;
        }
        body.append("</ul><h4>平台公告</h4><ul>");
        for (Store.Notice n : store.notices()) {
            body.append("<li><a href=\"").append(h5Base).append("/about/notice?id=").append(n.id).append("\">")
                    .append(n.title).append("</a></li>");
        }
        if (u != null) {
            store.setRedDot(u, "message_center", false);
        }
        return html("消息中心", body + "</ul>");
    }

    // ================================================================== invitations

    /** InviteIndexBean: the user's code, friends invited, rebates, and what a share sends. */
    private Object inviteIndex(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        List<Store.User> friends = store.invitees(u);
        BigDecimal rebate = Store.money("0");
        for (Store.User f : friends) {
            rebate = rebate.add(store.inviteRebate(f));
        }
        return Json.obj().with("cumulative_invite", String.valueOf(friends.size()))
                .with("cumulative_rebate", Store.fmt(rebate)).with("collected_rebate", Store.fmt(rebate))
                .with("invite_code", Store.inviteCode(u)).with("invite_share_url", inviteUrl(u))
                .with("invite_share_title", "送你新手红包").with("invite_share_msg", "用我的邀请码注册出借")
                .with("invite_share_icon", h5Base + "/static/picture/" + store.banners().get(0).id + ".png?w=120&h=120")
                .with("invite_share_tip", "好友注册并出借，您得其出借额0.5%的返利")
                .with("tips", Json.obj().with("invite_tip", "已邀请" + friends.size() + "位好友"));
    }

    private String inviteUrl(Store.User u) {
        return h5Base + "/invite/register?code=" + Store.inviteCode(u);
    }

    /** /invite/new_list: the friends the user invited (type=invite) or the rebate each brings (type=rebate). */
    private Page inviteList(Params p) {
        Store.User u = store.optionalUser(p.get("token"));
        if (u == null) {
            return html("我的邀请", "<p>请先登录</p>");
        }
        boolean rebate = "rebate".equals(p.get("type"));
        StringBuilder rows = new StringBuilder();
        for (Store.User f : store.invitees(u)) {
            rows.append("<tr><td>").append(f.phone, 0, 3).append("****").append(f.phone.substring(7))
                    .append("</td><td>").append(rebate ? Store.fmt(store.inviteRebate(f)) + "元"
                            : Store.date(f.created, "yyyy-MM-dd")).append("</td></tr>");
        }
        return html(rebate ? "邀请返利" : "我的邀请", "<table>" + rows + "</table><p><a href=\"hongdouh5andnative://share?title="
                + enc("送你新手红包") + "&amp;msg=" + enc("用我的邀请码注册出借") + "&amp;url=" + enc(inviteUrl(u))
                + "&amp;icon=" + enc(h5Base + "/about/us") + "\">邀请更多好友</a></p>");
    }

    /** The "invest now" link of a project's detail page, which the app routes to its invest screen. */
    static String investLink(Store.Product pr) {
        return "<p><a href=\"h5tonative://dInvest?borrowId=" + pr.id + "&amp;evaluate_type=1&amp;name="
                + URLEncoder.encode(pr.name, StandardCharsets.UTF_8) + "\">立即出借</a></p>";
    }

    /** The page for a path on the H5 host, or null when this part has none. */
    Page page(Params p) {
        synchronized (store) { // one request sees and changes the state as a whole
            return pageOf(p);
        }
    }

    private Page pageOf(Params p) {
        switch (p.path) {
            case "/about/us":
                return html("关于我们", "<p>平台简介与资质</p><p><a href=\"" + h5Base
                        + "/about/license.pdf?v=1&amp;filetype=pdf\">营业执照</a></p>");
            case "/message_center/index":
                return messageCenter(p);
            case "/invite/new_list":
                return inviteList(p);
            case "/invite/register":
                return html("注册领取新手红包", "<p>邀请码 " + p.get("code") + "</p>");
            case "/about/faq":
                return html("常见问题", "<p>如何注册与登录？</p><p>出借资金何时起息、何时回款？</p><p>如何充值与提现？</p>");
            case "/register/agreement":
                return html("注册协议", "<p>用户注册本平台账户前，请阅读并同意本协议的全部条款。</p>");
            case "/register/secret_policy":
                return html("隐私政策", "<p>我们如何收集、使用和保护您的个人信息。</p>");
            case "/about/license.pdf":
                return new Page("application/pdf", pdf("License " + p.get("v")));
            default:
                return null;
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static Page html(String title, String body) {
        return new Page("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF showing the text (ASCII), with its cross-reference table. */
    static byte[] pdf(String text) {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                null,
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        String stream = "BT /F1 18 Tf 20 100 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        objects[3] = "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream";
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            sb.append(String.format("%010d 00000 n \n", offset));
        }
        sb.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
