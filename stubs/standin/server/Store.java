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
        BigDecimal huoqiBooked = money("0");          // of them, bought on huoqiBookedDay: matched from the next day
        String huoqiBookedDay = "";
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
        demo.idno = "110101199001011237";
        demo.bankName = "招商银行";
        demo.bankShortName = "CMB";
        demo.bankCardNo = "6225880112345678";
        demo.openAccount = true;
        s.moveToHuoqi(demo, money("2000.00"));
        s.payInterest(demo, money("12.35"), "活期收益");
        demo.redDots.put("account_coupon", "1");
        s.addVoucher(demo, "coupon", HUOQI, "0.50", 30);
        s.addVoucher(demo, "money_coupon", HUOQI, "5000.00", 30);
        demo.redDots.put("message_center", "1");

        Product hq = s.addProduct(HUOQI, "活期宝", "4.20", 1, null);
        hq.dealType = "随存随取";
        hq.minTender = money("1");
        hq.maxTender = money("50000");
        Product dt = s.addProduct(DINGTOU, "定投宝", "6.00", 30, null);
        dt.dealType = "每月定投";
        dt.awardRate = money("2.00");
        dt.minTender = money("100");
        dt.maxTender = money("50000");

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

    // =================================================================== web screens: invitations, messages

    private final Map<String, List<User>> invitees = new HashMap<>();

    /** The code a user invites friends with. */
    public static String inviteCode(User u) {
        return "YQ" + u.id;
    }

    /** The user whose invitation code this is, or null. */
    public synchronized User inviter(String code) {
        for (User u : usersByPhone.values()) {
            if (inviteCode(u).equals(code)) {
                return u;
            }
        }
        return null;
    }

    /** A user signed up with this invitation code: it stays the user's bound code, the user is its owner's friend. */
    public synchronized void signedUpWith(User friend, String code) {
        inviteCodes.put(friend.phone, code);
        User inviter = inviter(code);
        if (inviter != null) {
            invite(inviter, friend);
        }
    }

    /** An invitation code as a coupon code: valid a year from its owner's registration. */
    public static long couponEnd(User owner) {
        return owner.created + 365L * 24 * 3600 * 1000;
    }

    /** The owner of a coupon code that is valid now; an unknown or expired code is refused. */
    public synchronized User couponOwner(String code) {
        User owner = inviter(code);
        if (owner == null || couponEnd(owner) < System.currentTimeMillis()) {
            throw new Failure(ERR_MISSING_PARAM, "兑换码无效");
        }
        return owner;
    }

    /** The friend registered with the inviter's code. */
    public synchronized void invite(User inviter, User friend) {
        invitees.computeIfAbsent(inviter.id, k -> new ArrayList<>()).add(friend);
    }

    public synchronized List<User> invitees(User u) {
        return new ArrayList<>(invitees.getOrDefault(u.id, List.of()));
    }

    public static final BigDecimal INVITE_REBATE = new BigDecimal("0.005");

    /** The inviter's rebate for one friend: 0.5% of what the friend has invested. */
    public synchronized BigDecimal inviteRebate(User friend) {
        BigDecimal sum = money("0");
        for (Investment i : investments(friend)) {
            sum = sum.add(i.amount);
        }
        return sum.multiply(INVITE_REBATE).setScale(2, RoundingMode.DOWN);
    }

    /** A message of the user's message centre; read once the centre has been opened. */
    public static final class Message {
        public final String title;
        public final String content;
        public final long time = System.currentTimeMillis();
        public boolean read;

        Message(String title, String content) {
            this.title = title;
            this.content = content;
        }
    }

    private final Map<String, List<Message>> messages = new HashMap<>();

    /** A new message lights the message centre's red dot. */
    public synchronized Message addMessage(User u, String title, String content) {
        Message m = new Message(title, content);
        messages.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, m);
        setRedDot(u, "message_center", true);
        return m;
    }

    public synchronized List<Message> messages(User u) {
        return new ArrayList<>(messages.getOrDefault(u.id, List.of()));
    }

    // =================================================================== account jobs
    // SMS codes for registering and finding a password, each sent in a session (sms_sessionid);
    // the last text each phone received; invite codes a phone started registering with.

    public static final String SMS_REGISTER = "register";
    public static final String SMS_FIND_PASSWORD = "password";
    /** Wrong codes in one SMS session before it stops taking codes. */
    public static final int MAX_CODE_FAILURES = 5;

    public static final class SmsSession {
        public final String id;
        public final String phone;
        public final String purpose;
        String code;
        int codeFailures;
        boolean checked;

        SmsSession(String id, String phone, String purpose) {
            this.id = id;
            this.phone = phone;
            this.purpose = purpose;
        }
    }

    private final Map<String, SmsSession> smsSessions = new HashMap<>();
    private final Map<String, String> smsInbox = new HashMap<>();
    private final Map<String, String> inviteCodes = new HashMap<>();

    /** Opens an SMS session for the phone and sends it a code; registering needs a new phone, finding an old one. */
    public synchronized SmsSession startSms(String phone, String purpose, String inviteCode) {
        if (phone == null || phone.isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "请输入手机号");
        }
        if (!phone.matches("1[3-9][0-9]{9}")) {
            throw new Failure(ERR_MISSING_PARAM, "请输入正确的手机号");
        }
        boolean known = usersByPhone.containsKey(phone);
        if (SMS_REGISTER.equals(purpose) && known) {
            throw new Failure(ERR_PHONE_REGISTERED, "该手机号已注册");
        }
        if (SMS_FIND_PASSWORD.equals(purpose) && !known) {
            throw new Failure(ERR_PHONE_NOT_REGISTERED, "该手机号未注册");
        }
        if (inviteCode != null && !inviteCode.isEmpty()) {
            inviteCodes.put(phone, inviteCode);
        }
        SmsSession s = new SmsSession("sms" + nextId++, phone, purpose);
        smsSessions.put(s.id, s);
        sendCode(s);
        return s;
    }

    /** Sends a new code in the session (the earlier one stops counting). */
    public synchronized void sendCode(SmsSession s) {
        s.code = String.format("%06d", random.nextInt(1000000));
        s.codeFailures = 0;
        s.checked = false;
        smsInbox.put(s.phone, s.code);
    }

    public synchronized SmsSession smsSession(String id, String purpose) {
        SmsSession s = smsSessions.get(id == null ? "" : id);
        if (s == null || !s.purpose.equals(purpose)) {
            throw new Failure(ERR_MISSING_PARAM, "短信会话已失效，请重新获取验证码");
        }
        return s;
    }

    /** Checks the code typed for the session; too many wrong ones close it. */
    public synchronized void checkCode(SmsSession s, String code) {
        if (s.codeFailures >= MAX_CODE_FAILURES) {
            throw new Failure(ERR_MISSING_PARAM, "验证码错误次数过多，请重新获取");
        }
        if (!s.code.equals(code)) {
            s.codeFailures++;
            throw new Failure(ERR_MISSING_PARAM, "验证码错误，请重新输入");
        }
        s.checked = true;
    }

    /** After a checked code: registers the phone or sets its new password; the session is used up. */
    public synchronized User finishSms(SmsSession s, String password) {
        if (!s.checked) {
            throw new Failure(ERR_MISSING_PARAM, "请先验证短信验证码");
        }
        checkNewPassword(password);
        User u = SMS_REGISTER.equals(s.purpose) ? addUser(s.phone, password, "0") : user(s.phone);
        if (SMS_REGISTER.equals(s.purpose)) {
            signedUpWith(u, inviteCode(s.phone));
        }
        setPassword(u, password);
        smsSessions.remove(s.id);
        return u;
    }

    /** The code last sent to the phone by SMS, or null (what the phone shows). */
    public synchronized String lastSms(String phone) {
        return smsInbox.get(phone);
    }

    public synchronized String inviteCode(String phone) {
        return inviteCodes.getOrDefault(phone, "");
    }

    /** A login password: 8 to 20 characters, letters and digits both. */
    static void checkNewPassword(String password) {
        if (password == null || !password.matches("(?=.*[0-9])(?=.*[A-Za-z])[\\x21-\\x7e]{8,20}")) {
            throw new Failure(ERR_MISSING_PARAM, "密码须为8-20位字母和数字组合");
        }
    }

    /** Checks the user's current password; wrong ones count toward the lock as at login. */
    public synchronized void checkPassword(User u, String password) {
        if (u.passwordFailures >= MAX_PASSWORD_FAILURES) {
            throw new Failure(ERR_ACCOUNT_LOCKED, "密码错误次数过多，账户已锁定，请找回密码");
        }
        if (!hash(u.salt, password == null ? "" : password).equals(u.passwordHash)) {
            int left = MAX_PASSWORD_FAILURES - ++u.passwordFailures;
            throw new Failure(ERR_WRONG_PASSWORD, left > 0 ? "登录密码错误，还可以尝试" + left + "次"
                    : "密码错误次数过多，账户已锁定，请找回密码");
        }
        u.passwordFailures = 0;
    }

    // =================================================================== money part: bank orders, withdrawals, certificates

    /** Withdrawals free of fee each calendar month; each further one costs CASH_FEE. */
    public static final int FREE_WITHDRAWALS_PER_MONTH = 3;
    public static final BigDecimal CASH_FEE = money("2.00");
    public static final BigDecimal MIN_RECHARGE = money("1.00");
    public static final String ERR_WRONG_CODE = "44001";

    /** What the deposit bank's page does when its form is confirmed (serviceName of the form). */
    public static final String BANK_RECHARGE = "RECHARGE";
    public static final String BANK_CHANGE_CARD = "CHANGE_CARD";
    public static final String BANK_CHANGE_PHONE = "CHANGE_PHONE";
    public static final String BANK_CHANGE_PASSWORD = "CHANGE_PASSWORD";
    public static final String BANK_NO_PASSWORD = "NO_PASSWORD_AUTH";
    public static final String BANK_OPEN_ACCOUNT = "OPEN_ACCOUNT";

    /** A request the deposit bank's page (or the payment part) completes; a recharge stays unpaid till then. */
    public static final class BankOrder {
        public final String id;
        public final String userId;
        public final String service;
        public final BigDecimal amount;
        public boolean done;

        BankOrder(String id, String userId, String service, BigDecimal amount) {
            this.id = id;
            this.userId = userId;
            this.service = service;
            this.amount = amount;
        }
    }

    private final Map<String, BankOrder> bankOrders = new HashMap<>();
    /** Per user id: the bank's reserved phone, trade password hash, no-password payments, certificate, code sent. */
    private final Map<String, String> bankPhones = new HashMap<>();
    private final Map<String, String> tradePasswords = new HashMap<>();
    private final Map<String, Boolean> noPassword = new HashMap<>();
    private final Map<String, Boolean> certificates = new HashMap<>();
    private final Map<String, String> certificateCodes = new HashMap<>();

    /** Opens a recharge order of at least MIN_RECHARGE yuan, unpaid. */
    public synchronized BankOrder newChargeOrder(User u, String amountText) {
        BigDecimal amount = amount(amountText, "请输入正确的充值金额");
        if (amount.compareTo(MIN_RECHARGE) < 0) {
            throw new Failure(ERR_BELOW_MIN, "充值金额最低" + fmt(MIN_RECHARGE) + "元");
        }
        return newBankOrder(u, BANK_RECHARGE, amount);
    }

    /** Opens a request of one of the BANK_ services, which the bank page completes. */
    public synchronized BankOrder newBankOrder(User u, String service, BigDecimal amount) {
        if (!BANK_RECHARGE.equals(service) && !BANK_OPEN_ACCOUNT.equals(service) && !u.openAccount) {
            throw new Failure(ERR_MISSING_PARAM, "请先开通银行存管账户");
        }
        BankOrder o = new BankOrder(String.valueOf(nextId++), u.id, service, amount);
        bankOrders.put(o.id, o);
        return o;
    }

    public synchronized BankOrder bankOrder(String id) {
        BankOrder o = bankOrders.get(id);
        if (o == null) {
            throw new Failure(ERR_MISSING_PARAM, "订单不存在");
        }
        return o;
    }

    /** Completes a request once with the bank page's form: pays, or changes card, phone, password. */
    public synchronized BankOrder completeBankOrder(String id, Map<String, String> form) {
        BankOrder o = bankOrder(id);
        if (o.done) {
            throw new Failure(ERR_BAD_AMOUNT, "该业务已办理");
        }
        User u = usersById.get(o.userId);
        String value = form.getOrDefault("value", "").trim();
        switch (o.service) {
            case BANK_RECHARGE: recharge(u, o.amount); break;
            case BANK_CHANGE_CARD:
                if (!value.matches("[0-9]{16,19}")) {
                    throw new Failure(ERR_MISSING_PARAM, "请输入正确的银行卡号");
                }
                u.bankCardNo = value;
                break;
            case BANK_CHANGE_PHONE:
                if (!value.matches("1[0-9]{10}")) {
                    throw new Failure(ERR_MISSING_PARAM, "请输入正确的手机号");
                }
                bankPhones.put(u.id, value);
                break;
            case BANK_CHANGE_PASSWORD:
                if (!value.matches("[0-9]{6}")) {
                    throw new Failure(ERR_MISSING_PARAM, "交易密码为6位数字");
                }
                tradePasswords.put(u.id, hash(u.id, value));
                break;
            case BANK_NO_PASSWORD: noPassword.put(u.id, true); break;
            default: u.openAccount = true; break;
        }
        o.done = true;
        return o;
    }

    public synchronized String bankPhone(User u) {
        return bankPhones.getOrDefault(u.id, u.phone);
    }

    public synchronized boolean noPassword(User u) {
        return noPassword.getOrDefault(u.id, false);
    }

    public synchronized boolean hasCertificate(User u) {
        return certificates.getOrDefault(u.id, false);
    }

    /** Sends a fresh 6-digit code to the user's phone for the certificate (needs real name and ID). */
    public synchronized void sendCertificateCode(User u) {
        if (u.realname.isEmpty() || u.idno.isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "请先完成实名认证");
        }
        certificateCodes.put(u.id, String.format("%06d", random.nextInt(1000000)));
    }

    /** The code last sent, or "" (what the user reads on the phone). */
    public synchronized String certificateCode(User u) {
        return certificateCodes.getOrDefault(u.id, "");
    }

    /** Checks the code sent; the right one issues the certificate and is used up. */
    public synchronized void checkCertificateCode(User u, String code) {
        String sent = certificateCodes.get(u.id);
        if (sent == null || !sent.equals(code.trim())) {
            throw new Failure(ERR_WRONG_CODE, "验证码错误，请重新输入");
        }
        certificateCodes.remove(u.id);
        certificates.put(u.id, true);
    }

    /** Withdraws the amount plus this month's fee from the free balance; returns the fee. */
    public synchronized BigDecimal withdraw(User u, String amountText) {
        BigDecimal amount = amount(amountText, "请输入正确的提现金额");
        String month = date(System.currentTimeMillis(), "yyyyMM");
        long done = records(u, "withdraw").stream().filter(r -> date(r.time, "yyyyMM").equals(month)).count();
        BigDecimal fee = done < FREE_WITHDRAWALS_PER_MONTH ? money("0") : CASH_FEE;
        if (u.balance.compareTo(amount.add(fee)) < 0) {
            throw new Failure(ERR_BALANCE, "可用余额不足，提现金额与手续费" + fmt(fee) + "元合计不能超过" + fmt(u.balance) + "元");
        }
        u.balance = u.balance.subtract(amount);
        addRecord(u, "withdraw", "提现", amount.negate(), "提现到银行卡");
        if (fee.signum() > 0) {
            u.balance = u.balance.subtract(fee);
            addRecord(u, "withdraw_fee", "提现手续费", fee.negate(), "提现手续费");
        }
        return fee;
    }

    private static BigDecimal amount(String text, String message) {
        try {
            BigDecimal amount = parseMoney(text);
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Failure(ERR_BAD_AMOUNT, message);
    }

    // ------------------------------------------------------------------ the wallet part (m.walletgate.example)

    /** A wallet the wallet gate opened for a merchant's user: its session, cards, trades and red dots. */
    public static final class Wallet {
        public final String memberUserId;
        public final String merchantId;
        public final String userId;
        public String realName = "";
        public String token = "";
        public final List<WalletCard> cards = new ArrayList<>();
        /** Newest first. */
        public final List<WalletTrade> trades = new ArrayList<>();
        public final List<String> redDots = new ArrayList<>();
        /** appType of each entry opened, oldest first. */
        public final List<String> visits = new ArrayList<>();
        /** The floating ad goes out with the first home answer only. */
        public boolean adShown;

        Wallet(String memberUserId, String merchantId, String userId) {
            this.memberUserId = memberUserId;
            this.merchantId = merchantId;
            this.userId = userId;
        }
    }

    /** A bound card: cardType "1" debit, "2" credit. */
    public static final class WalletCard {
        public final String id;
        public final String cardType;
        public final String bankName;
        public final String bankCode;
        public final String cardNo;

        WalletCard(String id, String cardType, String bankName, String bankCode, String cardNo) {
            this.id = id;
            this.cardType = cardType;
            this.bankName = bankName;
            this.bankCode = bankCode;
            this.cardNo = cardNo;
        }
    }

    /** A trade: status "00" succeeded, "01" failed, "02" processing, "03" not paid. */
    public static final class WalletTrade {
        public final String merchantNo;
        public final String appName;
        public final String commodity;
        public final BigDecimal amount;
        public final long time;
        public String status;

        WalletTrade(String merchantNo, String appName, String commodity, BigDecimal amount, long time, String status) {
            this.merchantNo = merchantNo;
            this.appName = appName;
            this.commodity = commodity;
            this.amount = amount;
            this.time = time;
            this.status = status;
        }
    }

    private final Map<String, Wallet> wallets = new LinkedHashMap<>();
    private int walletSeq = 0;

    /**
     * The wallet of a merchant's user, opened on first entry with a debit card of the user's and
     * 23 trades of the last weeks, and its session token.
     */
    public synchronized Wallet enterWallet(String merchantId, String userId, String realName) {
        if (userId.isEmpty() || merchantId.isEmpty()) {
            throw new Failure("1001", "用户信息不完整");
        }
        Wallet w = wallets.get(merchantId + "-" + userId);
        if (w == null) {
            w = new Wallet("M" + (880001 + walletSeq++), merchantId, userId);
            w.cards.add(new WalletCard("C" + w.memberUserId + "1", "1", "招商银行", "cmb", "6225880112346789"));
            String[] apps = {"手机充值", "生活缴费", "电影票"};
            long now = System.currentTimeMillis();
            for (int i = 0; i < 23; i++) {
                w.trades.add(new WalletTrade(String.format("T%s%04d", w.memberUserId, 23 - i), apps[i % 3],
                        apps[i % 3] + (i + 1), money(String.valueOf(10 * (i + 1))).add(money("0.50")),
                        now - (i + 1) * 86_400_000L, i % 7 == 3 ? "03" : "00"));
            }
            w.redDots.add("10061");
            wallets.put(merchantId + "-" + userId, w);
        }
        if (!realName.isEmpty()) {
            w.realName = realName;
        }
        if (w.token.isEmpty()) {
            w.token = Long.toHexString(new SecureRandom().nextLong());
        }
        return w;
    }

    /** The wallet whose session this is (a token given; none given: the member id alone). */
    public synchronized Wallet wallet(String memberUserId, String token, boolean tokenNeeded) {
        for (Wallet w : wallets.values()) {
            if (w.memberUserId.equals(memberUserId)) {
                if (tokenNeeded && !w.token.equals(token)) {
                    throw new Failure("9001", "登录已失效，请重新进入钱包");
                }
                return w;
            }
        }
        throw new Failure("9002", "钱包用户不存在");
    }

    /** Binds a card: 16 to 19 digits, one card of each type at most. */
    public synchronized WalletCard bindCard(Wallet w, String cardType, String bankName, String cardNo) {
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Failure("2001", "卡号格式不正确");
        }
        if (!"1".equals(cardType) && !"2".equals(cardType)) {
            throw new Failure("2002", "卡类型不正确");
        }
        for (WalletCard c : w.cards) {
            if (c.cardType.equals(cardType)) {
                throw new Failure("2003", "已绑定同类型的卡，请先解绑");
            }
        }
        WalletCard card = new WalletCard("C" + w.memberUserId + (w.cards.size() + 2) + cardNo.substring(cardNo.length() - 4),
                cardType, bankName.isEmpty() ? "工商银行" : bankName, bankName.contains("招商") ? "cmb" : "icbc", cardNo);
        w.cards.add(card);
        return card;
    }

    public synchronized void unbindCard(Wallet w, String cardId) {
        if (!w.cards.removeIf(c -> c.id.equals(cardId))) {
            throw new Failure("2004", "银行卡不存在或已解绑");
        }
    }

    public synchronized Wallet walletOfUser(String userId) {
        for (Wallet w : wallets.values()) {
            if (w.userId.equals(userId)) {
                return w;
            }
        }
        return null;
    }

    // =================================================================== the other version (com.galrono.firstp2p)
    // its recharge orders, sign-up codes, real-name check, bank card, withdrawals, feedback and funds

    /** A recharge order of the other version: paid when the payment part's gateway pays its order. */
    public static final class GalronoCharge {
        public final String id;
        public final String userId;
        public final BigDecimal amount;
        public final String bank;
        public final long time = System.currentTimeMillis();
        public PayOrder order;

        GalronoCharge(String id, String userId, BigDecimal amount, String bank) {
            this.id = id;
            this.userId = userId;
            this.amount = amount;
            this.bank = bank;
        }
    }

    /** A fund the other version offers for appointment (FundMainActivity). */
    public static final class GalronoFund {
        public final String id;
        public final String name;
        public final String incomeMin;
        public final String incomeMax;
        public final String repayTime;
        public final BigDecimal minMoney;
        public final List<String> appointments = new ArrayList<>();

        GalronoFund(String id, String name, String incomeMin, String incomeMax, String repayTime, String minMoney) {
            this.id = id;
            this.name = name;
            this.incomeMin = incomeMin;
            this.incomeMax = incomeMax;
            this.repayTime = repayTime;
            this.minMoney = money(minMoney);
        }
    }

    static final String[][] GALRONO_BANKS = {{"1", "中国工商银行"}, {"2", "中国农业银行"}, {"3", "中国银行"},
            {"4", "中国建设银行"}, {"5", "交通银行"}, {"6", "招商银行"}, {"7", "中国民生银行"}, {"8", "兴业银行"}};
    /** id, province, its cities; each name with its pinyin initial after ':' */
    static final String[][] GALRONO_PROVINCES = {{"11", "北京:B", "北京:B"}, {"31", "上海:S", "上海:S"},
            {"44", "广东:G", "广州:G", "深圳:S", "珠海:Z"}, {"32", "江苏:J", "南京:N", "苏州:S", "无锡:W"},
            {"33", "浙江:Z", "杭州:H", "宁波:N"}};

    private final List<GalronoCharge> galronoCharges = new ArrayList<>();
    private final Map<String, String> galronoCodes = new HashMap<>();
    private final List<String> galronoFeedback = new ArrayList<>();
    private final List<GalronoFund> galronoFunds = new ArrayList<>(List.of(
            new GalronoFund("1", "稳健成长私募一期", "8.00", "10.00", "12个月", "1000000"),
            new GalronoFund("2", "优选债券基金", "6.00", "7.50", "6个月", "50000")));

    /** Sends a sign-up code to a phone that is not registered yet; the stand-in keeps it (/__standin/sms). */
    public synchronized String galronoSendCode(String phone) {
        galronoSignupCheck(phone, "------");
        galronoCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
        smsInbox.put(phone, galronoCodes.get(phone));
        return phone;
    }

    public synchronized String galronoCode(String phone) {
        return galronoCodes.get(phone);
    }

    public synchronized Map<String, Object> galronoSignupCheck(String phone, String password) {
        if (phone == null || !phone.matches("1[0-9]{10}")) {
            throw new Failure(ERR_MISSING_PARAM, "请输入正确的手机号");
        }
        if (usersByPhone.containsKey(phone)) {
            throw new Failure(ERR_PHONE_REGISTERED, "该手机号已注册");
        }
        if (password == null || password.length() < 6) {
            throw new Failure(ERR_MISSING_PARAM, "密码至少6位");
        }
        return new LinkedHashMap<>();
    }

    /** A wrong or missing code fails; a right one is used up. */
    public synchronized void galronoCheckCode(String phone, String code) {
        if (code == null || code.isEmpty() || !code.equals(galronoCodes.get(phone))) {
            throw new Failure(ERR_MISSING_PARAM, "验证码错误");
        }
        galronoCodes.remove(phone);
    }

    /** Real-name check: a name and an 18-digit ID number whose check digit is right; once only. */
    public synchronized User galronoAuthenticate(User u, String name, String idno) {
        if (!u.idno.isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "您已完成实名认证");
        }
        if (name == null || name.trim().length() < 2) {
            throw new Failure(ERR_MISSING_PARAM, "请输入真实姓名");
        }
        String id = idno == null ? "" : idno.trim().toUpperCase();
        if (!id.matches("[0-9]{17}[0-9X]")) {
            throw new Failure(ERR_MISSING_PARAM, "身份证号码格式不正确");
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        if (id.charAt(17) != "10X98765432".charAt(sum % 11)) {
            throw new Failure(ERR_MISSING_PARAM, "身份证号码不正确");
        }
        u.realname = name.trim();
        u.idno = id;
        return u;
    }

    /** Binds a withdrawal card: the holder must be the user's verified real name. */
    public synchronized User galronoBindCard(User u, String bank, String cardNo, String holder) {
        if (u.idno.isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "请先完成实名认证");
        }
        if (bank.isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "请选择开户银行");
        }
        if (cardNo == null || !cardNo.replace(" ", "").matches("[0-9]{16,19}")) {
            throw new Failure(ERR_MISSING_PARAM, "请输入正确的银行卡号");
        }
        if (!u.realname.equals(holder)) {
            throw new Failure(ERR_MISSING_PARAM, "持卡人须与实名认证姓名一致");
        }
        u.bankName = bank;
        u.bankCardNo = cardNo.replace(" ", "");
        return u;
    }

    /** Withdraws to the bound card: not above the free balance. */
    public synchronized User galronoWithdraw(User u, BigDecimal amount) {
        requirePositive(amount);
        if (u.bankCardNo.isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "请先绑定提现银行卡");
        }
        if (u.balance.compareTo(amount) < 0) {
            throw new Failure(ERR_BALANCE, "可用余额不足，当前可用余额" + fmt(u.balance) + "元");
        }
        u.balance = u.balance.subtract(amount);
        addRecord(u, "withdraw", "提现", amount.negate(), "提现到" + u.bankName);
        return u;
    }

    public synchronized GalronoCharge galronoCharge(User u, BigDecimal amount) {
        requirePositive(amount);
        GalronoCharge c = new GalronoCharge(String.valueOf(nextId++), u.id, amount, u.bankName);
        c.order = addPayOrder(u, amount, "0");
        galronoCharges.add(c);
        return c;
    }

    /** Newest first. */
    public synchronized List<GalronoCharge> galronoCharges(User u) {
        List<GalronoCharge> out = new ArrayList<>();
        for (GalronoCharge c : galronoCharges) {
            if (c.userId.equals(u.id)) {
                out.add(0, c);
            }
        }
        return out;
    }

    public synchronized int galronoFeedback(User u, String content) {
        if (content == null || content.trim().isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "请输入反馈内容");
        }
        galronoFeedback.add(u.phone + ": " + content.trim());
        return galronoFeedback.size();
    }

    public synchronized List<GalronoFund> galronoFunds() {
        return new ArrayList<>(galronoFunds);
    }

    /** An appointment for a fund: the amount not below the fund's minimum. */
    public synchronized GalronoFund galronoSubscribe(User u, String fundId, String name, String phone, String amount) {
        for (GalronoFund f : galronoFunds) {
            if (f.id.equals(fundId)) {
                BigDecimal m;
                try {
                    m = parseMoney(amount);
                } catch (NumberFormatException e) {
                    throw new Failure(ERR_BAD_AMOUNT, "请输入正确的预约金额");
                }
                if (m.compareTo(f.minMoney) < 0) {
                    throw new Failure(ERR_BELOW_MIN, "起购金额为" + fmt(f.minMoney) + "元");
                }
                f.appointments.add(u.id + " " + name + " " + phone + " " + fmt(m));
                return f;
            }
        }
        throw new Failure(ERR_NO_SUCH_PRODUCT, "基金不存在");
    }

    // =================================================================== investing: current-product
    // sale and redemption, plus (dingtou) holdings

    /** Checks an amount typed for a product: a number above 0, at least the product's minimum, within the balance. */
    public synchronized BigDecimal checkAmount(User u, Product p, String amountText) {
        BigDecimal amount;
        try {
            amount = parseMoney(amountText);
        } catch (NumberFormatException | NullPointerException e) {
            throw new Failure(ERR_BAD_AMOUNT, "请输入正确的金额");
        }
        if (amount.signum() <= 0) {
            throw new Failure(ERR_BAD_AMOUNT, "请输入正确的金额");
        }
        if (p != null && amount.compareTo(p.minTender) < 0) {
            throw new Failure(ERR_BELOW_MIN, "起投金额为" + fmt(p.minTender) + "元");
        }
        if (p != null && u.balance.compareTo(amount) < 0) {
            throw new Failure(ERR_BALANCE, "可用余额不足，当前可用余额" + fmt(u.balance) + "元");
        }
        return amount;
    }

    /** Buys the current ("huoqi") product: the amount goes from the free balance into the holding. */
    public synchronized void buyHuoqi(User u, String amountText) {
        BigDecimal amount = checkAmount(u, huoqiProduct(), amountText);
        BigDecimal booked = huoqiBooked(u).add(amount);
        moveToHuoqi(u, amount);
        u.huoqiBooked = booked;
        u.huoqiBookedDay = date(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** The part of the current holding bought today, not yet matched (预约中); the rest is matched (债权持有). */
    public synchronized BigDecimal huoqiBooked(User u) {
        return date(System.currentTimeMillis(), "yyyy-MM-dd").equals(u.huoqiBookedDay) ? u.huoqiBooked.min(u.huoqi) : money("0");
    }

    /** Redeems part of the current holding back into the free balance; no more than is held. */
    public synchronized BigDecimal redeemHuoqi(User u, String amountText) {
        BigDecimal amount = checkAmount(u, null, amountText);
        if (amount.compareTo(u.huoqi) > 0) {
            throw new Failure(ERR_BALANCE, "赎回金额超过活期持有金额" + fmt(u.huoqi) + "元");
        }
        u.huoqi = u.huoqi.subtract(amount);
        u.balance = u.balance.add(amount);
        addRecord(u, "huoqi_out", "活期赎回", amount, "赎回活期宝");
        return amount;
    }

    /** A "plus" (dingtou) holding: money bought into the regular product, redeemable after its period. */
    public static final class PlusHolding {
        public final String id;
        public final String userId;
        public final BigDecimal rate;
        public BigDecimal amount;          // still held
        public long time = System.currentTimeMillis();

        PlusHolding(String id, String userId, BigDecimal amount, BigDecimal rate) {
            this.id = id;
            this.userId = userId;
            this.amount = amount;
            this.rate = rate;
        }

        /** Whole days held so far. */
        public int days() {
            return (int) ((System.currentTimeMillis() - time) / (24L * 3600 * 1000));
        }

        /** Interest earned on the held money so far. */
        public BigDecimal earned() {
            return amount.multiply(rate).multiply(BigDecimal.valueOf(days()))
                    .divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN);
        }
    }

    /** A finished redemption from a plus holding: capital and the interest paid with it. */
    public static final class PlusRedemption {
        public final String id;
        public final PlusHolding holding;
        public final BigDecimal amount;
        public final BigDecimal interest;
        public final long time = System.currentTimeMillis();

        PlusRedemption(String id, PlusHolding holding, BigDecimal amount, BigDecimal interest) {
            this.id = id;
            this.holding = holding;
            this.amount = amount;
            this.interest = interest;
        }
    }

    private final List<PlusHolding> plusHoldings = new ArrayList<>();
    private final List<PlusRedemption> plusRedemptions = new ArrayList<>();

    /** Buys the plus product (its minimum and the balance checked): the balance goes down, a holding starts. */
    public synchronized PlusHolding buyPlus(User u, String amountText) {
        Product p = dingtouProduct();
        BigDecimal amount = checkAmount(u, p, amountText);
        u.balance = u.balance.subtract(amount);
        PlusHolding h = new PlusHolding(String.valueOf(nextId++), u.id, amount, p.rate);
        plusHoldings.add(h);
        addRecord(u, "plus_in", "预定定投宝", amount.negate(), "预定" + p.name);
        return h;
    }

    /**
     * Redeems part of one of the user's holdings, once held for the product's period: the capital
     * and its share of the interest go back to the free balance.
     */
    public synchronized PlusRedemption redeemPlus(User u, String holdingId, String amountText) {
        PlusHolding h = null;
        for (PlusHolding x : plusHoldings) {
            if (x.id.equals(holdingId) && x.userId.equals(u.id)) {
                h = x;
            }
        }
        if (h == null || h.amount.signum() == 0) {
            throw new Failure(ERR_NO_SUCH_PRODUCT, "持有记录不存在");
        }
        BigDecimal amount = checkAmount(u, null, amountText);
        if (h.days() < dingtouProduct().periodDays) {
            throw new Failure(ERR_PRODUCT_CLOSED, "持有满" + dingtouProduct().periodDays + "天后可赎回");
        }
        if (amount.compareTo(h.amount) > 0) {
            throw new Failure(ERR_BALANCE, "赎回金额超过持有金额" + fmt(h.amount) + "元");
        }
        BigDecimal interest = h.earned().multiply(amount).divide(h.amount, 2, RoundingMode.DOWN);
        h.amount = h.amount.subtract(amount);
        u.balance = u.balance.add(amount);
        addRecord(u, "plus_out", "定投宝赎回", amount, "赎回" + dingtouProduct().name);
        if (interest.signum() > 0) {
            payInterest(u, interest, dingtouProduct().name + "收益");
        }
        PlusRedemption r = new PlusRedemption(String.valueOf(nextId++), h, amount, interest);
        plusRedemptions.add(r);
        return r;
    }

    /** The user's holdings still holding money, newest first. */
    public synchronized List<PlusHolding> plusHoldings(User u) {
        List<PlusHolding> out = new ArrayList<>();
        for (int i = plusHoldings.size() - 1; i >= 0; i--) {
            if (plusHoldings.get(i).userId.equals(u.id) && plusHoldings.get(i).amount.signum() > 0) {
                out.add(plusHoldings.get(i));
            }
        }
        return out;
    }

    /** The user's redemptions, newest first. */
    public synchronized List<PlusRedemption> plusRedemptions(User u) {
        List<PlusRedemption> out = new ArrayList<>();
        for (int i = plusRedemptions.size() - 1; i >= 0; i--) {
            if (plusRedemptions.get(i).holding.userId.equals(u.id)) {
                out.add(plusRedemptions.get(i));
            }
        }
        return out;
    }

    public synchronized BigDecimal plusTotal(User u) {
        BigDecimal total = money("0");
        for (PlusHolding h : plusHoldings(u)) {
            total = total.add(h.amount);
        }
        return total;
    }

    /** Repays a fixed-term project at the end of its period: each investor gets capital and interest back. */
    public synchronized void repay(Product p) {
        if (!DINGQI.equals(p.kind) || REPAID.equals(p.status) || FAILED.equals(p.status)) {
            throw new Failure(ERR_PRODUCT_CLOSED, "项目不在还款中");
        }
        p.status = REPAID;
        for (Investment i : investments) {
            if (i.productId.equals(p.id)) {
                User u = usersById.get(i.userId);
                u.balance = u.balance.add(i.amount);
                addRecord(u, "repay", "回款", i.amount, p.name + "回款本金");
                payInterest(u, i.expectedEarn, p.name + "回款利息");
            }
        }
    }

    /** Whether investing asks for a risk evaluation first (the server's evaluate switch). */
    public boolean evaluateOn;
    private final Map<String, Integer> evaluationLevels = new HashMap<>();
    private final Map<String, Integer> evaluationTimes = new HashMap<>();
    static final String[] RISK_TYPES = {"保守型", "稳健型", "平衡型", "成长型", "进取型"};

    /** Keeps an evaluation: answers each scored 1-4; the total gives the risk level 1-5. */
    public synchronized int evaluate(User u, List<Integer> answers) {
        int score = 0;
        for (int a : answers) {
            if (a < 1 || a > 4) {
                throw new Failure(ERR_MISSING_PARAM, "请回答全部问题");
            }
            score += a;
        }
        if (answers.isEmpty()) {
            throw new Failure(ERR_MISSING_PARAM, "请回答全部问题");
        }
        int level = Math.min(5, 1 + (score - answers.size()) * 5 / (3 * answers.size() + 1));
        evaluationLevels.put(u.id, level);
        evaluationTimes.merge(u.id, 1, Integer::sum);
        return level;
    }

    /** The user's risk level 1-5, 0 when never evaluated. */
    public synchronized int evaluationLevel(User u) {
        return evaluationLevels.getOrDefault(u.id, 0);
    }

    public synchronized int evaluationTimes(User u) {
        return evaluationTimes.getOrDefault(u.id, 0);
    }

    /** A voucher: a rate coupon (加息券), a money coupon (提额券, a purchase quota for huoqi or dinghuo) or a red packet. */
    public static final class Voucher {
        public final String id;
        public final String userId;
        public final String kind;        // "coupon", "money_coupon" or "bonus"
        public final String product;     // for money coupons: HUOQI or DINGTOU
        public final BigDecimal value;   // rate (%) or money
        public final long expires;
        public final int days;           // a rate coupon raises the current rate for this many days once used
        public boolean used;
        public long usedAt;

        Voucher(String id, String userId, String kind, String product, BigDecimal value, int days) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.product = product;
            this.value = value;
            this.days = days;
            this.expires = System.currentTimeMillis() + days * 24L * 3600 * 1000;
        }
    }

    private final List<Voucher> vouchers = new ArrayList<>();

    public synchronized Voucher addVoucher(User u, String kind, String product, String value, int days) {
        Voucher v = new Voucher(String.valueOf(nextId++), u.id, kind, product, money(value), days);
        vouchers.add(v);
        return v;
    }

    /** The user's vouchers of a kind, newest first. */
    public synchronized List<Voucher> vouchers(User u, String kind) {
        List<Voucher> out = new ArrayList<>();
        for (int i = vouchers.size() - 1; i >= 0; i--) {
            Voucher v = vouchers.get(i);
            if (v.userId.equals(u.id) && v.kind.equals(kind)) {
                out.add(v);
            }
        }
        return out;
    }

    /**
     * Checks a money coupon for a purchase of a product kind: the user's own, unused, not expired,
     * and the amount within its quota. Empty id: no coupon (null).
     */
    public synchronized Voucher moneyCoupon(User u, String id, String product, String amountText) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Voucher v : vouchers) {
            if (v.id.equals(id) && v.userId.equals(u.id) && "money_coupon".equals(v.kind) && v.product.equals(product)) {
                if (v.used || v.expires < System.currentTimeMillis()) {
                    throw new Failure(ERR_PRODUCT_CLOSED, "提额券已使用或已过期");
                }
                if (checkAmount(u, null, amountText).compareTo(v.value) > 0) {
                    throw new Failure(ERR_ABOVE_MAX, "提额券额度为" + fmt(v.value) + "元");
                }
                return v;
            }
        }
        throw new Failure(ERR_NO_SUCH_PRODUCT, "提额券不存在");
    }

    /** Uses the user's rate coupon (unused, not expired): the current rate goes up by its value for its days. */
    public synchronized Voucher useRateCoupon(User u, String id) {
        for (Voucher v : vouchers(u, "coupon")) {
            if (v.id.equals(id)) {
                if (v.used || v.expires < System.currentTimeMillis()) {
                    throw new Failure(ERR_PRODUCT_CLOSED, "加息券已使用或已过期");
                }
                v.used = true;
                v.usedAt = System.currentTimeMillis();
                return v;
            }
        }
        throw new Failure(ERR_NO_SUCH_PRODUCT, "加息券不存在");
    }

    /** What the user's rate coupons in use add to the current rate now. */
    public synchronized BigDecimal couponRate(User u) {
        BigDecimal rate = money("0");
        for (Voucher v : vouchers(u, "coupon")) {
            if (v.used && System.currentTimeMillis() < v.usedAt + v.days * 24L * 3600 * 1000) {
                rate = rate.add(v.value);
            }
        }
        return rate;
    }

    // =================================================================== payment part: pay gateway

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
        /** Transfer verification: the card it runs on, the amount to transfer, the amount that arrived from that card. */
        public String transferCard;
        public BigDecimal transferAmount;
        public BigDecimal transferArrived;
        /** The transfer runs on a card the user typed (isbinding 1): bound to the account once it verifies it. */
        public boolean transferBinding;
        /** Small amount returned by the card's bank: the photo to send (33), sent again (31), sent (32). */
        public String photoStatus;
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

    // ================================================================== money: the purchase quota of the
    // current and plus products

    /** 可购额度: what the user may still put into the current or plus product, its holding cap less what is held. */
    public synchronized BigDecimal quota(User u, Product p) {
        return p == null || p.maxTender == null ? u.balance
                : p.maxTender.subtract(HUOQI.equals(p.kind) ? u.huoqi : plusTotal(u)).max(money("0"));
    }

    /** A purchase of the current or plus product without a money coupon stays within the quota. */
    public synchronized void checkQuota(User u, Product p, Voucher coupon, String amountText) {
        BigDecimal quota = quota(u, p);
        if (coupon == null && checkAmount(u, null, amountText).compareTo(quota) > 0) {
            throw new Failure(ERR_ABOVE_MAX, "您当前最多可购买" + fmt(quota) + "元");
        }
    }

    // ================================================================== certification pay

    /** The order each reserved mobile's last certification-pay SMS code was sent for. */
    final Map<String, PayOrder> certSmsOrders = new HashMap<>();
}
