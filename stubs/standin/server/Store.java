// Stand-in for the app's API server (bxapi/bxh5.walletapp.example), which can't be had here:
// the server's state, held in memory — users (phone, salted password hash), sessions/tokens,
// balances, products (fixed-term "dingqi", current "huoqi", regular "dingtou"), investments,
// fund records, notices, banners, pop-up ads, launch image and red dots — and the rules that
// change it. Every answer the stand-in gives is built from this state.
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    // ------------------------------------------------------------------ error numbers (errno)
    public static final String OK = "0";
    public static final String ERR_LOGGED_IN_ELSEWHERE = "40001"; // the app shows "re-login" for this
    public static final String ERR_NOT_LOGGED_IN = "40003";       // and for this (expired/unknown token)
    public static final String ERR_MISSING_PARAM = "40004";
    public static final String ERR_PHONE_NOT_REGISTERED = "41001";
    public static final String ERR_WRONG_PASSWORD = "41002";
    public static final String ERR_ACCOUNT_LOCKED = "41003";
    public static final String ERR_PHONE_REGISTERED = "42002";   // RegisterActivity knows this one
    public static final String ERR_BAD_AMOUNT = "43001";
    public static final String ERR_NO_SUCH_PRODUCT = "43002";
    public static final String ERR_PRODUCT_CLOSED = "43003";
    public static final String ERR_BELOW_MIN = "43004";
    public static final String ERR_ABOVE_MAX = "43005";
    public static final String ERR_OVER_REMAINING = "43006";
    public static final String ERR_BALANCE = "43007";

    /** The seeded demo user: after seeding, 1012.35 free, 2000.00 in huoqi, 5000.00 in a dingqi project. */
    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PASSWORD = "demo1234";

    /** Wrong passwords in a row before the account is locked. */
    public static final int MAX_PASSWORD_FAILURES = 5;

    public static final String DINGQI = "dingqi";
    public static final String HUOQI = "huoqi";
    public static final String DINGTOU = "dingtou";

    public static final String OPEN = "open";
    public static final String PREVIEW = "preview";
    public static final String FULL = "full";
    public static final String REPAID = "repaid";
    public static final String FAILED = "failed";

    /** A rule broken by a request: the errno and message the answer carries. */
    public static final class Failure extends RuntimeException {
        public final String errno;

        public Failure(String errno, String message) {
            super(message);
            this.errno = errno;
        }
    }

    public static final class User {
        public final String id;
        public final String phone;
        String salt;
        String passwordHash;
        public String realname = "";
        public String idno = "";
        public String bankName = "";
        public String bankShortName = "";
        public String bankCardNo = "";
        public boolean openAccount;
        public boolean activated = true;
        public BigDecimal balance = money("0");       // use_money: free to invest or withdraw
        public BigDecimal frozen = money("0");        // freeze_money
        public BigDecimal huoqi = money("0");         // current ("huoqi") holdings
        public BigDecimal earned = money("0");        // interest paid so far
        public int passwordFailures;
        byte[] avatar;          // the picture the user uploaded, as sent
        int avatarVersion;
        public final Map<String, String> redDots = new LinkedHashMap<>();
        public final long created = System.currentTimeMillis();

        User(String id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    public static final class Product {
        public final String id;
        public final String kind;
        public final String name;
        public String dealType = "";
        public String nameTag = "";
        public BigDecimal rate;               // yearly, percent
        public BigDecimal awardRate = money("0");
        public int periodDays;
        public BigDecimal total;              // amount to raise; null for open-ended (huoqi)
        public BigDecimal invested = money("0");
        public BigDecimal minTender = money("100");
        public BigDecimal maxTender;          // null: no cap besides the remaining amount
        /** One of OPEN, PREVIEW (not yet open), FULL (raised, now repaying), REPAID, FAILED. */
        public String status = OPEN;
        public long openTime = System.currentTimeMillis();

        Product(String id, String kind, String name) {
            this.id = id;
            this.kind = kind;
            this.name = name;
        }

        public BigDecimal remaining() {
            return total == null ? null : total.subtract(invested).max(money("0"));
        }
    }

    public static final class Investment {
        public final String id;
        public final String userId;
        public final String productId;
        public final BigDecimal amount;
        public final BigDecimal expectedEarn;
        public final long time = System.currentTimeMillis();

        Investment(String id, String userId, String productId, BigDecimal amount, BigDecimal expectedEarn) {
            this.id = id;
            this.userId = userId;
            this.productId = productId;
            this.amount = amount;
            this.expectedEarn = expectedEarn;
        }
    }

    /** One line of a user's fund log. */
    public static final class Record {
        public final String id;
        public final String userId;
        public final String type;        // recharge, invest, interest, withdraw, huoqi_in, huoqi_out
        public final String typeName;
        public final BigDecimal amount;  // signed change of the free balance
        public final BigDecimal balanceAfter;
        public final String remark;
        public final long time = System.currentTimeMillis();

        Record(String id, String userId, String type, String typeName, BigDecimal amount,
               BigDecimal balanceAfter, String remark) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.typeName = typeName;
            this.amount = amount;
            this.balanceAfter = balanceAfter;
            this.remark = remark;
        }
    }

    public static final class Notice {
        public final String id;
        public final String title;
        public final String content;
        public final long time;

        Notice(String id, String title, String content, long time) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    /** A home/finance banner, or a pop-up ad: a picture the stand-in draws, and a page it serves. */
    public static final class Banner {
        public final String id;
        public final String title;
        public final String content;
        public final int color;
        public boolean needsLogin;

        Banner(String id, String title, String content, int color) {
            this.id = id;
            this.title = title;
            this.content = content;
            this.color = color;
        }
    }

    private static final class Session {
        final String token;
        final String userId;
        final long created = System.currentTimeMillis();
        /** Set when the same user logged in again: the old token then answers 40001. */
        boolean replaced;

        Session(String token, String userId) {
            this.token = token;
            this.userId = userId;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final List<Investment> investments = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    private final List<Banner> popups = new ArrayList<>();
    /** "1": show the pop-up on every start; "0": once a day (AdInfoData.show_freq). */
    private String popupFrequency = "0";
    private Banner launchImage;
    /** The newest app version the stand-in offers, and whether versions below it must update. */
    private String latestVersion = "1.0";
    private boolean forceUpdate;
    private String versionTip = "";

    // =================================================================== seed

    /** The state a fresh stand-in starts with: one demo user and a few of each product kind. */
    public static Store seeded() {
        Store s = new Store();
        User demo = s.addUser(DEMO_PHONE, DEMO_PASSWORD, "8000.00");
        demo.realname = "王小明";
        demo.idno = "110101199001011234";
        demo.bankName = "招商银行";
        demo.bankShortName = "CMB";
        demo.bankCardNo = "6225880112345678";
        demo.openAccount = true;
        s.moveToHuoqi(demo, money("2000.00"));
        s.payInterest(demo, money("12.35"), "活期收益");
        demo.redDots.put("account_coupon", "1");
        demo.redDots.put("message_center", "1");

        Product hq = s.addProduct(HUOQI, "活期宝", "4.20", 1, null);
        hq.dealType = "随存随取";
        hq.minTender = money("1");
        Product dt = s.addProduct(DINGTOU, "定投宝", "6.00", 30, null);
        dt.dealType = "每月定投";
        dt.awardRate = money("2.00");
        dt.minTender = money("100");

        String[][] dq = {
                {"稳盈30天", "7.20", "30", "200000", "50000"},
                {"稳盈60天", "7.80", "60", "300000", "120000"},
                {"稳盈90天", "8.40", "90", "500000", "480000"},
                {"安享180天", "9.00", "180", "800000", "0"},
                {"安享365天", "10.20", "365", "1000000", "1000000"},
                {"新手专享15天", "12.00", "15", "50000", "12000"},
        };
        for (String[] d : dq) {
            Product p = s.addProduct(DINGQI, d[0], d[1], Integer.parseInt(d[2]), d[3]);
            p.dealType = d[0].replaceAll("[0-9]+天", "");
            p.invested = money(d[4]);
            p.maxTender = money("50000");
            if (p.remaining().signum() == 0) {
                p.status = FULL;
            }
            if (d[0].startsWith("新手")) {
                p.nameTag = "新手";
                p.maxTender = money("10000");
            }
        }
        Product preview = s.addProduct(DINGQI, "稳盈120天", "8.80", 120, "600000");
        preview.dealType = "稳盈";
        preview.maxTender = money("50000");
        preview.status = PREVIEW;
        preview.openTime = System.currentTimeMillis() + 24L * 3600 * 1000;
        for (Product p : s.products(DINGQI)) {
            if (p.name.equals("稳盈60天")) {
                s.invest(demo, p.id, "5000");
            }
        }

        long day = 24L * 3600 * 1000;
        s.addNotice("平台系统升级公告", "为提供更好的服务，平台将于本周六凌晨 2:00 至 4:00 进行系统升级，期间暂停充值和提现。",
                System.currentTimeMillis() - 2 * day);
        s.addNotice("定投宝年化收益上调", "自本月起，定投宝最高年化收益上调至 8.00%，已持有的份额同样适用。",
                System.currentTimeMillis() - day);
        s.addNotice("春节期间回款安排", "春节期间到期的定期项目，回款将于节后第一个工作日到账。", System.currentTimeMillis());

        s.addBanner("新手专享 12% 年化", "新用户首次投资新手专享 15 天项目，享 12% 年化收益。", 0xFFE8473C, false);
        s.addBanner("邀请好友 共享收益", "每邀请一位好友完成首次投资，双方各得 20 元体验金。", 0xFF3C7BE8, true);

        s.addPopup("定投宝收益上调", "定投宝最高年化收益上调至 8.00%，现在就去看看。", 0xFFFF8A00, false);
        s.launchImage = new Banner("launch", "稳健理财 安心之选", "", 0xFFE8473C);
        return s;
    }

    // =================================================================== users and sessions

    /** Adds a user with a password and a free balance; a phone may be registered only once. */
    public synchronized User addUser(String phone, String password, String balance) {
        if (phone == null || !phone.matches("1[0-9]{10}")) {
            throw new Failure(ERR_MISSING_PARAM, "请输入正确的手机号");
        }
        if (usersByPhone.containsKey(phone)) {
            throw new Failure(ERR_PHONE_REGISTERED, "该手机号已注册");
        }
        if (password == null || password.length() < 6) {
            throw new Failure(ERR_MISSING_PARAM, "密码至少6位");
        }
        User u = new User(String.valueOf(nextId++), phone);
        setPassword(u, password);
        usersByPhone.put(phone, u);
        usersById.put(u.id, u);
        BigDecimal start = parseMoney(balance == null || balance.isEmpty() ? "0" : balance);
        if (start.signum() > 0) {
            recharge(u, start);
        }
        return u;
    }

    public synchronized void setPassword(User u, String password) {
        u.salt = Long.toHexString(random.nextLong());
        u.passwordHash = hash(u.salt, password);
        u.passwordFailures = 0;
    }

    public synchronized User user(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized User userById(String id) {
        return usersById.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(usersByPhone.values());
    }

    /** Checks phone and password and opens a new session; the user's older token stops working. */
    public synchronized String login(String phone, String password) {
        if (phone.isEmpty() || password.isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "请输入手机号和密码");
        }
        User u = usersByPhone.get(phone);
        if (u == null) {
            throw new Failure(ERR_PHONE_NOT_REGISTERED, "该手机号未注册");
        }
        if (u.passwordFailures >= MAX_PASSWORD_FAILURES) {
            throw new Failure(ERR_ACCOUNT_LOCKED, "密码错误次数过多，账户已锁定，请找回密码");
        }
        if (!hash(u.salt, password).equals(u.passwordHash)) {
            u.passwordFailures++;
            int left = MAX_PASSWORD_FAILURES - u.passwordFailures;
            throw new Failure(ERR_WRONG_PASSWORD, left > 0 ? "密码错误，还可以尝试" + left + "次"
                    : "密码错误次数过多，账户已锁定，请找回密码");
        }
        u.passwordFailures = 0;
        return sessionFor(u);
    }

    /** A fresh token for the user (what a login gives); earlier tokens answer "logged in elsewhere". */
    public synchronized String sessionFor(User u) {
        for (Session s : sessions.values()) {
            if (s.userId.equals(u.id)) {
                s.replaced = true;
            }
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) {
            token.append(String.format("%02x", x));
        }
        sessions.put(token.toString(), new Session(token.toString(), u.id));
        return token.toString();
    }

    /** The user a token belongs to, or a failure the app turns into its re-login dialog. */
    public synchronized User requireUser(String token) {
        if (token == null || token.isEmpty()) {
            throw new Failure(ERR_NOT_LOGGED_IN, "请先登录");
        }
        Session s = sessions.get(token);
        if (s == null) {
            throw new Failure(ERR_NOT_LOGGED_IN, "您的账号登录过期，需要重新登录");
        }
        if (s.replaced) {
            throw new Failure(ERR_LOGGED_IN_ELSEWHERE, "您的账号已在其他设备登录，请重新登录");
        }
        return usersById.get(s.userId);
    }

    /** The token's user when it is a live session, else null (for pages that work logged out). */
    public synchronized User optionalUser(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null || s.replaced ? null : usersById.get(s.userId);
    }

    public synchronized void logout(String token) {
        sessions.remove(token);
    }

    // =================================================================== money

    public synchronized void recharge(User u, BigDecimal amount) {
        requirePositive(amount);
        u.balance = u.balance.add(amount);
        addRecord(u, "recharge", "充值", amount, "快捷充值");
    }

    /** Moves free balance into the current ("huoqi") product. */
    public synchronized void moveToHuoqi(User u, BigDecimal amount) {
        requirePositive(amount);
        if (u.balance.compareTo(amount) < 0) {
            throw new Failure(ERR_BALANCE, "可用余额不足，当前可用余额" + fmt(u.balance) + "元");
        }
        u.balance = u.balance.subtract(amount);
        u.huoqi = u.huoqi.add(amount);
        addRecord(u, "huoqi_in", "转入活期", amount.negate(), "转入活期宝");
    }

    public synchronized void payInterest(User u, BigDecimal amount, String remark) {
        requirePositive(amount);
        u.balance = u.balance.add(amount);
        u.earned = u.earned.add(amount);
        addRecord(u, "interest", "收益", amount, remark);
    }

    /**
     * Invests in a fixed-term product: checks the session, the product, the amount against its
     * minimum, maximum and remaining amount and the user's free balance, then lowers the balance,
     * raises the product's invested amount (closing it when full) and writes a fund record.
     */
    public synchronized Investment invest(String token, String productId, String amountText) {
        return invest(requireUser(token), productId, amountText);
    }

    public synchronized Investment invest(User u, String productId, String amountText) {
        Product p = products.get(productId == null ? "" : productId);
        if (p == null || !DINGQI.equals(p.kind)) {
            throw new Failure(ERR_NO_SUCH_PRODUCT, "项目不存在");
        }
        if (!OPEN.equals(p.status)) {
            throw new Failure(ERR_PRODUCT_CLOSED, PREVIEW.equals(p.status) ? "项目尚未开放，请稍后再来" : "项目已满额，请选择其他项目");
        }
        BigDecimal amount;
        try {
            amount = parseMoney(amountText);
        } catch (NumberFormatException e) {
            throw new Failure(ERR_BAD_AMOUNT, "请输入正确的投资金额");
        }
        if (amount.signum() <= 0) {
            throw new Failure(ERR_BAD_AMOUNT, "请输入正确的投资金额");
        }
        BigDecimal remaining = p.remaining();
        if (amount.compareTo(remaining) > 0) {
            throw new Failure(ERR_OVER_REMAINING, "投资金额超过项目剩余可投金额" + fmt(remaining) + "元");
        }
        // the last part of a project may be smaller than the minimum
        if (amount.compareTo(p.minTender) < 0 && amount.compareTo(remaining) != 0) {
            throw new Failure(ERR_BELOW_MIN, "起投金额为" + fmt(p.minTender) + "元");
        }
        if (p.maxTender != null && amount.compareTo(p.maxTender) > 0) {
            throw new Failure(ERR_ABOVE_MAX, "单笔最多可投" + fmt(p.maxTender) + "元");
        }
        if (u.balance.compareTo(amount) < 0) {
            throw new Failure(ERR_BALANCE, "可用余额不足，当前可用余额" + fmt(u.balance) + "元");
        }
        u.balance = u.balance.subtract(amount);
        p.invested = p.invested.add(amount);
        if (p.remaining().signum() == 0) {
            p.status = FULL;
        }
        Investment inv = new Investment(String.valueOf(nextId++), u.id, p.id, amount, interest(amount, p));
        investments.add(inv);
        addRecord(u, "invest", "投资", amount.negate(), "投资" + p.name);
        return inv;
    }

    static BigDecimal interest(BigDecimal amount, Product p) {
        return amount.multiply(p.rate.add(p.awardRate)).multiply(BigDecimal.valueOf(p.periodDays))
                .divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN);
    }

    private void addRecord(User u, String type, String typeName, BigDecimal amount, String remark) {
        records.add(new Record(String.valueOf(nextId++), u.id, type, typeName, amount, u.balance, remark));
    }

    private static void requirePositive(BigDecimal amount) {
        if (amount == null || amount.signum() <= 0) {
            throw new Failure(ERR_BAD_AMOUNT, "金额必须大于0");
        }
    }

    // =================================================================== products

    /** Adds a product; total may be null for open-ended ones (huoqi, dingtou). */
    public synchronized Product addProduct(String kind, String name, String rate, int periodDays, String total) {
        Product p = new Product(String.valueOf(nextId++), kind, name);
        p.rate = money(rate);
        p.periodDays = periodDays;
        p.total = total == null ? null : money(total);
        products.put(p.id, p);
        return p;
    }

    public synchronized Product product(String id) {
        return products.get(id);
    }

    public synchronized List<Product> products(String kind) {
        List<Product> out = new ArrayList<>();
        for (Product p : products.values()) {
            if (p.kind.equals(kind)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Fixed-term products in list order: open ones first (newest first), then the rest. */
    public synchronized List<Product> dingqiProducts() {
        List<Product> open = new ArrayList<>();
        List<Product> rest = new ArrayList<>();
        for (Product p : products(DINGQI)) {
            (OPEN.equals(p.status) ? open : rest).add(p);
        }
        Collections.reverse(open);
        Collections.reverse(rest);
        open.addAll(rest);
        return open;
    }

    public synchronized Product huoqiProduct() {
        List<Product> l = products(HUOQI);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized Product dingtouProduct() {
        List<Product> l = products(DINGTOU);
        return l.isEmpty() ? null : l.get(0);
    }

    public synchronized List<Investment> investments(User u) {
        List<Investment> out = new ArrayList<>();
        for (int i = investments.size() - 1; i >= 0; i--) {
            if (investments.get(i).userId.equals(u.id)) {
                out.add(investments.get(i));
            }
        }
        return out;
    }

    /** Newest first; type empty for all. */
    public synchronized List<Record> records(User u, String type) {
        List<Record> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.userId.equals(u.id) && (type == null || type.isEmpty() || type.equals(r.type))) {
                out.add(r);
            }
        }
        return out;
    }

    /** Money in fixed-term investments not yet repaid, and the interest they will bring. */
    public synchronized BigDecimal[] dingqiHoldings(User u) {
        BigDecimal capital = money("0");
        BigDecimal interest = money("0");
        for (Investment i : investments(u)) {
            Product p = products.get(i.productId);
            if (p != null && !REPAID.equals(p.status) && !FAILED.equals(p.status)) {
                capital = capital.add(i.amount);
                interest = interest.add(i.expectedEarn);
            }
        }
        return new BigDecimal[]{capital, interest};
    }

    // =================================================================== content

    public synchronized Notice addNotice(String title, String content, long time) {
        Notice n = new Notice(String.valueOf(nextId++), title, content, time);
        notices.add(n);
        return n;
    }

    /** Newest first. */
    public synchronized List<Notice> notices() {
        List<Notice> l = new ArrayList<>(notices);
        l.sort((a, b) -> Long.compare(b.time, a.time));
        return l;
    }

    public synchronized Notice notice(String id) {
        for (Notice n : notices) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        return null;
    }

    public synchronized Banner addBanner(String title, String content, int color, boolean needsLogin) {
        Banner b = new Banner("b" + nextId++, title, content, color);
        b.needsLogin = needsLogin;
        banners.add(b);
        return b;
    }

    public synchronized Banner addPopup(String title, String content, int color, boolean needsLogin) {
        Banner b = new Banner("p" + nextId++, title, content, color);
        b.needsLogin = needsLogin;
        popups.add(b);
        return b;
    }

    public synchronized void clearPopups() {
        popups.clear();
    }

    public synchronized void setPopupFrequency(String showFreq) {
        popupFrequency = showFreq;
    }

    public synchronized String popupFrequency() {
        return popupFrequency;
    }

    public synchronized List<Banner> banners() {
        return new ArrayList<>(banners);
    }

    public synchronized List<Banner> popups() {
        return new ArrayList<>(popups);
    }

    /** The banner, pop-up or launch image with this id, or null. */
    public synchronized Banner picture(String id) {
        if (launchImage != null && launchImage.id.equals(id)) {
            return launchImage;
        }
        for (Banner b : banners) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        for (Banner b : popups) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    public synchronized Banner launchImage() {
        return launchImage;
    }

    /** Sets the launch image's text (null: no launch image, /index/start answers without one). */
    public synchronized void setLaunchImage(String title, int color) {
        launchImage = title == null ? null : new Banner("launch" + nextId++, title, "", color);
    }

    /** Keeps the user's uploaded picture (PNG, JPEG, GIF or WebP bytes); anything else fails. */
    public synchronized void setAvatar(User u, byte[] image) {
        boolean png = image.length > 8 && (image[0] & 0xFF) == 0x89 && image[1] == 'P';
        boolean jpeg = image.length > 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8;
        boolean gif = image.length > 6 && image[0] == 'G' && image[1] == 'I' && image[2] == 'F';
        boolean webp = image.length > 12 && image[8] == 'W' && image[9] == 'E' && image[10] == 'B';
        if (!png && !jpeg && !gif && !webp) {
            throw new Failure(ERR_MISSING_PARAM, "图片格式不正确");
        }
        u.avatar = image.clone();
        u.avatarVersion++;
    }

    public synchronized byte[] avatar(User u) {
        return u.avatar == null ? null : u.avatar.clone();
    }

    public synchronized int avatarVersion(User u) {
        return u.avatar == null ? 0 : u.avatarVersion;
    }

    /** Publishes a newer app version (what /about/version_update compares the app's version with). */
    public synchronized void setLatestVersion(String version, boolean force, String tip) {
        latestVersion = version;
        forceUpdate = force;
        versionTip = tip == null ? "" : tip;
    }

    public synchronized String latestVersion() {
        return latestVersion;
    }

    public synchronized boolean forceUpdate() {
        return forceUpdate;
    }

    public synchronized String versionTip() {
        return versionTip;
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); non-numbers count as 0. */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(versionPart(x, i), versionPart(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("[^0-9]", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's red dots by column; columns never set read "0". */
    public synchronized Map<String, String> redDots(User u) {
        return new LinkedHashMap<>(u.redDots);
    }

    public synchronized void setRedDot(User u, String column, boolean on) {
        u.redDots.put(column, on ? "1" : "0");
    }

    // =================================================================== helpers

    public static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal parseMoney(String s) {
        return new BigDecimal(s.trim().replace(",", "")).setScale(2, RoundingMode.DOWN);
    }

    static String fmt(BigDecimal b) {
        return b == null ? "" : b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] d = md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // =================================================================== payment part (issue 12): pay gateway

    public static final String PAY_MERCHANT = "M100001";

    /** A user's account at the pay gateway: name and ID as verified, bound cards, pay password digest. */
    public static final class PayAccount {
        public String realName;
        public String idNo;
        public String mobile;
        public final List<String> cards = new ArrayList<>();
        public String passwdDigest;
        public int passwdFailures;
        public String token;
        public boolean verified = true;
        public String remitCard;
        public BigDecimal remitAmount;
        public final List<String> funds = new ArrayList<>();
        public String smsCode;
        public boolean smsVerified;
    }

    /** A recharge order at the pay gateway; the bank pays it only when a test says so (bankPays). */
    public static final class PayOrder {
        public String id;
        public String userId;
        public BigDecimal amount;
        public String sign;
        public String channelWay;
        public boolean bankPays;
        public boolean paid;
        public String smsCode;
        public String smsCard;
    }

    final Map<String, PayAccount> payAccounts = new HashMap<>();
    final Map<String, PayOrder> payOrders = new LinkedHashMap<>();

    /** The user's pay account, opened with the name, ID, phone and card the API knows. */
    public synchronized PayAccount payAccount(User u) {
        return payAccounts.computeIfAbsent(u.id, id -> {
            PayAccount a = new PayAccount();
            a.realName = u.realname;
            a.idNo = u.idno;
            a.mobile = u.phone;
            if (!u.bankCardNo.isEmpty()) {
                a.cards.add(u.bankCardNo);
            }
            return a;
        });
    }

    public synchronized PayOrder addPayOrder(User u, BigDecimal amount, String channelWay) {
        if (amount.signum() <= 0) {
            throw new Failure(ERR_BAD_AMOUNT, "充值金额有误");
        }
        PayOrder o = new PayOrder();
        o.id = "CZ" + (100000 + payOrders.size() + 1);
        o.userId = u.id;
        o.amount = amount;
        o.sign = Long.toHexString(Double.doubleToLongBits(Math.random()));
        o.channelWay = channelWay;
        payOrders.put(o.id, o);
        return o;
    }
}
