// Server stand-in (test scope): member endpoints (MemberAPI/..., PersonalAPI/get_member_info) of
// the stand-in for the dealer-platform server: SMS codes, registration, password and code login,
// member info, app config, cities and the two agreement pages, all from the store's lists
// "members", "sms_tokens", "app_config", "provinces" and "pages".
// Passwords: registration sends AES(password); login sends AES(md5(password) lower-case hex), with
// the app's AES (unnamed.AesUtil), replicated in Crypto. A member record keeps the password itself.
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.UUID;

final class MemberHandlers {
    /**
     * The response header that carries the SMS token of get_IC_tel / registered_sms; the app's
     * HttpClient hands it to the FlowCallback and sends it back on the follow-up post.
     */
    static final String SMS_TOKEN_HEADER = "flow-id";
    /** The salt the app appends to the mobile for registered_sms' verification (RegisterActivity). */
    static final String SIGN_SALT = "YOUR_SIGN_SALT";

    private MemberHandlers() {
    }

    static void register(StandInServer s) {
        s.on("MemberAPI/get_IC_tel", MemberHandlers::sendLoginCode);
        s.on("MemberAPI/registered_sms", MemberHandlers::sendRegisterCode);
        s.on("MemberAPI/register_member", MemberHandlers::registerMember);
        s.on("MemberAPI/user_login", MemberHandlers::passwordLogin);
        s.on("MemberAPI/code_login", MemberHandlers::codeLogin);
        s.on("PersonalAPI/get_member_info", MemberHandlers::memberInfo);
        s.on("MemberAPI/get_app_config", (req, store) -> Reply.ok(first(store.list("app_config"))));
        s.on("MemberAPI/get_city", (req, store) -> Reply.ok(store.list("provinces")));
        s.on("MemberAPI/service_agreement", (req, store) -> page(store, "service_agreement"));
        s.on("MemberAPI/privacy_help", (req, store) -> page(store, "privacy_help"));
    }

    /** get_IC_tel?mobile=&type=: a code for a registered mobile (login, account cancellation). */
    static Reply sendLoginCode(Req req, Store store) {
        String mobile = req.get("mobile");
        if (store.find("members", "mobile", mobile) == null) return Reply.fail(400, "该手机号未注册");
        return smsSent(store, mobile, req.get("type"));
    }

    /** registered_sms {mobile, verification}: a code for a new mobile, signed as RegisterActivity signs it. */
    static Reply sendRegisterCode(Req req, Store store) {
        String mobile = req.get("mobile");
        if (!mobile.matches("1\\d{10}")) return Reply.fail(400, "请输入正确的手机号");
        if (!Crypto.md5(Crypto.md5(mobile + SIGN_SALT).toLowerCase()).toLowerCase().equals(req.get("verification"))) {
            return Reply.fail(400, "校验失败");
        }
        if (store.find("members", "mobile", mobile) != null) return Reply.fail(400, "该手机号已注册");
        return smsSent(store, mobile, "register");
    }

