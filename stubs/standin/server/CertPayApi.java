// Stand-in for the pay gateway's certification pay (com.melnetec.plugin.certification, the app's own
// recharge): /certpay/* on m.paygate.example, answered through PayApi's wire (its routes) from the same
// orders and pay accounts in Store. A first pay certifies a new debit card: its BIN must be the bank
// picked, the holder's name and ID the account's own, and the SMS code sent to the reserved mobile right;
// again pay takes a bound card and an SMS code to the account's mobile. The bank pays only when a test's
// own /__standin/paysettle lets it (status 00, the balance raised); otherwise the recharge stays unpaid
// (status 02, in process). The order's code is what /__standin/paystate (order) tells.
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

final class CertPayApi {

    private final Store store;

    CertPayApi(Store store) {
        this.store = store;
    }

    void addTo(Map<String, Function<Map<String, String>, Json.Obj>> routes) {
        routes.put("/certpay/pay/standardPayGate", this::payGate);
        routes.put("/certpay/bank/standardQueryBankList", f -> banks());
        routes.put("/certpay/pay/standardPreCertificationPay", this::preCertificationPay);
        routes.put("/certpay/pay/standardPreparePay", this::preparePay);
        routes.put("/certpay/sms/standardSendSmsCode", this::sendSms);
        routes.put("/certpay/pay/standardCertificationPay", f -> pay(f, true));
        routes.put("/certpay/pay/standardImmediatePay", f -> pay(f, false));
        routes.put("/certpay/order/standardTradeQuery", f -> Json.obj().with("status", order(f, null).paid ? "00" : "02"));
    }

    /** The order and how it is paid: first pay (no bound card: a card, name and ID to type) or again with the bound card. */
    private Json.Obj payGate(Map<String, String> f) {
        Store.PayOrder o = order(f, "userId");
        if (!o.sign.equals(f.get("sign"))) {
            throw new Store.Failure("E1001", "签名错误");
        }
        Store.PayAccount a = store.payAccount(store.userById(o.userId));
        Json.Obj gate = Json.obj().with("merchantId", Store.PAY_MERCHANT).with("outOrderId", o.id)
                .with("amount", fen(o)).with("memberUserId", o.userId).with("cardType", "1")
                .with("paymentId", "PM" + o.id).with("tradeNo", "TN" + o.id).with("channelWay", o.channelWay)
                .with("bankTn", o.channelWay.equals("1") ? "tn" + o.id : "");
        if (a.cards.isEmpty()) {
            return gate.with("isFirstPay", "1").with("isUcfGetName", "1");
        }
        String card = a.cards.contains(f.get("merchantBankCardNo")) ? f.get("merchantBankCardNo") : a.cards.get(0);
        String[] bin = PayApi.bin(card);
        return gate.with("isFirstPay", "0").with("realName", a.realName).with("cardNo", a.idNo)
                .with("reserveMobileNo", a.mobile).with("bankCardNo", card).with("bankCode", bin[0])
                .with("bankName", bin[1]).with("bankCardType", bin[2]);
    }

    /** The banks whose debit cards certification pay takes. */
    private static Json.Obj banks() {
        Map<String, String> banks = new TreeMap<>();
        for (String[] bin : PayApi.BINS.values()) {
            if (bin[2].equals("4")) {
                banks.put(bin[0], bin[1]);
            }
        }
        List<Object> list = new ArrayList<>();
        banks.forEach((code, name) -> list.add(Json.obj().with("bankCode", code).with("bankName", name)));
        return Json.obj().with("bankList", list);
    }

    /** First pay: the card is of the bank picked, the holder the account's own; a code goes to the reserved mobile. */
    private Json.Obj preCertificationPay(Map<String, String> f) {
        Store.PayOrder o = order(f, "memberUserId");
        String[] bin = PayApi.debitCard(f.get("bankCardNo"));
        if (!bin[0].equals(f.get("selectBankCode"))) {
            throw new Store.Failure("E1004", "银行卡号与所选银行不符");
        }
        Store.PayAccount a = store.payAccount(store.userById(o.userId));
        if (!a.realName.equals(f.get("realName")) || !a.idNo.equals(f.get("cardNo"))) {
            throw new Store.Failure("E4001", "持卡人信息与实名信息不符");
        }
        return sms(o, f.get("bankCardNo"), f.get("reserveMobileNo")).with("channelWay", "0");
    }

