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
        s.on("PersonalAPI/personal_account", MineAccountHandlers::personalAccount);
        s.on("PersonalAPI/account_balance", MineAccountHandlers::accountBalance);
        s.on("PersonalAPI/frozen_account_log", MineAccountHandlers::frozenLog);
        s.on("PersonalAPI/unfreezeAmount", MineAccountHandlers::unfreeze);
        s.on("PersonalAPI/account_bill_list", MineAccountHandlers::billList);
        s.on("PersonalAPI/cash_withdrawal", MineAccountHandlers::cashWithdrawal);
        s.on("PersonalAPI/get_voucher_list", MineAccountHandlers::voucherList);
        s.on("PersonalAPI/get_voucher_details", MineAccountHandlers::voucherDetails);
        s.on("PersonalAPI/upload_voucher", MineAccountHandlers::uploadVoucher);
        s.on("PersonalAPI/organ_bank_list", MineAccountHandlers::organBankList);
        s.on("PersonalAPI/set_common_organ_bank", MineAccountHandlers::setCommonBank);
        s.on("PersonalAPI/delete_organ_bank", MineAccountHandlers::deleteBanks);
        s.on("PersonalAPI/updateOrganBankInfo", MineAccountHandlers::updateBank);
        s.on("AuthAPI/getBankList", (req, store) -> Reply.ok(store.list("banks")));
        s.on("PersonalAPI/get_province", MineAccountHandlers::provinceNames);
        s.on("PersonalAPI/get_subbranch", MineAccountHandlers::subbranches);
        s.on("MemberAPI/jp_member_info_data", MineAccountHandlers::auctionMemberData);
        s.on("AuthAPI/auth_service_page", MineAccountHandlers::authServicePage);
        s.on("AuthAPI/person_verify", MineAccountHandlers::personVerify);
        s.on("AuthAPI/company_verify", MineAccountHandlers::companyVerify);
        s.on("AuthAPI/ykhyApply", MineAccountHandlers::ykhyApply);
        s.on("PosterAPI/poster_class_list", (req, store) -> Reply.ok(store.list("poster_classes")));
        s.on("PosterAPI/poster_list", MineAccountHandlers::posterList);
        s.on("MemberAPI/user_cancellation", MineAccountHandlers::userCancellation);
        for (String kind : new String[] {"", "newCar"}) {
            boolean newCar = !kind.isEmpty();
            String pre = newCar ? "PersonalAPI/newCar" : "PersonalAPI/";
            s.on(newCar ? "PersonalAPI/newCarRebateList" : "PersonalAPI/rebateList", (req, store) -> rebateList(req, store, newCar));
            s.on(newCar ? "PersonalAPI/newCarRebateCarList" : "PersonalAPI/rebateCarList", (req, store) -> rebateCarList(req, store, newCar));
            s.on(pre + (newCar ? "RebateDetail" : "rebateDetail"), (req, store) -> rebateDetail(req, store, newCar));
            s.on(newCar ? "PersonalAPI/commitNewCarOrganRebate" : "PersonalAPI/commitOrganRebate", (req, store) -> commitRebate(req, store, newCar));
            s.on(newCar ? "PersonalAPI/updateNewCarOrganRebate" : "PersonalAPI/updateOrganRebate", (req, store) -> commitRebate(req, store, newCar));
        }
        s.on("PersonalAPI/cancelRebate", MineAccountHandlers::cancelRebate);
        s.on("PersonalAPI/cancelNewCarRebate", MineAccountHandlers::cancelRebate);
        s.on("PersonalAPI/deleteRebatePic", MineAccountHandlers::deleteRebatePic);
        s.on("PersonalAPI/deleteNewCarRebatePic", MineAccountHandlers::deleteRebatePic);
        s.on("PersonalAPI/bankCard4Factors", MineAccountHandlers::bankCard4Factors);
        s.on("PersonalAPI/verifyBankMobileCode", MineAccountHandlers::verifyBankMobileCode);
        s.on("PersonalAPI/invoicePactStatus", MineAccountHandlers::invoicePactStatus);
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

    /** The member's account of a type (1 used car, 2 auction, 3 new car), or null. */
    private static JsonObject account(Store store, String uid, String type) {
        for (JsonObject a : store.findAll("accounts", "uid", uid)) if (type.equals(str(a, "account_type"))) return a;
        return null;
    }

    /** personal_account?type=&uid=: one account's balances and the company account to pay into. */
    static Reply personalAccount(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(456, "用户不存在");
        JsonObject a = account(store, req.get("uid"), req.get("type"));
        if (a == null) return Reply.ok("", "暂无该账户");
        JsonObject data = a.deepCopy();
        JsonObject company = store.list("company_accounts").get(0).getAsJsonObject();
        for (String key : company.keySet()) data.add(key, company.get(key));
        return Reply.ok(data);
    }

    /** account_balance?uid=: the total and each account's figures. */
    static Reply accountBalance(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(400, "用户不存在");
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (JsonObject a : store.findAll("accounts", "uid", req.get("uid"))) {
            total = total.add(new java.math.BigDecimal(str(a, "balance")));
            JsonObject row = a.deepCopy();
            row.addProperty("account_type", Integer.parseInt(str(a, "account_type")));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("all_balance", total.toPlainString());
        data.add("account_data", rows);
        return Reply.ok(data);
    }

    /** frozen_account_log?uid=&account_type=&page=: frozen records; is_unfreeze 1 while the deposit has some. */
    static Reply frozenLog(Req req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : store.findAll("frozen_logs", "uid", req.get("uid"))) {
            if (req.get("account_type").trim().equals(str(f, "account_type"))) rows.add(f);
        }
        if (rows.isEmpty()) return Reply.fail(125, "暂无数据");
        JsonArray page = Store.page(rows, req.getInt("page", 1), PAGE_SIZE);
        if (page.size() == 0) return Reply.fail(144, "没有更多了");
        JsonObject f = new JsonObject();
        f.add("data", page);
        f.addProperty("is_unfreeze", "2".equals(req.get("account_type").trim()) ? 1 : 0);
        return Reply.fields(200, "success", f);
    }

    /** unfreezeAmount {uid}: the deposit's frozen amounts go back to its balance. */
    static Reply unfreeze(Req req, Store store) {
        JsonObject a = account(store, req.get("uid"), "2");
        if (a == null) return Reply.fail(400, "暂无竞拍账户");
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        JsonArray logs = store.list("frozen_logs");
        for (int i = logs.size() - 1; i >= 0; i--) {
            JsonObject f = logs.get(i).getAsJsonObject();
            if (req.get("uid").equals(str(f, "uid")) && "2".equals(str(f, "account_type"))) {
                sum = sum.add(new java.math.BigDecimal(str(f, "amount")));
                logs.remove(i);
            }
        }
        if (sum.signum() == 0) return Reply.fail(400, "暂无冻结金额");
        a.addProperty("balance", new java.math.BigDecimal(str(a, "balance")).add(sum).setScale(2).toPlainString());
        a.addProperty("frozen_balance", "0.00");
        return Reply.ok("", "解冻成功");
    }

    /** account_bill_list?uid=&type=: the account's records, newest first. */
    static Reply billList(Req req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.findAll("bills", "uid", req.get("uid"))) {
            if (req.get("type").equals(str(b, "account_type"))) rows.add(0, b);
        }
        return paged(rows, req.getInt("page", 1));
    }

    /** cash_withdrawal {uid, token, type, amount}: taken off the balance when it covers it. */
    static Reply cashWithdrawal(Req req, Store store) {
        if (signedIn(req, store) == null) return Reply.fail(401, "请重新登录");
        JsonObject a = account(store, req.get("uid"), req.get("type"));
        if (a == null) return Reply.fail(400, "暂无该账户");
        java.math.BigDecimal amount;
        try {
            amount = new java.math.BigDecimal(req.get("amount"));
        } catch (NumberFormatException e) {
            return Reply.fail(400, "请输入提现金额");
        }
        java.math.BigDecimal balance = new java.math.BigDecimal(str(a, "balance"));
        if (amount.signum() <= 0 || amount.compareTo(balance) > 0) return Reply.fail(400, "提现金额不能大于可用余额");
        a.addProperty("balance", balance.subtract(amount).setScale(2).toPlainString());
        JsonObject bill = new JsonObject();
        bill.addProperty("uid", req.get("uid"));
        bill.addProperty("account_type", req.get("type"));
        bill.addProperty("remark", "提现");
        bill.addProperty("amount", "-" + amount.setScale(2).toPlainString());
        bill.addProperty("create_time", now());
        store.add("bills", bill);
        return Reply.ok("", "提现申请已提交");
    }

    /** get_voucher_list?uid=&type=&account_type=&page=: vouchers of one review state (1, 2 or 3). */
    static Reply voucherList(Req req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : store.findAll("vouchers", "uid", req.get("uid"))) {
            if (req.get("type").equals(str(v, "status")) && req.get("account_type").equals(str(v, "account_type"))) rows.add(0, v);
        }
        return paged(rows, req.getInt("page", 1));
    }

    /** get_voucher_details?uid=&receipts_id=&account_type=: one voucher. */
    static Reply voucherDetails(Req req, Store store) {
        JsonObject v = store.find("vouchers", "id", req.get("receipts_id"));
        if (v == null || !req.get("uid").equals(str(v, "uid"))) return Reply.fail(400, "凭证不存在");
        return Reply.ok(v);
    }

    /** upload_voucher (multipart) {uid, token, account_type, pay_payment_money, pay_payment_people, [receipts_id], img_url}. */
    static Reply uploadVoucher(Req req, Store store) {
        if (signedIn(req, store) == null) return Reply.fail(401, "请重新登录");
        if (req.get("pay_payment_money").isEmpty() || req.get("img_url").isEmpty()) return Reply.fail(400, "请上传付款凭证");
        JsonObject v = req.get("receipts_id").isEmpty() ? null : store.find("vouchers", "id", req.get("receipts_id"));
        if (v == null) {
            v = new JsonObject();
            v.addProperty("id", store.newId());
            v.addProperty("uid", req.get("uid"));
            v.addProperty("pay_payment_method", "1");
            v.addProperty("collect_payment_method", "1");
            store.add("vouchers", v);
        }
        v.addProperty("account_type", req.get("account_type"));
        v.addProperty("status", "1");
        v.addProperty("reason", "");
        v.addProperty("pay_payment_money", req.get("pay_payment_money"));
        v.addProperty("pay_payment_people", req.get("pay_payment_people"));
        v.addProperty("pay_payment_time", String.valueOf(System.currentTimeMillis() / 1000));
        v.addProperty("add_time", now());
        v.addProperty("img_url", "/Public/voucher/" + req.get("img_url"));
        return Reply.ok("", "上传成功");
    }

    /** organ_bank_list?uid=: the member's bank cards, the common one first. */
    static Reply organBankList(Req req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.findAll("organ_banks", "uid", req.get("uid"))) {
            if ("2".equals(str(b, "is_set_common"))) rows.add(0, b); else rows.add(b);
        }
        if (rows.isEmpty()) return Reply.fail(125, "暂无银行卡");
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        return Reply.ok(data);
    }

    /** set_common_organ_bank {uid, token, bank_id}: that card becomes the common one. */
    static Reply setCommonBank(Req req, Store store) {
        if (signedIn(req, store) == null) return Reply.fail(401, "请重新登录");
        JsonObject card = store.find("organ_banks", "id", req.get("bank_id"));
        if (card == null || !req.get("uid").equals(str(card, "uid"))) return Reply.fail(400, "银行卡不存在");
        for (JsonObject b : store.findAll("organ_banks", "uid", req.get("uid"))) b.addProperty("is_set_common", "1");
        card.addProperty("is_set_common", "2");
        return Reply.ok("", "设置成功");
    }

    /** delete_organ_bank {uid, token, bank_id = comma list}. */
    static Reply deleteBanks(Req req, Store store) {
        if (signedIn(req, store) == null) return Reply.fail(401, "请重新登录");
        JsonArray banks = store.list("organ_banks");
        int removed = 0;
        for (String id : req.get("bank_id").split(",")) {
            for (int i = banks.size() - 1; i >= 0; i--) {
                JsonObject b = banks.get(i).getAsJsonObject();
                if (id.trim().equals(str(b, "id")) && req.get("uid").equals(str(b, "uid"))) {
                    banks.remove(i);
                    removed++;
                }
            }
        }
        return removed == 0 ? Reply.fail(400, "请先选择要删除的银行卡") : Reply.ok("", "删除成功");
    }

    /** updateOrganBankInfo {uid, [id], isCommon, bankCode, bankFullName}: the card's bank and branch. */
    static Reply updateBank(Req req, Store store) {
        JsonObject card = store.find("organ_banks", "id", req.get("id"));
        if (card == null || !req.get("uid").equals(str(card, "uid"))) return Reply.fail(400, "银行卡不存在");
        JsonObject bank = store.find("banks", "type_code", req.get("bankCode"));
        if (bank == null) return Reply.fail(400, "请选择银行");
        if (req.get("bankFullName").isEmpty()) return Reply.fail(400, "请选择银行支行");
        card.addProperty("bank_code", req.get("bankCode"));
        card.addProperty("bank_name", str(bank, "bank_name"));
        card.addProperty("bank_full_name", req.get("bankFullName"));
        card.addProperty("isComplete", 1);
        if ("1".equals(req.get("isCommon"))) {
            for (JsonObject b : store.findAll("organ_banks", "uid", req.get("uid"))) b.addProperty("is_set_common", "1");
            card.addProperty("is_set_common", "2");
        }
        return Reply.ok("", "保存成功");
    }

    /** get_province?uid=: the province names. */
    static Reply provinceNames(Req req, Store store) {
        JsonArray names = new JsonArray();
        for (JsonObject p : Store.records(store.list("provinces"))) names.add(str(p, "province"));
        return Reply.ok(names);
    }

    /** get_subbranch?uid=&province_name=&type_code=: the bank's branch names in the province. */
    static Reply subbranches(Req req, Store store) {
        JsonArray names = new JsonArray();
        for (JsonObject b : store.findAll("subbranches", "type_code", req.get("type_code"))) {
            if (req.get("province_name").equals(str(b, "province_name"))) names.add(str(b, "name"));
        }
        return names.size() == 0 ? Reply.fail(125, "暂无支行") : Reply.ok(names);
    }

    /** jp_member_info_data?uid=: the auctions the member has bid on, in the auction list shape with my_price. */
    static Reply auctionMemberData(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(400, "用户不存在");
        JsonArray rows = new JsonArray();
        for (JsonObject a : Store.records(store.list("auctions"))) {
            java.math.BigDecimal mine = SocketHandlers.myPrice(store, req.get("uid"), str(a, "id"));
            if (mine == null) continue;
            JsonObject row = a.deepCopy();
            row.addProperty("my_price", mine.toPlainString());
            rows.add(row);
        }
        JsonObject f = new JsonObject();
        f.add("data", rows);
        f.add("dark_special_data", new JsonArray());
        return Reply.fields(200, "success", f);
    }

    /** auth_service_page {uid, type, token}: the address of the auth service page. */
    static Reply authServicePage(Req req, Store store) {
        if (signedIn(req, store) == null) return Reply.fail(401, "请重新登录");
        JsonObject data = new JsonObject();
        data.addProperty("url", "https://www.auction.example/foreign1/IndexAPI/auth_service_page");
        return Reply.ok(data);
    }

    /** person_verify {uid, token, mobile, name, id_card}: the member is verified under that name. */
    static Reply personVerify(Req req, Store store) {
        JsonObject m = signedIn(req, store);
        if (m == null) return Reply.fail(401, "请重新登录");
        if (req.get("name").isEmpty() || req.get("id_card").length() != 18) return Reply.fail(400, "身份信息有误");
        m.addProperty("realname", req.get("name"));
        m.addProperty("id_card", req.get("id_card"));
        m.addProperty("real_name_auth", "1");
        m.addProperty("is_audit_desc", "已认证");
        return Reply.ok("", "认证成功");
    }

    /** company_verify {uid, token, organ_type, company_name, credit_code, legal_person, city, manual_review}. */
    static Reply companyVerify(Req req, Store store) {
        JsonObject m = signedIn(req, store);
        if (m == null) return Reply.fail(401, "请重新登录");
        if (req.get("company_name").isEmpty()) return Reply.fail(400, "请输入企业名称");
        JsonObject v = new JsonObject();
        for (String key : new String[] {"uid", "organ_type", "company_name", "credit_code", "legal_person", "city"}) {
            v.addProperty(key, req.get(key));
        }
        v.addProperty("status", "1".equals(req.get("manual_review")) ? "审核中" : "已认证");
        store.add("company_verifications", v);
        return Reply.ok("", "提交成功");
    }

    /**
     * ykhyApply: GET ?uid= the member's 优客会员 application (state 0 when none); POST (multipart)
     * {uid, address, id_card_pic1..3} files it for review (state 1).
     */
    static Reply ykhyApply(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null) return Reply.fail(400, "用户不存在");
        JsonObject a = store.find("yk_applications", "uid", req.get("uid"));
        if ("GET".equals(req.method)) {
            JsonObject data = new JsonObject();
            data.addProperty("league_status", a == null ? "0" : str(a, "league_status"));
            data.addProperty("league_status_desc", a == null ? "" : str(a, "league_status_desc"));
            data.addProperty("reject_reason", a == null ? "" : str(a, "reject_reason"));
            for (int i = 1; i <= 3; i++) data.addProperty("id_card_pic" + i, a == null ? "" : str(a, "id_card_pic" + i));
            data.addProperty("address", a == null ? "" : str(a, "address"));
            data.addProperty("name", str(m, "realname"));
            data.addProperty("id_card", str(m, "id_card"));
            data.addProperty("mobile", str(m, "mobile"));
            return Reply.ok(data);
        }
        if (req.get("address").isEmpty()) return Reply.fail(400, "请填写地址");
        if (a == null) {
            a = new JsonObject();
            a.addProperty("uid", req.get("uid"));
            store.add("yk_applications", a);
        }
        for (int i = 1; i <= 3; i++) {
            String pic = req.get("id_card_pic" + i);
            if (pic.isEmpty()) return Reply.fail(400, "请上传身份证照片");
            if (!"1".equals(pic)) a.addProperty("id_card_pic" + i, "/Public/ykhy/" + pic);
        }
        a.addProperty("address", req.get("address"));
        a.addProperty("league_status", "1");
        a.addProperty("league_status_desc", "审核中");
        a.addProperty("reject_reason", "");
        return Reply.ok("", "提交成功");
    }

    /** poster_list?uid=&class_id=: the posters of one type. */
    static Reply posterList(Req req, Store store) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : store.findAll("posters", "class_id", req.get("class_id"))) rows.add(p);
        return rows.size() == 0 ? Reply.fail(125, "暂无海报") : Reply.ok(rows);
    }

    /** user_cancellation {uid, code} with get_IC_tel's token: the account is closed. */
    static Reply userCancellation(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null) return Reply.fail(400, "用户不存在");
        String mobile = str(m, "mobile");
        if (req.get("code").isEmpty() || !req.get("code").equals(store.smsCodes.get(mobile))) return Reply.fail(400, "验证码错误");
        store.smsCodes.remove(mobile);
        store.list("members").remove(m);
        return Reply.ok("", "注销成功");
    }

    /** rebateList | newCarRebateList ?uid=: the member's commission claims, newest first. */
    static Reply rebateList(Req req, Store store, boolean newCar) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : store.findAll("rebates", "uid", req.get("uid"))) {
            if (newCar == "1".equals(str(r, "is_new_car"))) rows.add(0, r);
        }
        return paged(rows, req.getInt("page", 1));
    }

    /** rebateCarList | newCarRebateCarList ?uid=: the member's cars with an unclaimed commission. */
    static Reply rebateCarList(Req req, Store store, boolean newCar) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : store.findAll("rebate_cars", "uid", req.get("uid"))) {
            if (newCar == "1".equals(str(c, "is_new_car")) && str(c, "rebate_id").isEmpty()) rows.add(c);
        }
        return Reply.ok(rows);
    }

    /** rebateDetail | newCarRebateDetail ?uid=&id=: one claim with its card, pictures and cars; rebateStatus is the state's text. */
    static Reply rebateDetail(Req req, Store store, boolean newCar) {
        JsonObject r = store.find("rebates", "id", req.get("id"));
        if (r == null || !req.get("uid").equals(str(r, "uid"))) return Reply.fail(400, "佣金单不存在");
        JsonObject data = r.deepCopy();
        data.addProperty("rebateStatus", str(r, "rebateStatusText"));
        JsonObject card = store.find("organ_banks", "id", str(r, "organBankId"));
        JsonObject bank = new JsonObject();
        if (card != null) {
            bank.addProperty("bankAccount", str(card, "bank_account"));
            bank.addProperty("bankName", str(card, "bank_name") + str(card, "bank_full_name"));
            bank.addProperty("bankAccountName", str(card, "bank_account_name"));
            bank.addProperty("isCommon", Integer.parseInt(str(card, "is_set_common")));
            bank.addProperty("organBankId", str(card, "id"));
        }
        data.add("bankInfo", bank);
        JsonArray cars = new JsonArray();
        for (JsonObject c : store.findAll("rebate_cars", "rebate_id", str(r, "id"))) cars.add(c);
        data.add("rebateCarDetails", cars);
        data.addProperty("totalCarsNum", String.valueOf(cars.size()));
        return Reply.ok(data);
    }

    /** cancelRebate | cancelNewCarRebate {uid, id}: the claim is cancelled and its cars freed. */
    static Reply cancelRebate(Req req, Store store) {
        JsonObject r = store.find("rebates", "id", req.get("id"));
        if (r == null || !req.get("uid").equals(str(r, "uid"))) return Reply.fail(400, "佣金单不存在");
        if (r.get("enableCancel").getAsInt() != 1) return Reply.fail(400, "当前佣金单不可撤销");
        for (JsonObject c : store.findAll("rebate_cars", "rebate_id", str(r, "id"))) c.addProperty("rebate_id", "");
        r.addProperty("rebateStatus", 2);
        r.addProperty("rebateStatusText", "已撤销");
        r.addProperty("enableCancel", 0);
        r.addProperty("enableEdit", 0);
        return Reply.ok("", "撤销成功");
    }

    /**
     * commitOrganRebate / updateOrganRebate (and the new-car forms), multipart {uid, isThird, amount,
     * organBankId, ids | detailIds + id, receipt pictures by key}: the claim of those cars, under
     * review (rebateStatus 1; 2 cancelled, 3 rejected with its reamrk), its pictures kept.
     */
    static Reply commitRebate(Req req, Store store, boolean newCar) {
        if (member(req, store) == null) return Reply.fail(400, "用户不存在");
        JsonObject card = store.find("organ_banks", "id", req.get("organBankId"));
        if (card == null || !req.get("uid").equals(str(card, "uid"))) return Reply.fail(400, "请选择到账银行卡");
        String idsText = req.get("ids").isEmpty() ? req.get("detailIds") : req.get("ids");
        JsonArray ids;
        try {
            ids = com.google.gson.JsonParser.parseString(idsText).getAsJsonArray();
        } catch (Exception e) {
            return Reply.fail(400, "请选择返利车辆");
        }
        if (ids.size() == 0) return Reply.fail(400, "请选择返利车辆");
        JsonObject r = req.get("id").isEmpty() ? null : store.find("rebates", "id", req.get("id"));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", store.newId());
            r.addProperty("uid", req.get("uid"));
            r.addProperty("is_new_car", newCar ? "1" : "0");
            r.addProperty("rebate_number", "FY" + r.get("id").getAsString());
            store.add("rebates", r);
        }
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (JsonElement id : ids) {
            JsonObject c = store.find("rebate_cars", "id", id.getAsString());
            if (c == null || !req.get("uid").equals(str(c, "uid"))) return Reply.fail(400, "车辆不存在");
            c.addProperty("rebate_id", r.get("id").getAsString());
            total = total.add(new java.math.BigDecimal(str(c, "rebate_amount")));
        }
        r.addProperty("organBankId", req.get("organBankId"));
        r.addProperty("isThird", req.get("isThird"));
        r.addProperty("totalAmount", total.setScale(2).toPlainString());
        r.addProperty("rebateStatus", 1);
        r.addProperty("rebateStatusText", "审核中");
        r.addProperty("enableCancel", 1);
        r.addProperty("enableEdit", 1);
        r.addProperty("reamrk", "");
        JsonArray pics = r.has("receiptPics") ? r.getAsJsonArray("receiptPics") : new JsonArray();
        List<String> fields = java.util.Arrays.asList("uid", "isThird", "amount", "organBankId", "ids", "detailIds", "id");
        for (java.util.Map.Entry<String, String> e : req.params.entrySet()) {
            if (fields.contains(e.getKey())) continue;
            JsonObject pic = new JsonObject();
            pic.addProperty("key", e.getKey());
            pic.addProperty("value", "https://www.carmedia.example/Public/rebate/" + e.getValue());
            pics.add(pic);
        }
        r.add("receiptPics", pics);
        return Reply.ok("", "提交成功");
    }

    /** deleteRebatePic | deleteNewCarRebatePic ?uid=&id=&picName=: the claim's receipt picture of that key is removed. */
    static Reply deleteRebatePic(Req req, Store store) {
        JsonObject r = store.find("rebates", "id", req.get("id"));
        if (r == null || !req.get("uid").equals(str(r, "uid"))) return Reply.fail(400, "佣金单不存在");
        JsonArray pics = r.getAsJsonArray("receiptPics");
        for (int i = 0; i < pics.size(); i++) {
            if (req.get("picName").equals(str(pics.get(i).getAsJsonObject(), "key"))) {
                pics.remove(i);
                return Reply.ok("", "删除成功");
            }
        }
        return Reply.fail(400, "图片不存在");
    }

    /**
     * bankCard4Factors {uid, organ_bank_id, mobileNo}: an SMS code to that mobile for the member's
     * card; data.flowId names the check, the flow-id header its request id.
     */
    static Reply bankCard4Factors(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(400, "用户不存在");
        JsonObject card = store.find("organ_banks", "id", req.get("organ_bank_id"));
        if (card == null || !req.get("uid").equals(str(card, "uid"))) return Reply.fail(400, "银行卡不存在");
        String mobile = req.get("mobileNo").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) return Reply.fail(400, "请输入正确的手机号");
        store.issueSmsCode(mobile);
        JsonObject flow = new JsonObject();
        flow.addProperty("flowId", "bf" + store.newId());
        flow.addProperty("requestId", "br" + store.newId());
        flow.addProperty("uid", req.get("uid"));
        flow.addProperty("organ_bank_id", str(card, "id"));
        flow.addProperty("mobile", mobile);
        store.add("bank_flows", flow);
        JsonObject data = new JsonObject();
        data.addProperty("flowId", str(flow, "flowId"));
        return Reply.ok(data, "验证码已发送").header(MemberHandlers.SMS_TOKEN_HEADER, str(flow, "requestId"));
    }

    /**
     * verifyBankMobileCode {uid, organ_bank_id, mobileNo, authcode, flowId} with bankCard4Factors'
     * request id in the flow-id header: the code fits, the card keeps the verified mobile.
     */
    static Reply verifyBankMobileCode(Req req, Store store) {
        JsonObject flow = store.find("bank_flows", "flowId", req.get("flowId"));
        String mobile = req.get("mobileNo").replace(" ", "");
        if (flow == null || !str(flow, "requestId").equals(req.header(MemberHandlers.SMS_TOKEN_HEADER))
                || !str(flow, "uid").equals(req.get("uid")) || !str(flow, "organ_bank_id").equals(req.get("organ_bank_id"))
                || !str(flow, "mobile").equals(mobile)) {
            return Reply.fail(400, "请先获取验证码");
        }
        if (!req.get("authcode").equals(store.smsCodes.get(mobile))) return Reply.fail(400, "验证码错误");
        store.smsCodes.remove(mobile);
        store.list("bank_flows").remove(flow);
        store.find("organ_banks", "id", str(flow, "organ_bank_id")).addProperty("bank_mobile", mobile);
        return Reply.ok("", "验证成功");
    }

    /** invoicePactStatus?uid=: GET whether the invoice agreement was accepted (data.status), POST {status} accepts it. */
    static Reply invoicePactStatus(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null) return Reply.fail(400, "用户不存在");
        if ("POST".equals(req.method)) m.addProperty("invoice_pact", req.get("status"));
        JsonObject data = new JsonObject();
        data.addProperty("status", str(m, "invoice_pact").isEmpty() ? "0" : str(m, "invoice_pact"));
        return Reply.ok(data);
    }
}