    /** Issues the code (kept in store.smsCodes) and a token for it, sent as data and as header. */
    private static Reply smsSent(Store store, String mobile, String type) {
        store.issueSmsCode(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject record = new JsonObject();
        record.addProperty("token", token);
        record.addProperty("mobile", mobile);
        record.addProperty("type", type);
        store.add("sms_tokens", record);
        return Reply.ok(token, "验证码已发送").header(SMS_TOKEN_HEADER, token);
    }

    /** The SMS token a follow-up request carries: the header, else a form field, else the body. */
    private static String smsToken(Req req) {
        String h = req.header(SMS_TOKEN_HEADER);
        if (h != null && !h.isEmpty()) return h;
        if (!req.get("token").isEmpty()) return req.get("token");
        return req.body.trim();
    }

    /** True when the code is the last one sent to the mobile and the token was issued for it. */
    private static boolean codeMatches(Req req, Store store, String mobile, String code) {
        JsonObject issued = store.find("sms_tokens", "token", smsToken(req));
        return !code.isEmpty() && code.equals(store.smsCodes.get(mobile))
                && issued != null && mobile.equals(issued.get("mobile").getAsString());
    }

    /** register_member {code, password, repeat_password (AES), mobile, realname, company, invite}. */
    static Reply registerMember(Req req, Store store) {
        String mobile = req.get("mobile");
        if (store.find("members", "mobile", mobile) != null) return Reply.fail(400, "该手机号已注册");
        if (!codeMatches(req, store, mobile, req.get("code"))) return Reply.fail(400, "验证码错误");
        String password = Crypto.decrypt(req.get("password"));
        if (password == null || password.isEmpty()) return Reply.fail(400, "密码格式错误");
        if (!password.equals(Crypto.decrypt(req.get("repeat_password")))) return Reply.fail(400, "两次输入密码不一致");
        if (req.get("realname").isEmpty() || req.get("company").isEmpty()) return Reply.fail(400, "请填写姓名和公司名称");
        JsonObject m = new JsonObject();
        String uid = store.newId();
        m.addProperty("uid", uid);
        m.addProperty("mobile", mobile);
        m.addProperty("password", password);
        m.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        m.addProperty("realname", req.get("realname"));
        m.addProperty("company", req.get("company"));
        m.addProperty("invite", req.get("invite"));
        m.addProperty("organ_id", "0");
        m.add("organ_list", new JsonArray());
        m.addProperty("role_desc", "个人账号");
        m.addProperty("is_audit_desc", "未认证");
        m.addProperty("is_contract_sign_password", 0);
        store.add("members", m);
        store.smsCodes.remove(mobile);
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        return Reply.ok(data, "注册成功");
    }

    /** user_login {account, password = AES(md5(pw) lower hex), device_token}. */
    static Reply passwordLogin(Req req, Store store) {
        JsonObject m = store.find("members", "mobile", req.get("account"));
        if (m == null) return Reply.fail(400, "账号不存在");
        String sent = Crypto.decrypt(req.get("password"));
        if (sent == null || !sent.equalsIgnoreCase(Crypto.md5(m.get("password").getAsString()))) {
            return Reply.fail(400, "账号或密码错误");
        }
        return loggedIn(m, req.get("device_token"));
    }

    /** code_login?mobile=&code=&device_token=, the body/header carrying get_IC_tel's token. */
    static Reply codeLogin(Req req, Store store) {
        String mobile = req.get("mobile");
        JsonObject m = store.find("members", "mobile", mobile);
        if (m == null) return Reply.fail(400, "该手机号未注册");
        if (!codeMatches(req, store, mobile, req.get("code"))) return Reply.fail(400, "验证码错误");
        store.smsCodes.remove(mobile);
        return loggedIn(m, req.get("device_token"));
    }

    /** The login answer LoginActivity reads at the top level: uid, token, can_change. */
    private static Reply loggedIn(JsonObject m, String deviceToken) {
        m.addProperty("device_token", deviceToken);
        JsonObject f = new JsonObject();
        f.add("uid", m.get("uid"));
        f.add("token", m.get("token"));
        // more than one company/role to choose from: LoginActivity opens the account switch
        f.addProperty("can_change", m.has("organ_list") && m.getAsJsonArray("organ_list").size() > 1 ? 1 : 0);
        return Reply.fields(200, "登录成功", f);
    }

    /**
     * get_member_info?uid=: user_info (the member without its secrets) plus the optional blocks
     * ycx, register, carBusinessLoan kept on the member, and additional counts from the store.
     */
    static Reply memberInfo(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("uid"));
        if (m == null) return Reply.fail(400, "用户不存在");
        JsonObject info = m.deepCopy();
        for (String secret : new String[] {"password", "contract_pwd", "token", "device_token", "organ_list", "ycx", "register", "carBusinessLoan"}) {
            info.remove(secret);
        }
        JsonObject f = new JsonObject();
        f.add("user_info", info);
        for (String block : new String[] {"ycx", "register", "carBusinessLoan"}) {
            if (m.has(block)) f.add(block, m.get(block));
        }
        String uid = m.get("uid").getAsString();
        JsonObject additional = new JsonObject();
        int unread = 0;
        for (JsonObject msg : store.findAll("messages", "uid", uid)) {
            if (!msg.has("is_read") || !"1".equals(msg.get("is_read").getAsString())) unread++;
        }
        additional.addProperty("msg_count", unread);
        additional.addProperty("follow_num", store.findAll("follows", "uid", uid).size());
        additional.addProperty("view_num", store.findAll("views", "uid", uid).size());
        f.add("additional", additional);
        return Reply.fields(200, "success", f);
    }

    private static JsonObject first(JsonArray list) {
        return list.size() == 0 ? new JsonObject() : list.get(0).getAsJsonObject();
    }

    /** A page the WebView loads, from the "pages" record of that name (title + paragraphs). */
    static Reply page(Store store, String name) {
        JsonObject p = store.find("pages", "name", name);
        if (p == null) return Reply.notFound(name);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>");
        String title = escape(p.get("title").getAsString());
        html.append(title).append("</title></head><body><h3>").append(title).append("</h3>");
        for (JsonElement para : p.getAsJsonArray("paragraphs")) {
            html.append("<p>").append(escape(para.getAsString())).append("</p>");
        }
        return Reply.raw(html.append("</body></html>").toString(), "text/html; charset=utf-8");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