    /** Again pay: the bound card; the code goes to the account's mobile (4001: the card data is wrong). */
    private Json.Obj preparePay(Map<String, String> f) {
        Store.PayOrder o = order(f, "memberUserId");
        Store.PayAccount a = store.payAccount(store.userById(o.userId));
        String card = f.getOrDefault("bankCardNo", "");
        if (!a.cards.contains(card) || !PayApi.bin(card)[0].equals(f.get("bankCode"))) {
            return Json.obj().with("status", "4001").with("respCode", "4001").with("respMsg", "银行卡信息有误");
        }
        return sms(o, card, a.mobile).with("payChannel", "CERT");
    }

    /** The code again, to the mobile the order's last code went to. */
    private Json.Obj sendSms(Map<String, String> f) {
        Store.PayOrder o = store.certSmsOrders.get(f.getOrDefault("reserveMobileNo", ""));
        if (o == null || o.paid) {
            throw new Store.Failure("E1005", "手机号有误");
        }
        return sms(o, o.smsCard, f.get("reserveMobileNo"));
    }

    private Json.Obj sms(Store.PayOrder o, String card, String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Store.Failure("E1005", "手机号有误");
        }
        o.smsCode = String.format("%06d", (int) (Math.random() * 1000000));
        o.smsCard = card;
        store.certSmsOrders.put(mobile, o);
        return Json.obj().with("reserveMobileNo", mobile);
    }

    /** Pays with the card the code was sent for, once the code and the request's sign are right; binds a first pay's card. */
    private Json.Obj pay(Map<String, String> f, boolean first) {
        Store.PayOrder o = order(f, "memberUserId");
        String sign = "amount=" + f.get("amount") + "&memberUserId=" + f.get("memberUserId") + "&merchantId=" + f.get("merchantId")
                + "&outOrderId=" + f.get("outOrderId") + "&paymentId=" + f.get("paymentId") + "&tradeNo=" + f.get("tradeNo");
        if (!PayApi.md5(sign).equals(f.get("sign")) || !fen(o).equals(f.get("amount"))) {
            throw new Store.Failure("E1001", "签名错误");
        }
        if (o.smsCode == null || !o.smsCode.equals(f.get("smsCode")) || !o.smsCard.equals(f.get("bankCardNo"))) {
            return Json.obj().with("status", "E1007").with("respCode", "E1007").with("respMsg", "短信验证码错误");
        }
        if (!o.bankPays) {
            return Json.obj().with("status", "02").with("respMsg", "银行处理中，订单未支付");
        }
        o.paid = true;
        Store.User u = store.userById(o.userId);
        Store.PayAccount a = store.payAccount(u);
        if (first && "1".equals(f.get("isbinding")) && !a.cards.contains(o.smsCard)) {
            a.cards.add(o.smsCard);
        }
        store.recharge(u, o.amount);
        return Json.obj().with("outOrderId", o.id).with("amount", fen(o));
    }

    /** Certification pay counts in fen. */
    private static String fen(Store.PayOrder o) {
        return o.amount.movePointRight(2).setScale(0, java.math.RoundingMode.UNNECESSARY).toPlainString();
    }

    /** The unpaid order of the user the request names under that key (null: the order, paid or not). */
    private Store.PayOrder order(Map<String, String> f, String userKey) {
        Store.PayOrder o = store.payOrders.get(f.getOrDefault("outOrderId", ""));
        if (o == null || userKey != null && !o.userId.equals(f.get(userKey))) {
            throw new Store.Failure("E1002", "订单不存在");
        }
        if (o.paid && userKey != null) {
            throw new Store.Failure("E1003", "订单已支付");
        }
        return o;
    }
}
