/*
 * Backend stand-in (the app's real server can't be had): account endpoints — login by password or
 * SMS code, SMS codes, forgotten password, registration, password change, log-out, push id, and
 * the member's own data.
 */
package standin.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers the account endpoints on a BackendServer; each handler reads the request (Req) and
 * reads or changes member rows in the shared Store. Login and registration check either an SMS
 * code through Store or the stored password. forgetvalid turns a checked SMS code into a token
 * kept in forgetTokens as "mobile/type", which resetpwd (type 0) or register with type 2 (type 2)
 * then consumes. A reset or change of password closes the member's sessions through Store.
 * newMember gives every default field of a member, and memberInfo shapes a member row for the app.
 */
public final class Accounts {
    /** SMS code types the app sends. */
    static final int SMS_FORGET = 0, SMS_REGISTER = 2, SMS_LOGIN = 3;

    /**
     * Tokens from forgetvalid mapped to "mobile/type". Users remove a token before comparing it,
     * so each token works once even when the mobile or type does not match. Being static, the map
     * is shared by every BackendServer in the JVM.
     */
    private static final Map<String, String> forgetTokens = new ConcurrentHashMap<>();

    private Accounts() {
    }

    static void register(BackendServer s) {
        Store st = s.store;
        // Seeded members get every field a new member has.
        for (Map<String, Object> m : st.rows("member")) {
            // Fields a seeded member already has keep their values; only missing ones are added,
            // joinTime being the time of this call.
            newMember(null, null).forEach(m::putIfAbsent);
        }
        s.on("app/official/login.ashx", r -> {
            String mobile = r.need("请输入手机号", "mobile", "username", "userName", "phone");
            String secret = r.need("请输入密码", "password", "code");
            int type = r.getInt(0, "type");
            Map<String, Object> m = st.memberByMobile(mobile);
            if (m == null) return J.fail("2", "该手机号未注册");
            // Type 1 compares the secret with an SMS code of the login type; any other type
            // compares it with the stored password.
            if (type == 1 ? !st.checkSms(mobile, SMS_LOGIN, secret) : !secret.equals(m.get("password"))) {
                return J.fail("3", type == 1 ? "验证码错误" : "手机号或密码错误");
            }
            return J.ok(J.obj("access_token", st.openSession(m), "id", Store.idText(m.get("id")), "huodong", null));
        });
        s.on("app/official/forgetsms.ashx", r -> {
            String mobile = r.need("请输入手机号", "mobile", "phone");
            int type = r.getInt(SMS_FORGET, "type");
            boolean exists = st.memberByMobile(mobile) != null;
            // Type defaults to 0 (forget). Only the register type refuses a known mobile; every
            // other type needs one, e.g. type 3 for an unknown mobile fails with code "2".
            if (type == SMS_REGISTER && exists) return J.fail("4", "该手机号已注册");
            if (type != SMS_REGISTER && !exists) return J.fail("2", "该手机号未注册");
            st.sendSms(mobile, type);
            return J.ok("验证码已发送", J.obj());
        });
        s.on("app/official/forgetvalid.ashx", r -> {
            String mobile = r.need("请输入手机号", "mobile", "phone");
            int type = r.getInt(SMS_FORGET, "type");
            if (!st.checkSms(mobile, type, r.get("code", "vcode"))) return J.fail("3", "验证码错误");
            // A random UUID without dashes, 32 hex characters.
            String token = UUID.randomUUID().toString().replace("-", "");
            forgetTokens.put(token, mobile + "/" + type);
            return J.ok(J.obj("forget_token", token));
        });
        s.on("app/official/resetpwd.ashx", r -> {
            String mobile = r.need("请输入手机号", "mobile", "phone");
            String token = r.get("forget_token", "forgetToken", "token");
            // The passwords are checked first: a refused pair leaves the verification usable.
            String password = checkPasswords(r);
            // The token must come from forgetvalid run with type 0 for this same mobile; a token
            // issued for type 2 is removed here and refused.
            if (token == null || !(mobile + "/" + SMS_FORGET).equals(forgetTokens.remove(token))) {
                return J.fail("5", "验证已过期，请重新获取验证码");
            }
            Map<String, Object> m = st.memberByMobile(mobile);
            if (m == null) return J.fail("2", "该手机号未注册");
            m.put("password", password);
            st.closeSessions(m);
            return J.ok("密码重置成功", J.obj());
        });
        s.on("app/official/modifyPass.ashx", r -> {
            Map<String, Object> m = r.member();
            // r.member() answers for the token of the request.
            if (!String.valueOf(m.get("password")).equals(r.get("oldPassword", "oldpassword", "oldPwd"))) {
                return J.fail("6", "原密码错误");
            }
            m.put("password", checkPasswords(r));
            st.closeSessions(m);
            return J.ok("密码修改成功", J.obj());
        });
        s.on("app/official/register.ashx", r -> {
            String mobile = r.need("请输入手机号", "mobile", "phone");
            int type = r.getInt(1, "type");
            String code = r.get("code", "vcode", "forget_token");
            String password = checkPasswords(r);
            // Type 2 expects a token from forgetvalid run with type 2, sent in code, vcode or
            // forget_token. Any other type, default 1, checks an SMS code directly.
            if (type == 2) {
                if (code == null || !(mobile + "/" + SMS_REGISTER).equals(forgetTokens.remove(code))) {
                    return J.fail("5", "验证已过期，请重新获取验证码");
                }
            } else if (!st.checkSms(mobile, SMS_REGISTER, code)) {
                return J.fail("3", "验证码错误");
            }
            // Checked after the code, so a token used on an already registered mobile is spent all
            // the same.
            if (st.memberByMobile(mobile) != null) return J.fail("4", "该手机号已注册");
            Map<String, Object> m = st.insert("member", newMember(mobile, password));
            // The new member gets a session at once, so no separate login is needed.
            return J.ok("注册成功", J.obj("id", Store.idText(m.get("id")), "access_token", st.openSession(m)));
        });
        s.on("app/official/logout.ashx", r -> {
            // Both the parameter and the header token are closed; either may be absent.
            st.closeSession(r.get("access_token"));
            st.closeSession(r.header("access_token"));
            return J.ok(J.obj());
        });
        s.on("app/official/setPushId.ashx", r -> {
            Map<String, Object> m = r.member();
            m.put("pushRegisterId", r.get("registerId", "registrationId"));
            m.put("pushDevice", r.getInt(1, "device"));
            return J.ok(J.obj());
        });
        s.on("app/official/getMemberInfo.ashx", r -> {
            Map<String, Object> m = r.member();
            // Coupon counts and red-packet totals follow expiry, not only the wallet's moves.
            Wallet.sync(st, m);
            return J.ok(J.obj("map", memberInfo(m)));
        });
    }

