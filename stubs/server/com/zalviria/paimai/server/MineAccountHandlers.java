// Server stand-in (test scope): endpoints of the mine/account area (messages, complaints, brand and
// series lists, mobile change, accounts, vouchers, bank cards, settings, verification, member
// application, posters, promotion commission), answering from the store in the shapes the app's
// screens read.
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MineAccountHandlers {
    private static final int PAGE_SIZE = 10;

    private MineAccountHandlers() {
    }

    static void register(StandInServer s) {
        s.on("MemberAPI/message_list", MineAccountHandlers::messageList);
        s.on("MemberAPI/message_read", MineAccountHandlers::messageRead);
        s.on("PersonalAPI/get_last_complain", MineAccountHandlers::lastComplain);
        s.on("PersonalAPI/addComplain", MineAccountHandlers::addComplain);
        s.on("PersonalAPI/getComplainList", MineAccountHandlers::complainList);
        s.on("PersonalAPI/get_car_brand_series_type", MineAccountHandlers::brandSeriesType);
        s.on("AuthAPI/send_mobile_code", MineAccountHandlers::sendMobileCode);
        s.on("AuthAPI/change_mobile", MineAccountHandlers::changeMobile);
        s.on("AuthAPI/face_esign_page", (req, store) -> Reply.raw("<html><body>人脸识别签署</body></html>", "text/html; charset=utf-8"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The member a request's uid names, or null. */
    private static JsonObject member(Req req, Store store) {
        return store.find("members", "uid", req.get("uid"));
    }

    /** A page of a list in the app's paging convention: 125 nothing at all, 144 no more. */
    private static Reply paged(List<JsonObject> all, int page) {
        if (all.isEmpty()) return Reply.fail(125, "暂无数据");
        JsonArray rows = Store.page(all, page, PAGE_SIZE);
        if (rows.size() == 0) return Reply.fail(144, "没有更多了");
        return Reply.ok(rows);
    }

    /** message_list?uid=&page=: the member's messages, newest first. */
    static Reply messageList(Req req, Store store) {
        List<JsonObject> all = store.findAll("messages", "uid", req.get("uid"));
        List<JsonObject> rows = new ArrayList<>(all);
        java.util.Collections.reverse(rows);
        return paged(rows, req.getInt("page", 1));
    }

    /** message_read?uid=&message_id=all marks all the member's messages read; one id: see StartIndexHandlers. */
    static Reply messageRead(Req req, Store store) {
        if (!"all".equals(req.get("message_id"))) return StartIndexHandlers.messageRead(req, store);
        if (member(req, store) == null) return Reply.fail(400, "用户不存在");
        for (JsonObject msg : store.findAll("messages", "uid", req.get("uid"))) msg.addProperty("is_read", "1");
        return Reply.ok("", "已读");
    }

    /** The member a request's uid names when its token matches, or null. */
    private static JsonObject signedIn(Req req, Store store) {
        JsonObject m = member(req, store);
        return m != null && str(m, "token").equals(req.get("token")) ? m : null;
    }

    /** get_last_complain {uid}: the member's latest complaint, or "" when none. */
    static Reply lastComplain(Req req, Store store) {
        List<JsonObject> all = store.findAll("complaints", "uid", req.get("uid"));
        if (all.isEmpty()) return Reply.ok("");
        JsonObject last = all.get(all.size() - 1);
        JsonObject data = new JsonObject();
        for (String key : new String[] {"id", "status", "description", "order_no", "plate_number"}) {
            data.addProperty(key, str(last, key));
        }
        return Reply.ok(data);
    }

    /** addComplain (multipart) {uid, token, description, image0..n}: a new complaint, status 0. */
    static Reply addComplain(Req req, Store store) {
        JsonObject m = signedIn(req, store);
        if (m == null) return Reply.fail(401, "请重新登录");
        if (req.get("description").trim().isEmpty()) return Reply.fail(400, "问题描述不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.newId());
        c.addProperty("uid", req.get("uid"));
        c.addProperty("status", "0");
        c.addProperty("description", req.get("description"));
        c.addProperty("order_no", "");
        c.addProperty("plate_number", "");
        c.addProperty("create_time", now());
        c.addProperty("reply", "");
        JsonArray pics = new JsonArray();
        for (int i = 0; !req.get("image" + i).isEmpty(); i++) pics.add("/Public/complain/" + req.get("image" + i));
        c.add("pics", pics);
        store.add("complaints", c);
        return Reply.ok("", "提交成功");
    }

    /** getComplainList {uid, status, page[, msg_id]}: a page of one status, and the tabs' red dots. */
    static Reply complainList(Req req, Store store) {
        List<JsonObject> mine = store.findAll("complaints", "uid", req.get("uid"));
        String status = req.get("status").isEmpty() ? "0" : req.get("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : mine) if (status.equals(str(c, "status"))) rows.add(c);
        JsonObject dots = new JsonObject();
        String[] names = {"", "processing", "done", "ingore"};
        for (int st = 1; st <= 3; st++) {
            int dot = 0;
            for (JsonObject c : mine) if (String.valueOf(st).equals(str(c, "status")) && "1".equals(str(c, "unread"))) dot = 1;
            dots.addProperty(names[st], dot);
        }
        JsonObject fields = new JsonObject();
        fields.add("data", Store.page(rows, req.getInt("page", 1), PAGE_SIZE));
        fields.add("reddotStatus", dots);
        return Reply.fields(200, "success", fields);
    }

    /**
     * get_car_brand_series_type?action_type=0: brands by initial; 1&brand_id=: the brand's series
     * (+ unlimited); 2&series_id=: the series' car types.
     */
    static Reply brandSeriesType(Req req, Store store) {
        switch (req.get("action_type")) {
            case "0":
                return Reply.ok(store.list("car_brands"));
            case "1": {
                JsonArray rows = new JsonArray();
                for (JsonObject s : store.findAll("car_series", "brand_id", req.get("brand_id"))) rows.add(s);
                JsonObject unlimited = new JsonObject();
                unlimited.addProperty("name", "不限车系");
                unlimited.addProperty("value", "all");
                JsonObject f = new JsonObject();
                f.add("data", rows);
                f.add("unlimited", unlimited);
                return Reply.fields(200, "success", f);
            }
            case "2": {
                JsonArray rows = new JsonArray();
                for (JsonObject t : store.findAll("car_types", "series_id", req.get("series_id"))) rows.add(t);
                return Reply.ok(rows);
            }
            default:
                return Reply.fail(400, "参数错误");
        }
    }

    /** send_mobile_code {uid, token, mobile}: an SMS code, and a cookie (flow-id header) naming it. */
    static Reply sendMobileCode(Req req, Store store) {
        if (signedIn(req, store) == null) return Reply.fail(401, "请重新登录");
        String mobile = req.get("mobile");
        if (!mobile.matches("1\\d{10}")) return Reply.fail(400, "请输入正确的手机号");
        store.issueSmsCode(mobile);
        String cookie = "mc" + store.newId();
        JsonObject record = new JsonObject();
        record.addProperty("cookie", cookie);
        record.addProperty("mobile", mobile);
        store.add("mobile_cookies", record);
        return Reply.ok("", "验证码已发送").header(MemberHandlers.SMS_TOKEN_HEADER, cookie);
    }

    /** Whether the code was sent to this mobile under the request's cookie. */
    private static boolean codeFits(Req req, Store store, String mobile, String code) {
        String cookie = req.header(MemberHandlers.SMS_TOKEN_HEADER);
        JsonObject issued = store.find("mobile_cookies", "cookie", cookie == null ? "" : cookie);
        return issued != null && mobile.equals(str(issued, "mobile")) && !code.isEmpty()
                && code.equals(store.smsCodes.get(mobile));
    }

    /** change_mobile {uid, token, action}: is_esign, one_check (old number), two_check (new), do_face_esign. */
    static Reply changeMobile(Req req, Store store) {
        JsonObject m = signedIn(req, store);
        if (m == null) return Reply.fail(401, "请重新登录");
        JsonObject data = new JsonObject();
        switch (req.get("action")) {
            case "is_esign":
                data.addProperty("is_esign", str(m, "is_esign").isEmpty() ? "0" : str(m, "is_esign"));
                return Reply.ok(data);
            case "one_check": {
                String mobile = req.get("one_tel");
                if (!mobile.equals(str(m, "mobile")) || !codeFits(req, store, mobile, req.get("one_tel_code"))) {
                    return Reply.fail(400, "验证码错误");
                }
                store.smsCodes.remove(mobile);
                String sign = "sign" + store.newId();
                m.addProperty("change_sign", sign);
                data.addProperty("sign", sign);
                return Reply.ok(data);
            }
            case "two_check": {
                String mobile = req.get("two_tel");
                if (!codeFits(req, store, mobile, req.get("two_tel_code"))) return Reply.fail(400, "验证码错误");
                if (str(m, "change_sign").isEmpty() || !str(m, "change_sign").equals(req.get("sign"))) {
                    return Reply.fail(400, "请先验证原手机号");
                }
                if (store.find("members", "mobile", mobile) != null) return Reply.fail(400, "该手机号已注册");
                store.smsCodes.remove(mobile);
                m.addProperty("mobile", mobile);
                m.remove("change_sign");
                return Reply.ok("", "更换成功");
            }
            case "do_face_esign":
                if (!req.get("name").equals(str(m, "realname")) || req.get("id_card").length() != 18) {
                    return Reply.fail(400, "身份信息不匹配");
                }
                data.addProperty("url", "https://www.service.example/foreign1/AuthAPI/face_esign_page?uid=" + str(m, "uid"));
                return Reply.ok(data);
            default:
                return Reply.fail(400, "参数错误");
        }
    }
}
