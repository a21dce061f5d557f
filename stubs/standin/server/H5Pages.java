// Stand-in for the app's H5 server (bxh5.walletapp.example) and the API server's pictures, which
// can't be had here: the pages the app opens in its WebView from its screens
// (notices, banners and pop-up ads, a project's details, the product introduction) and the PNG
// pictures its image loader fetches (launch image, banners, ads, avatars), drawn from the Store.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class H5Pages {

    private final Store store;

    H5Pages(Store store) {
        this.store = store;
    }

    /** The page for a path on the H5 host, or null when there is none. */
    String page(Params p) {
        String investPage = InvestApi.h5Page(store, p); // evaluation and voucher pages
        if (investPage != null) {
            return investPage;
        }
        if (p.path.equals("/about/notice")) {
            Store.Notice n = store.notice(p.get("id"));
            if (n == null) {
                StringBuilder list = new StringBuilder();
                for (Store.Notice x : store.notices()) {
                    list.append("<li><a href=\"/about/notice?id=").append(x.id).append("\">").append(esc(x.title))
                            .append("</a> <small>").append(Store.date(x.time, "yyyy-MM-dd")).append("</small></li>");
                }
                return html("平台公告", "<ul>" + list + "</ul>");
            }
            return html(n.title, "<p><small>" + Store.date(n.time, "yyyy-MM-dd") + "</small></p><p>"
                    + esc(n.content) + "</p>");
        }
        if (p.path.equals("/borrow/detail")) {
            Store.Product pr = store.product(p.get("borrow_id"));
            if (pr == null || !Store.DINGQI.equals(pr.kind)) {
                return html("项目详情", "<p>项目不存在</p>");
            }
            return html(pr.name, "<table>"
                    + row("预期年化", Store.fmt(pr.rate.add(pr.awardRate)) + "%")
                    + row("项目期限", pr.periodDays + "天")
                    + row("项目总额", Store.fmt(pr.total) + "元")
                    + row("已出借", Store.fmt(pr.invested) + "元")
                    + row("剩余可投", Store.fmt(pr.remaining()) + "元")
                    + row("起投金额", Store.fmt(pr.minTender) + "元")
                    + row("开放时间", Store.date(pr.openTime, "yyyy-MM-dd HH:mm"))
                    + "</table>" + WebApi.investLink(pr));
        }
        if (p.path.equals("/tender/introduce")) {
            StringBuilder rows = new StringBuilder();
            for (String kind : new String[]{Store.HUOQI, Store.DINGTOU, Store.DINGQI}) {
                for (Store.Product pr : store.products(kind)) {
                    rows.append(row(pr.name, Store.fmt(pr.rate.add(pr.awardRate)) + "%，" + pr.periodDays + "天"));
                }
            }
            return html("产品介绍", "<table>" + rows + "</table>");
        }
        if (p.path.startsWith("/banner/")) {
            Store.Banner b = store.picture(p.path.substring("/banner/".length()));
            if (b == null) {
                return null;
            }
            return html(b.title, "<p>" + esc(b.content) + "</p>");
        }
        return null;
    }

    private static String row(String name, String value) {
        return "<tr><td>" + esc(name) + "</td><td>" + esc(value) + "</td></tr>";
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** /static/avatar/{userId}: the picture the user uploaded, or null. */
    byte[] avatar(Params p) {
        Store.User u = store.userById(p.path.substring("/static/avatar/".length()));
        return u == null ? null : store.avatar(u);
    }

    /** /static/picture/{id}.png?w=&h=: the picture's colour with a lighter band, or null. */
    byte[] picture(Params p) {
        String name = p.path.substring("/static/picture/".length());
        if (!name.endsWith(".png")) {
            return null;
        }
        Store.Banner b = store.picture(name.substring(0, name.length() - 4));
        if (b == null) {
            return null;
        }
        int w = ApiHandler.clamp(p.getInt("w", 600), 1, 2000);
        int h = ApiHandler.clamp(p.getInt("h", 300), 1, 2000);
        return png(w, h, b.color);
    }

    /** A w×h RGB PNG: the colour, with a lighter horizontal band across the middle third. */
    static byte[] png(int w, int h, int argb) {
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int bl = argb & 0xFF;
        byte[] raw = new byte[h * (1 + 3 * w)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            boolean band = y >= h / 3 && y < 2 * h / 3;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (band ? (r + 255) / 2 : r);
                raw[i++] = (byte) (band ? (g + 255) / 2 : g);
                raw[i++] = (byte) (band ? (bl + 255) / 2 : bl);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        d.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