    /** password and repassword must be present and equal, 6 to 16 characters. */
    private static String checkPasswords(Req r) {
        // Req.Fail is turned by BackendServer into a failure answer with code "7". The repeated
        // password is compared only when one of its names is sent. Length counts chars: "12345"
        // fails, "123456" passes.
        String password = r.need("请输入密码", "password", "newPassword", "pwd");
        String again = r.get("repassword", "rePassword", "confirmPassword");
        if (again != null && !again.equals(password)) throw new Req.Fail("7", "两次输入密码不一致");
        if (password.length() < 6 || password.length() > 16) throw new Req.Fail("7", "密码为6-16位");
        return password;
    }

    public static Map<String, Object> newMember(String mobile, String password) {
        return J.obj("mobile", mobile, "password", password, "name", "", "sex", 1, "headerImg", "",
                "unitName", "", "unitInfoId", 0, "deptName", "", "cityname", "北京市",
                "certifyImage", "", "onCertifyImage", "", "certifyNum", "", "driverImage", "", "driverNum", "",
                "cardNo", "", "cardImage", "", "cardStatus", 0, "evcard", "", "workImage", "",
                "money", 0.0, "coupon", 0.0, "couponCount", 0, "coinRemain", 0.0, "isRefunding", false,
                "vreal", 0, "vdrive", 0, "vwork", 0, "voffline", 0, "vstatus", 0,
                "checkflag", 0, "csupflag", 0, "rentflag", "1,2", "signInBtn", 0,
                "joinTime", System.currentTimeMillis());
    }

    /** The member as MemberInfoBean reads it (no password; derived fields filled in). */
    static Map<String, Object> memberInfo(Map<String, Object> m) {
        // A copy, so removing the password leaves the stored row untouched.
        Map<String, Object> info = new java.util.LinkedHashMap<>(m);
        info.remove("password");
        info.put("id", Store.idText(m.get("id")));
        // Sex 0 reads 女; any other value, like the default 1, reads 男.
        info.put("sexText", J.num(m.get("sex")) == 0 ? "女" : "男");
        int vreal = J.num(m.get("vreal")), vdrive = J.num(m.get("vdrive")), vwork = J.num(m.get("vwork"));
        // vstatus: 1 when all three are verified, 2 while any is pending, 3 when any is rejected.
        int vstatus = vreal == 1 && vdrive == 1 && vwork == 1 ? 1
                : (vreal == 3 || vdrive == 3 || vwork == 3) ? 3
                : (vreal == 2 || vdrive == 2 || vwork == 2) ? 2 : 0;
        // Rejection outranks pending: vreal 1, vdrive 3, vwork 2 gives 3; 1, 1, 0 gives 0. The
        // stored vstatus is replaced in the answer.
        info.put("vstatus", vstatus);
        return info;
    }
}
