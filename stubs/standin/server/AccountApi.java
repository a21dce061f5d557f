// Stand-in for the app's API server (bxapi.walletapp.example), which can't be had here: the
// account endpoints — registering with an SMS code (/register/*), finding a forgotten password
// (/password/*), changing and checking the login password (/user/chg_pwd, /user/auth_pwd) — on
// the Store's users, sessions and SMS codes (a code "sent" lands in the phone's inbox, which a
// test reads through /__standin/sms as the phone would show it).
package standin.server;

import java.util.Map;
import java.util.function.Function;

final class AccountApi {

    private final Store store;
    private final Function<Store.User, Json.Obj> user;
    private final Function<Store.User, Json.Obj> account;

    AccountApi(Store store, Function<Store.User, Json.Obj> user, Function<Store.User, Json.Obj> account) {
        this.store = store;
        this.user = user;
        this.account = account;
    }

    void register(Map<String, ApiHandler.Route> routes) {
        for (String purpose : new String[]{Store.SMS_REGISTER, Store.SMS_FIND_PASSWORD}) {
            String base = "/" + purpose;
            routes.put(base + "/send_vcode", p -> resend(p, purpose));
            routes.put(base + "/check_vcode", p -> check(p, purpose));
        }
        routes.put("/register/post", p -> smsSession(store.startSms(p.get("phone"), Store.SMS_REGISTER, p.get("invite_code"))));
        routes.put("/password/find", p -> smsSession(store.startSms(p.get("phone"), Store.SMS_FIND_PASSWORD, null)));
        routes.put("/register/set_password", p -> setPassword(p, Store.SMS_REGISTER));
        routes.put("/password/set", p -> setPassword(p, Store.SMS_FIND_PASSWORD));
        routes.put("/register/invite_code", p -> Json.obj().with("invite_code", store.inviteCode(p.get("phone"))));
        routes.put("/user/chg_pwd", this::changePassword);
        routes.put("/user/auth_pwd", p -> {
            store.checkPassword(store.requireUser(p.get("token")), p.get("password"));
            return Json.obj();
        });
    }

    private static Json.Obj smsSession(Store.SmsSession s) {
        return Json.obj().with("sms_sessionid", s.id);
    }

    private Object resend(Params p, String purpose) {
        Store.SmsSession s = store.smsSession(p.get("sms_sessionid"), purpose);
        store.sendCode(s);
        return smsSession(s);
    }

    private Object check(Params p, String purpose) {
        Store.SmsSession s = store.smsSession(p.get("sms_sessionid"), purpose);
        store.checkCode(s, p.get("phone_vcode"));
        return smsSession(s);
    }

    /** SetLoginPasswordBean: the user's new session, as a login gives it. */
    private Object setPassword(Params p, String purpose) {
        Store.User u = store.finishSms(store.smsSession(p.get("sms_sessionid"), purpose), p.get("password"));
        return Json.obj().with("token", store.sessionFor(u)).with("user", user.apply(u)).with("account", account.apply(u));
    }

    /** ModifyLoginPasswordBean: the current password checked, the new one set, a new token (older ones end). */
    private Object changePassword(Params p) {
        Store.User u = store.requireUser(p.get("token"));
        store.checkPassword(u, p.get("old_password"));
        Store.checkNewPassword(p.get("new_password"));
        store.setPassword(u, p.get("new_password"));
        return Json.obj().with("token", store.sessionFor(u));
    }
}
