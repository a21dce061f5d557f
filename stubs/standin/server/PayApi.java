// Stand-in for the payment part's servers (com.melnetec.plugin), which can't be had here: the pay
// gateway (m.paygate.example/mobilepay-p2p, Constants.baseUrl) and the verify service
// (m.verifyservice.example/mobilepay-common, VerifyConstants.URL_PUBLISH). Each request comes as
// tm = RSA(seed) and data = AES(sessionKey(seed), "k=v&k2=v2"); the seed is read with the stand-in's
// own key (server.p12: the tests' device encrypts to the stand-in's certificate, as the gateway's
// key can't be had), the answer {status, respCode, respMsg, ...} goes back under the same AES key.
// Orders, pay accounts, bound cards, card BINs, SMS codes and pay passwords are checked for real;
// a payment stays unpaid unless a test's own call (/__standin/paysettle) lets the bank pay it.
package standin.server;

import java.io.FileInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class PayApi {

    static final String PAY_HOST = "m.paygate.example";
    static final String VERIFY_HOST = "m.verifyservice.example";

    /** Card BINs the banks issue: bin -> {bank code, bank name, card type (4 debit, as the app reads it; 3 credit)}. */
    static final Map<String, String[]> BINS = Map.of(
            "622202", new String[]{"ICBC", "工商银行", "4"},
            "622848", new String[]{"ABC", "农业银行", "4"},
            "621700", new String[]{"CCB", "建设银行", "4"},
            "622588", new String[]{"CMB", "招商银行", "4"},
            "438088", new String[]{"CCB", "建设银行", "3"});

    /** The banks whose cards can be verified by fast pay. */
    static final java.util.Set<String> FAST_PAY_BANKS = java.util.Set.of("ICBC", "ABC", "CCB");
    /** The account a transfer verification's money goes to. */
    static final String RECEIVE_ACCOUNT = "1001020309000012345";

    private final Store store;
    private final String folder;
    final Map<String, Function<Map<String, String>, Json.Obj>> routes = new HashMap<>();

    PayApi(Store store, String folder) {
        this.store = store;
        this.folder = folder;
        routes.put("/pay/payGate", this::payGate);
        routes.put("/pay/preparePay", this::preparePay);
        routes.put("/pay/immediatePay", this::immediatePay);
        routes.put("/bank/queryCardBin", f -> cardBin(f.get("accountNo")));
        routes.put("/passwd/verifyPayPasswd", this::verifyPasswd);
        routes.put("/auth/authGate", this::authGate);
        routes.put("/fund/fundGate", this::fundGate);
        routes.put("/fund/openFundAccount", this::openFund);
        routes.put("/wxb/wxbGate", this::wxbGate);
        routes.put("/fund/queryUserBindFundBankCard", f -> Json.obj().with("fundGate", accountGate(f)));
        routes.put("/user/queryUserInfoAndBankCard", f -> Json.obj().with("payGate", accountGate(f)));
        routes.put("/sms/sendSMS", this::sendSms);
        routes.put("/sms/verifySmsCode", this::verifySms);
        routes.put("/remit/remit", this::remit);
        routes.put("/transfer/transferAccount", this::transfer);
        routes.put("/fastPay/fastPayAuth", this::fastPay);
        routes.put("/upload/photoCommit", this::photo);
        routes.put("/passwd/setPayPasswd", this::setPasswd);
        routes.put("/passwd/updatePayPasswd", this::setPasswd);
    }

    static boolean serves(String host) {
        return host.startsWith(PAY_HOST) || host.startsWith(VERIFY_HOST);
    }

    /** The answer to a request on either host, encrypted as the request was; a page (.html, .jsp) of the verify service as it is. */
    String answer(Params p) {
        if (p.path.matches(".*/[a-z_A-Z]+\\.(html|jsp)")) {
            return page(p.path.substring(p.path.lastIndexOf('/') + 1));
        }
        byte[] key = null;
        Map<String, String> f = new LinkedHashMap<>(p.values);
        if (!p.get("tm").isEmpty()) {
            key = Params.appKey(seedOf(p.get("tm")));
            f = fields(aes(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(p.get("data").replace(' ', '+'))));
        }
        String path = p.path.substring(Math.max(0, p.path.indexOf('/', 1)));
        Function<Map<String, String>, Json.Obj> route = routes.get(path);
        Json.Obj answer;
        try {
            if (route == null) {
                throw new Store.Failure("E404", "接口不存在 " + path);
            }
            synchronized (store) {
                answer = route.apply(f);
            }
            answer.putIfAbsent("status", "00");
            answer.putIfAbsent("respCode", "00");
            answer.putIfAbsent("respMsg", "成功");
        } catch (Store.Failure e) {
            answer = Json.obj().with("status", "01").with("respCode", e.errno).with("respMsg", e.getMessage());
        }
        String text = Json.write(answer);
        return key == null ? text : Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
    }

    // ================================================================== the verify service's pages

    /** The supported banks (debit cards; fast pay's own list), the fast-pay agreement, the user agreement, the guide, the help. */
    private static String page(String name) {
        java.util.TreeSet<String> banks = new java.util.TreeSet<>();
        for (String[] bin : BINS.values()) {
            if (bin[2].equals("4") && (!name.equals("bankList_kj.html") || FAST_PAY_BANKS.contains(bin[0]))) {
                banks.add("<li>" + bin[1] + "</li>");
            }
        }
        String[] page = switch (name) {
            case "bankList.html" -> new String[]{"支持银行", "<ul>" + String.join("", banks) + "</ul><p>仅支持借记卡</p>"};
            case "bankList_kj.html" -> new String[]{"快捷认证支持银行", "<ul>" + String.join("", banks) + "</ul>"};
            case "protocol.html" -> new String[]{"认证支付服务协议", "<p>您授权本服务通过您本人名下的借记卡完成认证支付与充值。</p>"};
            case "service_kjzf.html" -> new String[]{"快捷支付服务协议", "<p>您授权本服务通过您本人名下的借记卡完成付款与银行卡认证。</p>"};
            case "user_protocol.jsp" -> new String[]{"用户协议", "<p>转账认证仅核对您本人名下银行卡转入的指定金额。</p>"};
            case "process_rz.html" -> new String[]{"认证流程", "<ol><li>选择认证方式</li><li>按提示完成打款、转账或快捷认证</li><li>认证通过后继续支付</li></ol>"};
            case "transfer_online_help.html" -> new String[]{"转账认证帮助", "<p>请从认证中的银行卡向收款账户 " + RECEIVE_ACCOUNT + " 转入页面所示金额。</p>"};
            default -> new String[]{"页面不存在", "<p>" + name + "</p>"};
        };
        return "<html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>" + page[0] + "</h1>"
                + page[1] + "</body></html>";
    }

    // ================================================================== pay

    private Json.Obj payGate(Map<String, String> f) {
        Store.PayOrder o = order(f);
        if (!o.sign.equals(f.get("sign"))) {
            throw new Store.Failure("E1001", "签名错误");
        }
        Store.User u = store.userById(o.userId);
        return gateOf(u, store.payAccount(u)).with("outOrderId", o.id).with("amount", Store.fmt(o.amount))
                .with("channelWay", o.channelWay).with("bankTn", o.channelWay.equals("1") ? "tn" + o.id : "");
    }

    /** The user's account as the gates answer it: holder, ID, phone, password set, verified, bound cards. */
    private static Json.Obj gateOf(Store.User u, Store.PayAccount a) {
        List<Object> cards = new ArrayList<>();
        for (String card : a.cards) {
            String[] bin = bin(card);
            cards.add(Json.obj().with("cardNo", card).with("bankCode", bin[0]).with("bankName", bin[1])
                    .with("cardType", bin[2]).with("mobileNo", a.mobile).with("status", "00"));
        }
        return Json.obj().with("userId", u.id)
                .with("realName", a.realName).with("cardNo", a.idNo).with("cardType", "1").with("mobileNo", a.mobile)
                .with("payPasswdSet", a.passwdDigest == null ? "0" : "1").with("isNeedVerify", a.verified ? "0" : "1")
                .with("bankCards", cards);
    }

    /** Checks a new card and its reserved mobile, and sends the order's SMS code to it. */
    private Json.Obj preparePay(Map<String, String> f) {
        Store.PayOrder o = order(f);
        debitCard(f.get("accountNo"));
        if (!f.getOrDefault("mobileNo", "").matches("1\\d{10}")) {
            throw new Store.Failure("E1005", "手机号有误");
        }
        o.smsCode = String.format("%06d", (int) (Math.random() * 1000000));
        o.smsCard = f.get("accountNo");
        return Json.obj();
    }

    /** Pays with a bound card and the pay password, or a new card and the SMS code sent for it. */
    private Json.Obj immediatePay(Map<String, String> f) {
        Store.PayOrder o = order(f);
        Store.User u = store.userById(o.userId);
        Store.PayAccount a = store.payAccount(u);
        String card = f.getOrDefault("accountNo", "");
        if (f.containsKey("payPasswd")) {
            if (!a.cards.contains(card)) {
                throw new Store.Failure("E1006", "该银行卡未绑定");
            }
            checkPasswd(a, f.get("payPasswd"));
        } else if (o.smsCode == null || !o.smsCode.equals(f.get("smsCode")) || !card.equals(o.smsCard)) {
            throw new Store.Failure("E1007", "短信验证码错误");
        }
        if (!o.bankPays) {
            return Json.obj().with("status", "01").with("respCode", "E2001").with("respMsg", "银行未扣款，订单未支付");
        }
        o.paid = true;
        if (!a.cards.contains(card)) {
            a.cards.add(card);
        }
        store.recharge(u, o.amount);
        return Json.obj().with("outOrderId", o.id).with("amount", Store.fmt(o.amount));
    }

    // ================================================================== fund account

    /** Opening a fund account at a fund merchant: the caller's holder and ID must be the account's own. */
    private Json.Obj fundGate(Map<String, String> f) {
        Store.PayAccount a = account(f);
        if (!a.realName.equals(f.get("realName")) || !a.idNo.equals(f.get("cardNo"))) {
            throw new Store.Failure("E4001", "持卡人信息与实名信息不符");
        }
        if (a.funds.contains(f.get("fundMerchantId"))) {
            throw new Store.Failure("E5001", "已开通该基金账户");
        }
        return gateOf(store.userById(f.get("userId")), a);
    }

    /** Opens it with a bound card of the account's holder. */
    private Json.Obj openFund(Map<String, String> f) {
        Store.PayAccount a = account(f);
        if (!a.cards.contains(f.get("custBankNo")) || !a.idNo.equals(f.get("certId"))) {
            throw new Store.Failure("E5002", "开户信息有误");
        }
        a.funds.add(f.get("fundMerchantId"));
        return Json.obj();
    }

    /** A fund account opened before: the gate, with the fund's last seven days' yields at the current product's rate. */
    private Json.Obj wxbGate(Map<String, String> f) {
        Store.PayAccount a = account(f);
        if (!a.funds.contains(f.get("wxbMerchantId"))) {
            throw new Store.Failure("E5003", "未开通该基金账户");
        }
        BigDecimal rate = store.huoqiProduct() == null ? BigDecimal.ZERO : store.huoqiProduct().rate;
        List<Object> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            days.add(Json.obj().with("date", Store.date(System.currentTimeMillis() - i * 86400000L, "MM-dd"))
                    .with("sevenDayRate", Store.fmt(rate)).with("tenThousandEarn",
                            rate.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(365), 4, java.math.RoundingMode.HALF_UP).toPlainString()));
        }
        return gateOf(store.userById(f.get("userId")), a).with("fundRateDetails", days);
    }

    // ================================================================== card verification

    /**
     * The ways to verify a card: a small amount sent to it (10002), a transfer from it (10001), or fast pay on the
     * bound card (10004); each with what its row shows (name, state, tips).
     */
    private Json.Obj authGate(Map<String, String> f) {
        Store.PayAccount a = account(f);
        List<Object> ways = new ArrayList<>();
        ways.add(Json.obj().with("authWayType", "10002").with("authWayName", "小额打款认证").with("isRecommend", "1")
                .with("authWayTips", "向您的银行卡打入一笔小额款项")
                .with("processStatus", a.photoStatus != null ? a.photoStatus : a.remitCard == null ? "" : "02")
                .with("authWayVerifyDesc", a.photoStatus == null ? "" : a.photoStatus.equals("32") ? "照片审核中" : "请上传手持银行卡照片")
                .with("extendAuthWayInfo", Json.obj().with("isAvailable", "1").with("remitAccountNo",
                        a.remitCard == null ? "" : a.remitCard)));
        String card = a.cards.isEmpty() ? "" : a.cards.get(0);
        if (a.transferAmount == null) {
            a.transferAmount = Store.money("0." + String.format("%02d", 1 + (int) (Math.random() * 98)));
        }
        String from = a.transferCard == null ? card : a.transferCard;
        ways.add(Json.obj().with("authWayType", "10001").with("authWayName", "转账认证").with("isRecommend", "0")
                .with("authWayTips", "从您本人的借记卡转入指定金额")
                .with("processStatus", a.transferCard == null ? "" : "02").with("authWayVerifyDesc", a.transferCard == null ? "" : "认证中")
                .with("extendAuthWayInfo", Json.obj().with("isAvailable", "1").with("transferAmount", Store.fmt(a.transferAmount))
                        .with("transferBankNo", a.transferCard == null ? "" : from)
                        .with("transferBankName", from.isEmpty() ? "" : bin(from)[1]).with("transferBankCode", from.isEmpty() ? "" : bin(from)[0])
                        .with("transferExpireTime", Store.date(System.currentTimeMillis() + 2 * 86400000L, "yyyyMMddHHmmss"))
                        .with("receiveBankNo", RECEIVE_ACCOUNT).with("receiveBankName", "工商银行上海分行").with("receiveCompanyName", "示例支付有限公司")));
        boolean fast = !card.isEmpty() && FAST_PAY_BANKS.contains(bin(card)[0]);
        ways.add(Json.obj().with("authWayType", "10004").with("authWayName", "快捷认证").with("isRecommend", "0")
                .with("authWayVerifyDesc", "").with("authWayTips", fast ? "用" + bin(card)[1] + "卡快捷支付完成认证"
                        : card.isEmpty() ? "" : "该银行卡暂不支持快捷认证")
                .with("processStatus", "").with("extendAuthWayInfo", Json.obj().with("isAvailable", fast ? "1" : "0")
                        .with("fastPayAccountNo", card).with("fastPayBankName", card.isEmpty() ? "" : bin(card)[1])));
        return Json.obj().with("authWayInfos", ways);
    }

    /**
     * Verifying by a transfer from the holder's own debit card: the first call names the card and waits for the
     * gate's amount to arrive from it; a later call on that card verifies the account when that amount came,
     * fails (to be started again, same amount) when another amount came, or goes on waiting. A card the user
     * typed (isbinding 1) is asked for no more (the app shows its tips again): its transfer is settled as the
     * money arrives, and the card is bound when it verifies the account.
     */
    private Json.Obj transfer(Map<String, String> f) {
        Store.PayAccount a = account(f);
        debitCard(f.get("accountNo"));
        if (!a.realName.equals(f.get("accountName")) || !a.idNo.equals(f.get("certificateNo"))) {
            throw new Store.Failure("E4001", "持卡人信息与实名信息不符");
        }
        String status = "waiting";
        if (f.get("accountNo").equals(a.transferCard) && a.transferArrived != null) {
            status = settleTransfer(a);
        } else {
            a.transferCard = f.get("accountNo");
            a.transferBinding = "1".equals(f.get("isbinding"));
        }
        return Json.obj().with("resultStatus", status);
    }

    /** The amount asked for verifies the account (binding a typed card); another fails the transfer. */
    private static String settleTransfer(Store.PayAccount a) {
        String status = a.transferArrived.compareTo(a.transferAmount) == 0 ? "success" : "failure";
        a.verified = a.verified || status.equals("success");
        if (status.equals("success") && a.transferBinding && !a.cards.contains(a.transferCard)) {
            a.cards.add(a.transferCard);
        }
        a.transferCard = null;
        a.transferArrived = null;
        a.transferAmount = status.equals("success") ? null : a.transferAmount;
        return status;
    }

    /** A photo of the holder with the card the small amount went to, when the service asks for one. */
    private Json.Obj photo(Map<String, String> f) {
        Store.PayAccount a = account(f);
        if (!"33".equals(a.photoStatus) && !"31".equals(a.photoStatus) || !f.getOrDefault("accountNo", "").equals(a.remitCard)) {
            throw new Store.Failure("E7001", "无需上传照片");
        }
        byte[] photo = Base64.getDecoder().decode(java.net.URLDecoder.decode(f.getOrDefault("photo", ""), StandardCharsets.UTF_8));
        if (photo.length == 0) {
            throw new Store.Failure("E7002", "请上传照片");
        }
        a.photoStatus = "32";
        return Json.obj();
    }

    /** Fast pay on a bound card of a bank that offers it, for the account's own holder: verifies the account at once. */
    private Json.Obj fastPay(Map<String, String> f) {
        Store.PayAccount a = account(f);
        String card = f.getOrDefault("accountNo", "");
        if (!a.cards.contains(card)) {
            throw new Store.Failure("E1006", "该银行卡未绑定");
        }
        if (!FAST_PAY_BANKS.contains(bin(card)[0])) {
            throw new Store.Failure("E6001", "该银行暂不支持快捷认证");
        }
        boolean holder = a.realName.equals(f.get("realName")) && a.idNo.equals(f.get("cardNo")) && a.mobile.equals(f.get("mobileNo"));
        a.verified = a.verified || holder;
        return Json.obj().with("fastPayStatus", holder ? "00" : "01").with("fastPayAccountNo", card);
    }

    /** Sends a small amount to the holder's own debit card; the user then tells the amount (status 02: under way). */
    private Json.Obj remit(Map<String, String> f) {
        Store.PayAccount a = account(f);
        debitCard(f.get("accountNo"));
        if (!a.realName.equals(f.get("realName")) || !a.idNo.equals(f.get("cardNo"))) {
            throw new Store.Failure("E4001", "持卡人信息与实名信息不符");
        }
        a.remitCard = f.get("accountNo");
        a.remitAmount = Store.money("0." + String.format("%02d", 1 + (int) (Math.random() * 98)));
        return Json.obj().with("status", "02").with("limit", "");
    }

    // ================================================================== pay password

    /** Right: a token for the caller; wrong: how many of the five tries are used. */
    private Json.Obj verifyPasswd(Map<String, String> f) {
        Store.PayAccount a = account(f);
        try {
            checkPasswd(a, f.get("payPasswd"));
        } catch (Store.Failure e) {
            return Json.obj().with("status", "01").with("respCode", e.errno).with("respMsg", e.getMessage())
                    .with("sumTimes", "5").with("errorTimes", String.valueOf(a.passwdFailures));
        }
        a.token = Long.toHexString(Double.doubleToLongBits(Math.random()));
        return Json.obj().with("token", a.token);
    }

    /** The user's account as a gate, to find back the pay password with. */
    private Json.Obj accountGate(Map<String, String> f) {
        account(f);
        return gateOf(store.userById(f.get("userId")), store.payAccount(store.userById(f.get("userId"))))
                .with("merchantId", f.get("merchantId"));
    }

    /** A code to an account's own mobile (the user's, when the request names one). */
    private Json.Obj sendSms(Map<String, String> f) {
        Store.PayAccount a = null;
        for (Store.User u : f.containsKey("userId") ? List.of(store.userById(f.get("userId"))) : store.users()) {
            a = store.payAccount(u).mobile.equals(f.get("mobileNo")) ? store.payAccount(u) : a;
        }
        if (a == null) {
            throw new Store.Failure("E1005", "手机号有误");
        }
        a.smsCode = String.format("%06d", (int) (Math.random() * 1000000));
        return Json.obj();
    }

    /** The right code (once) lets the next pay password be set without the old one. */
    private Json.Obj verifySms(Map<String, String> f) {
        Store.PayAccount a = account(f);
        if (a.smsCode == null || !a.smsCode.equals(f.get("smsCode"))) {
            throw new Store.Failure("E1007", "短信验证码错误");
        }
        a.smsCode = null;
        a.smsVerified = true;
        return Json.obj();
    }

    /** Sets the first pay password, or changes it: the old one (oldPayPasswd) must be right, or an SMS code just verified. */
    private Json.Obj setPasswd(Map<String, String> f) {
        Store.PayAccount a = account(f);
        if (f.containsKey("oldPayPasswd") || a.passwdDigest != null && !a.smsVerified) {
            checkPasswd(a, f.get("oldPayPasswd"));
        }
        a.smsVerified = false;
        if (!f.getOrDefault("payPasswd", "").matches("[0-9A-F]{32}")) {
            throw new Store.Failure("E3004", "支付密码格式有误");
        }
        a.passwdDigest = f.get("payPasswd");
        return Json.obj();
    }

    // ================================================================== rules

    private Store.PayAccount account(Map<String, String> f) {
        Store.User u = store.userById(f.getOrDefault("userId", ""));
        if (u == null) {
            throw new Store.Failure("E1009", "用户不存在");
        }
        return store.payAccount(u);
    }

    private Store.PayOrder order(Map<String, String> f) {
        Store.PayOrder o = store.payOrders.get(f.getOrDefault("outOrderId", ""));
        if (o == null || !o.userId.equals(f.get("userId"))) {
            throw new Store.Failure("E1002", "订单不存在");
        }
        if (o.paid) {
            throw new Store.Failure("E1003", "订单已支付");
        }
        return o;
    }

    static String[] bin(String card) {
        return card == null || card.length() < 6 ? null : BINS.get(card.substring(0, 6));
    }

    /** A debit card of a known bank: 16 to 19 digits. */
    static String[] debitCard(String card) {
        String[] bin = bin(card);
        if (bin == null || !card.matches("\\d{16,19}")) {
            throw new Store.Failure("E1004", "银行卡号有误");
        }
        if (!"4".equals(bin[2])) {
            throw new Store.Failure("E1008", "暂不支持信用卡");
        }
        return bin;
    }

    private static Json.Obj cardBin(String card) {
        String[] bin = bin(card);
        if (bin == null) {
            throw new Store.Failure("E1004", "银行卡号有误");
        }
        return Json.obj().with("accountNo", card).with("bankCode", bin[0]).with("bankName", bin[1]).with("cardType", bin[2]);
    }

    /** The digest the app sends (upper-case hex MD5 of the six digits); five wrong ones lock the password. */
    static void checkPasswd(Store.PayAccount a, String digest) {
        if (a.passwdDigest == null) {
            throw new Store.Failure("E3001", "未设置支付密码");
        }
        if (a.passwdFailures >= 5) {
            throw new Store.Failure("E3003", "支付密码错误次数过多，请稍后再试");
        }
        if (!a.passwdDigest.equals(digest)) {
            a.passwdFailures++;
            throw new Store.Failure("E3002", "支付密码错误");
        }
        a.passwdFailures = 0;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ================================================================== the stand-in's own calls

    /**
     * /__standin/payaccount (phone, realname, idno, card or none, passwd, fund: opened at) sets a user's pay account (verified 0: its
     * card still to be verified; check: is that the pay password now?);
     * /__standin/paysettle (order) lets the bank pay that order; /__standin/paychannel (order, channel 0|1) has the gateway take that order in the app (0) or
     * by UnionPay (1); /__standin/paystate (order) tells whether it is paid and its SMS code;
     * /__standin/paysms (phone) the code last sent to the user's mobile;
     * /__standin/paytransfer (phone, card, amount): money the user transfers from that card to the transfer
     * verification's account (counted only from the card under verification, settled at once for a typed card;
     * answers the amount asked for);
     * /__standin/payremit (phone): the card's bank returned the small amount sent to it, so the service asks
     * for a photo (remit status 33).
     */
    Object admin(Params p) {
        synchronized (store) {
            switch (p.path) {
                case "/__standin/payaccount": {
                    Store.PayAccount a = store.payAccount(userOf(p));
                    a.realName = p.get("realname").isEmpty() ? a.realName : p.get("realname");
                    a.idNo = p.get("idno").isEmpty() ? a.idNo : p.get("idno");
                    if (!p.get("card").isEmpty()) {
                        a.cards.clear();
                        if (!"none".equals(p.get("card"))) {
                            a.cards.add(p.get("card"));
                        }
                    }
                    a.passwdDigest = p.get("passwd").isEmpty() ? a.passwdDigest : md5(p.get("passwd"));
                    if (!p.get("fund").isEmpty()) {
                        a.funds.add(p.get("fund"));
                    }
                    a.verified = p.get("verified").isEmpty() ? a.verified : "1".equals(p.get("verified"));
                    return Json.obj().with("realname", a.realName).with("cards", a.cards).with("verified", a.verified)
                            .with("passwd_is", String.valueOf(md5(p.get("check")).equals(a.passwdDigest)))
                            .with("remit_card", a.remitCard == null ? "" : a.remitCard).with("funds", a.funds);
                }
                case "/__standin/paytransfer": {
                    Store.PayAccount a = store.payAccount(userOf(p));
                    boolean counted = p.get("card").equals(a.transferCard);
                    a.transferArrived = counted ? Store.parseMoney(p.get("amount")) : a.transferArrived;
                    String asked = a.transferAmount == null ? "" : Store.fmt(a.transferAmount);
                    if (counted && a.transferBinding) {
                        settleTransfer(a);
                    }
                    return Json.obj().with("counted", counted).with("amount", asked);
                }
                case "/__standin/payremit": {
                    Store.PayAccount a = store.payAccount(userOf(p));
                    if (a.remitCard == null) {
                        throw new Store.Failure("40000", "no small amount sent");
                    }
                    a.photoStatus = "33";
                    return Json.obj();
                }
                case "/__standin/paysettle":
                    store.payOrders.get(p.get("order")).bankPays = true;
                    return Json.obj();
                case "/__standin/paychannel":
                    store.payOrders.get(p.get("order")).channelWay = p.get("channel");
                    return Json.obj();
                case "/__standin/paystate": {
                    Store.PayOrder o = store.payOrders.get(p.get("order"));
                    return Json.obj().with("paid", o.paid).with("sms", o.smsCode == null ? "" : o.smsCode);
                }
                case "/__standin/paysms": {
                    Store.PayAccount a = store.payAccount(userOf(p));
                    return Json.obj().with("sms", a.smsCode == null ? "" : a.smsCode);
                }
                default:
                    throw new Store.Failure("40400", "no such stand-in call " + p.path);
            }
        }
    }

    private Store.User userOf(Params p) {
        Store.User u = store.user(p.get("phone"));
        if (u == null) {
            throw new Store.Failure(Store.ERR_PHONE_NOT_REGISTERED, "no user " + p.get("phone"));
        }
        return u;
    }

    // ================================================================== the wire

    private String seedOf(String tm) {
        try (FileInputStream in = new FileInputStream(Paths.get(folder, StandinServer.KEY_STORE_FILE).toFile())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, StandinServer.STORE_PASSWORD.toCharArray());
            PrivateKey key = (PrivateKey) ks.getKey("standin", StandinServer.STORE_PASSWORD.toCharArray());
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            return new String(rsa.doFinal(Base64.getMimeDecoder().decode(tm.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("tm not readable with the stand-in's key", e);
        }
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "k=v&k2=v2" as the app sends it inside data (not URL-encoded). */
    private static Map<String, String> fields(byte[] plain) {
        Map<String, String> f = new LinkedHashMap<>();
        for (String pair : new String(plain, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return f;
    }
}
