// Server stand-in (test scope) for the mine-orders area: new-car orders and checkout, refunds,
// amount details, auction orders and payment records, pre-sale orders, transfer documents (with
// the object-storage upload), contracts and sales statements, new-car appointments, dealer quotes,
// followed items, bid history and browse history. Answers come from the store (seed keys mo_*,
// plus "follows"), in the JSON shapes the area's screens read.
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

final class MineOrdersHandlers {
    static final int PAGE_SIZE = 10;

    private MineOrdersHandlers() {
    }

    static void register(StandInServer s) {
        // bid history, beforehand deals, followed auctions
        s.on("AuctionAPI/auction_history", (req, store) -> auctionRows(req, store, "mo_bid_history"));
        s.on("AuctionAPI/beforehand_deal", (req, store) -> mine(req, store, "mo_beforehand_deals", "type"));
        s.on("AuctionAPI/collection_auction_list", MineOrdersHandlers::followedAuctions);
        // followed items and browse history
        s.on("ActivityControlAPI/cancel_follow_car", (req, store) -> removeMine(store, "follows", req.get("uid"), "car_id", req.get("ids"), "已取消关注"));
        s.on("ActivityControlAPI/del_over_car_record", MineOrdersHandlers::delOverCarRecord);
        s.on("NewCarAPI/my_concerns_list", (req, store) -> nested(mine(req, store, "mo_new_car_follows", null)));
        s.on("NewCarAPI/unfollow", MineOrdersHandlers::unfollowNewCar);
        s.on("NewCarAPI/batch_unfollow", MineOrdersHandlers::batchUnfollowNewCars);
        s.on("HighQualityAPI/follow_store_car_list", (req, store) -> nested(mine(req, store, "mo_store_car_follows", null)));
        s.on("HighQualityAPI/cancel_store_car", (req, store) -> removeMine(store, "mo_store_car_follows", req.get("uid"), "id", req.get("car_ids"), "已取消关注"));
        s.on("PreSaleOrderAPI/focus_config_list", (req, store) -> mine(req, store, "mo_pre_sale_focus", null));
        s.on("PreSaleOrderAPI/batch_cancel_focus_config", (req, store) -> removeMine(store, "mo_pre_sale_focus", req.get("uid"), "id", req.get("id"), "已取消关注"));
        // dealer quotes, new-car appointments
        s.on("PersonalAPI/cherish_offer_list", MineOrdersHandlers::quotes);
        s.on("PersonalAPI/my_cherish_offer_list", (req, store) -> paged(quoted(store, req.get("uid"), true), req));
        s.on("PersonalAPI/cherish_offer_add", MineOrdersHandlers::addQuote);
        s.on("NewCarAPI/appointment_list", (req, store) -> mineWhere(req, store, "mo_new_car_appointments", "status", req.get("status")));
        // contracts and sales statements
        s.on("ContractAPI/contract_type_list", (req, store) -> Reply.ok(store.list("mo_contract_types")));
        s.on("ContractAPI/new_contract_list", MineOrdersHandlers::contracts);
        s.on("ContractAPI/get_esign_tel_code", MineOrdersHandlers::esignCode);
        s.on("ContractAPI/SignContract", MineOrdersHandlers::sign);
        s.on("ContractAPI/confirm_policy_notice", MineOrdersHandlers::confirmPolicyNotice);
        s.on("NewCarAPI/view_contract", (req, store) -> contractPdf(store, req.get("contract_no")));
        s.on("/Carlib/UserAPI/see_contract", (req, store) -> contractPdf(store, req.get("contract_no_")));
        s.on("HighQualityAPI/getStatementByMsgId", MineOrdersHandlers::statementByMsgId);
        s.on("ContractAPI/getStatementPic", MineOrdersHandlers::statementPics);
        // each statement's page pictures, at the paths getStatementPic answers
        for (JsonElement st : s.store.list("mo_statements")) {
            for (JsonElement pic : st.getAsJsonObject().getAsJsonArray("pics")) {
                s.on(URI.create(pic.getAsString()).getPath(), (req, store) -> Reply.raw(pagePicture(), "image/jpeg"));
            }
        }
        s.on("/mo/contract.pdf", (req, store) -> Reply.raw(StartIndexHandlers.PDF, "application/pdf"));
        s.on("/mo/esign.html", MineOrdersHandlers::esignPage);
        // new-car orders
        s.on("NewCarAPI/add_order", MineOrdersHandlers::addOrder);
        s.on("NewCarAPI/recommend_car", MineOrdersHandlers::recommendNewCars);
        s.on("OrderAPI/recommend_info_data", MineOrdersHandlers::recommendCars);
        s.on("OrderAPI/order_details", (req, store) -> {
            JsonObject o = store.find("mo_used_car_orders", "order_id", req.get("order_id"));
            return o == null || !req.get("uid").equals(str(o, "uid")) ? Reply.fail(400, "订单不存在") : Reply.ok(o);
        });
        s.on("NewCarAPI/new_car_order_list", MineOrdersHandlers::newCarOrders);
        s.on("NewCarAPI/order_details", MineOrdersHandlers::newCarOrderDetails);
        s.on("NewCarAPI/order_confirm", MineOrdersHandlers::confirmOrder);
        s.on("NewCarAPI/distribution_amount", MineOrdersHandlers::distribute);
        // refunds, amount details
        s.on("PersonalAPI/get_refund_car", (req, store) -> refundCar(store, req.get("car_id")));
        s.on("NewCarAPI/get_refund_car", (req, store) -> refundCar(store, req.get("car_id")));
        s.on("PersonalAPI/refund_order_cars", MineOrdersHandlers::refundOrderCars);
        s.on("PersonalAPI/refund_details", (req, store) -> one(store, "mo_refunds", "transfer_id", req.get("transfer_id")));
        s.on("PersonalAPI/refund_list", (req, store) -> mine(req, store, "mo_refunds", null));
        s.on("PersonalAPI/order_details_of_amount", (req, store) -> one(store, "mo_amount_details", "order_id", req.get("order_id")));
        s.on("AuctionAPI/auction_order_details_of_amount", (req, store) -> one(store, "mo_amount_details", "order_id", req.get("order_id")));
        s.on("NewCarAPI/order_details_of_amount", (req, store) -> one(store, "mo_amount_details", "order_id", req.get("order_id")));
        // auction orders and payment records
        s.on("AuctionAPI/auction_order_list", MineOrdersHandlers::auctionOrders);
        s.on("AuctionAPI/wait_pay_order", (req, store) -> mineWhere(req, store, "mo_auction_orders", "status", "2"));
        s.on("AuctionAPI/pay_order", MineOrdersHandlers::payOrder);
        s.on("PersonalAPI/car_fare_list", MineOrdersHandlers::carFares);
        s.on("PersonalAPI/car_fare_details", MineOrdersHandlers::carFareDetails);
        // pre-sale orders
        s.on("PreSaleOrderAPI/order_list", MineOrdersHandlers::preSaleOrders);
        // transfer documents, both NewCarAPI and PersonalAPI
        for (String group : Arrays.asList("NewCarAPI", "PersonalAPI")) {
            s.on(group + "/get_transfer_voucher", MineOrdersHandlers::transferVoucher);
            s.on(group + "/get_sts_oss_token", (req, store) -> stsToken(s));
            s.on(group + "/upload_transfer_voucher", MineOrdersHandlers::uploadTransferPic);
            s.on(group + "/submit_transfer", MineOrdersHandlers::submitTransfer);
            s.on(group + "/del_transfer_pic", MineOrdersHandlers::deleteTransferPic);
        }
        s.on("/oss/mo-bucket", (req, store) -> Reply.raw("", "text/plain"));
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A page of rows in the app's convention: 125 none at all, 144 no more, else data = the page. */
    static Reply paged(List<JsonObject> all, Req req) {
        if (all.isEmpty()) return Reply.fail(125, "暂无数据");
        JsonArray rows = Store.page(all, req.getInt("page", 1), PAGE_SIZE);
        if (rows.size() == 0) return Reply.fail(144, "没有更多了");
        return Reply.ok(rows);
    }

    /** The member's rows of a list (and of a type when typeField is given and the request has it). */
    static Reply mine(Req req, Store store, String list, String typeField) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.findAll(list, "uid", req.get("uid"))) {
            if (typeField == null || req.get(typeField).isEmpty() || req.get(typeField).equals(str(o, typeField))) rows.add(o);
        }
        return paged(rows, req);
    }

    static Reply mineWhere(Req req, Store store, String list, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.findAll(list, "uid", req.get("uid"))) {
            if (value.isEmpty() || value.equals(str(o, field))) rows.add(o);
        }
        return paged(rows, req);
    }

    /** The page of mine() wrapped as data.data (the followed-items lists). */
    static Reply nested(Reply page) {
        JsonObject o = JsonParser.parseString(page.body).getAsJsonObject();
        if (o.get("status").getAsInt() != 200) return page;
        JsonObject data = new JsonObject();
        data.add("data", o.get("data"));
        return Reply.ok(data);
    }

    /** Drops the member's records whose field is one of the comma-separated ids. */
    static Reply removeMine(Store store, String list, String uid, String field, String ids, String msg) {
        if (ids == null || ids.isEmpty()) return Reply.fail(400, "缺少必要参数");
        List<String> wanted = Arrays.asList(ids.split(","));
        int removed = 0;
        synchronized (store) {
            JsonArray rows = store.list(list);
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject o = rows.get(i).getAsJsonObject();
                if (uid.equals(str(o, "uid")) && wanted.contains(str(o, field))) {
                    rows.remove(i);
                    removed++;
                }
            }
        }
        return removed == 0 ? Reply.fail(400, "没有找到记录") : Reply.fail(200, msg);
    }

    static Reply one(Store store, String list, String field, String value) {
        JsonObject o = store.find(list, field, value);
        return o == null ? Reply.fail(400, "没有找到记录") : Reply.ok(o);
    }

    // ---- auctions ----

    /** The member's bid records as auction rows (type 1 single cars, 2 bundles). */
    static Reply auctionRows(Req req, Store store, String list) {
        return mine(req, store, list, "type");
    }

    static Reply followedAuctions(Req req, Store store) {
        String type = req.get("type").isEmpty() ? "1" : req.get("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : store.findAll("auction_follows", "uid", req.get("uid"))) {
            if (!type.equals(str(f, "type"))) continue;
            JsonObject a = store.find("2".equals(type) ? "balings" : "auctions", "id", str(f, "auction_id"));
            if (a != null) {
                JsonObject row = a.deepCopy();
                row.addProperty("auction_id", str(a, "id"));
                rows.add(row);
            }
        }
        return paged(rows, req);
    }

    static Reply delOverCarRecord(Req req, Store store) {
        String uid = req.get("uid");
        synchronized (store) {
            JsonArray views = store.list("views");
            for (int i = views.size() - 1; i >= 0; i--) {
                JsonObject v = views.get(i).getAsJsonObject();
                if (uid.equals(str(v, "uid")) && store.find("cars", "id", str(v, "car_id")) == null) views.remove(i);
            }
        }
        return Reply.fail(200, "已清除");
    }

    static Reply unfollowNewCar(Req req, Store store) {
        boolean car = "1".equals(req.get("follow_source"));
        return removeMine(store, "mo_new_car_follows", req.get("uid"), car ? "car_id" : "car_config_id",
                car ? req.get("car_id") : req.get("car_config_id"), "已取消关注");
    }

    /** follow_arr = JSON [{follow_id, type}]. */
    static Reply batchUnfollowNewCars(Req req, Store store) {
        JsonArray arr;
        try {
            arr = JsonParser.parseString(req.get("follow_arr")).getAsJsonArray();
        } catch (Exception e) {
            return Reply.fail(400, "参数错误");
        }
        for (JsonElement e : arr) {
            JsonObject f = e.getAsJsonObject();
            boolean car = "1".equals(str(f, "type"));
            removeMine(store, "mo_new_car_follows", req.get("uid"), car ? "car_id" : "car_config_id", str(f, "follow_id"), "");
        }
        return Reply.fail(200, "已取消关注");
    }

    // ---- quotes, appointments ----

    static List<JsonObject> quoted(Store store, String uid, boolean done) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : store.findAll("mo_quotes", "uid", uid)) {
            if (done != str(q, "cherish_price").isEmpty()) rows.add(q);
        }
        return rows;
    }

    /** type 1 = not quoted yet, 2 = quoted. */
    static Reply quotes(Req req, Store store) {
        return paged(quoted(store, req.get("uid"), "2".equals(req.get("type"))), req);
    }

    static Reply addQuote(Req req, Store store) {
        JsonObject q = store.find("mo_quotes", "detail_id", req.get("detail_id"));
        if (q == null || !req.get("uid").equals(str(q, "uid"))) return Reply.fail(400, "报价信息不存在");
        double price;
        try {
            price = Double.parseDouble(req.get("cherish_price"));
        } catch (NumberFormatException e) {
            return Reply.fail(400, "金额格式错误");
        }
        if (price < 1000) return Reply.fail(400, "当前报价过低");
        synchronized (store) {
            q.addProperty("cherish_price", req.get("cherish_price"));
            q.addProperty("add_time", now());
        }
        return Reply.fail(200, "提交成功");
    }

    // ---- contracts ----

    static Reply contracts(Req req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        int total = 0;
        for (JsonObject c : store.findAll("mo_contracts", "uid", req.get("uid"))) {
            if (!req.get("contract_list_type").equals(str(c, "contract_list_type"))) continue;
            total++;
            if (req.get("contract_status").equals(str(c, "contract_status"))) rows.add(c);
        }
        if (rows.isEmpty()) {
            JsonObject fields = new JsonObject();
            fields.addProperty("total_count", String.valueOf(total));
            return Reply.fields(125, "暂无数据", fields);
        }
        JsonArray page = Store.page(rows, req.getInt("page", 1), PAGE_SIZE);
        if (page.size() == 0) return Reply.fail(144, "没有更多了");
        JsonObject data = new JsonObject();
        data.addProperty("total_count", String.valueOf(total));
        data.add("list", page);
        return Reply.ok(data);
    }

    static JsonObject member(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("uid"));
        if (m == null || !str(m, "token").equals(req.get("token"))) return null;
        return m;
    }

    /** An SMS code to the member's mobile for signing contract_number. */
    static Reply esignCode(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null) return Reply.fail(401, "登录已失效");
        if (req.get("contract_number").isEmpty()) return Reply.fail(400, "没有合同编号");
        store.issueSmsCode(str(m, "mobile"));
        return Reply.fail(200, "验证码已发送");
    }

    static JsonObject contractByNumber(Store store, String number) {
        JsonObject c = store.find("mo_contracts", "contract_number", number);
        if (c == null) c = store.find("mo_statements", "contract_number", number);
        return c;
    }

    /**
     * sign_type 1: data = the address of the signing web page; sign_type 2: the SMS code must
     * match, then the contract is signed (contract_status 2).
     */
    static Reply sign(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null) return Reply.fail(401, "登录已失效");
        JsonObject c = contractByNumber(store, req.get("contract_number"));
        if (c == null) return Reply.fail(400, "合同不存在");
        if ("1".equals(req.get("sign_type"))) {
            return Reply.ok("https://www.auction.example/mo/esign.html?contract_number=" + req.get("contract_number"));
        }
        String code = req.get("code");
        if (code.isEmpty() || !code.equals(store.smsCodes.get(str(m, "mobile")))) return Reply.fail(400, "验证码错误");
        synchronized (store) {
            c.addProperty("contract_status", "2");
            c.addProperty("operate_type", 0);
        }
        return Reply.fail(200, "签署成功");
    }

    /**
     * The e-sign web page of a contract (sign_type 1): its PDF and a sign button that marks the
     * contract signed (?sign=1).
     */
    static Reply esignPage(Req req, Store store) {
        JsonObject c = contractByNumber(store, req.get("contract_number"));
        if (c == null) return Reply.raw("<html><body>合同不存在</body></html>", "text/html; charset=utf-8");
        if ("1".equals(req.get("sign"))) {
            synchronized (store) {
                c.addProperty("contract_status", "2");
                c.addProperty("operate_type", 0);
            }
            return Reply.raw("<html><body>签署成功</body></html>", "text/html; charset=utf-8");
        }
        return Reply.raw("<html><body><embed src=\"" + str(c, "pdf_url") + "\" type=\"application/pdf\">"
                + "<a href=\"?contract_number=" + str(c, "contract_number") + "&sign=1\">签署</a></body></html>",
                "text/html; charset=utf-8");
    }

    static Reply confirmPolicyNotice(Req req, Store store) {
        JsonObject c = store.find("mo_contracts", "contract_id", req.get("contract_id"));
        if (c == null || !req.get("uid").equals(str(c, "uid"))) return Reply.fail(400, "通知函不存在");
        synchronized (store) {
            c.addProperty("status", "2");
            c.addProperty("contract_status", "2");
        }
        return Reply.fail(200, "您已确认");
    }

    static Reply contractPdf(Store store, String number) {
        JsonObject c = contractByNumber(store, number);
        return c == null ? Reply.fail(400, "合同不存在") : Reply.ok(str(c, "pdf_url"));
    }

    static Reply statementByMsgId(Req req, Store store) {
        JsonObject st = store.find("mo_statements", "msg_id", req.get("msg_id"));
        if (st == null || !req.get("uid").equals(str(st, "uid"))) return Reply.fail(400, "对账单不存在");
        return Reply.ok(st);
    }

    static Reply statementPics(Req req, Store store) {
        JsonObject st = store.find("mo_statements", "contract_number", req.get("st_no"));
        if (st == null) return Reply.fail(400, "对账单不存在");
        return Reply.ok(st.get("pics"));
    }

    /** A plain white A4-shaped page as a JPEG. */
    static byte[] pagePicture() {
        BufferedImage image = new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- new-car orders ----

    /** The payment (contract signing) password: the member's contract_pwd when one is stored. */
    static boolean passwordOk(JsonObject member, String pwd) {
        String stored = str(member, "contract_pwd");
        return member != null && !pwd.isEmpty() && (stored.isEmpty() || stored.equals(pwd));
    }

    /** Used cars recommended after an order, as car-list rows (guide price in yuan). */
    static Reply recommendCars(Req req, Store store) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.list("cars")) {
            JsonObject car = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("car_id", str(car, "id"));
            row.addProperty("type_name", str(car, "type_name"));
            row.addProperty("location", str(car, "location"));
            row.addProperty("sales_guidance_price", CarSourceHandlers.yuan(str(car, "price")));
            row.addProperty("is_same_city", str(car, "location").equals(req.get("region")) ? "1" : "0");
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** New cars recommended after a new-car order, each priced (price, yuan) at its set_price. */
    static Reply recommendNewCars(Req req, Store store) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.list("new_cars")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("price", str(row, "set_price"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** order_cars = JSON [{car_id, price}]: a new order waiting for confirmation (status 1). */
    static Reply addOrder(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("uid"));
        if (m == null) return Reply.fail(401, "登录已失效");
        if (!passwordOk(m, req.get("sign_password"))) return Reply.fail(400, "支付密码错误");
        JsonArray cars;
        try {
            cars = JsonParser.parseString(req.get("order_cars")).getAsJsonArray();
        } catch (Exception e) {
            return Reply.fail(400, "参数错误");
        }
        if (cars.size() == 0) return Reply.fail(400, "请选择车辆");
        String id = store.newId();
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("uid", req.get("uid"));
        order.addProperty("order_no", "NC" + id);
        order.addProperty("status", "1");
        order.addProperty("order_status", "待确认");
        order.addProperty("end_time", "86400");
        double total = 0;
        JsonArray details = new JsonArray();
        for (JsonElement e : cars) {
            JsonObject c = e.getAsJsonObject();
            JsonObject car = new JsonObject();
            car.addProperty("car_id", str(c, "car_id"));
            car.addProperty("order_id", id);
            car.addProperty("order_cars_id", store.newId());
            car.addProperty("deal_price", str(c, "price"));
            car.addProperty("distribution", 1);
            details.add(car);
            try {
                total += Double.parseDouble(str(c, "price"));
            } catch (NumberFormatException ignored) {
            }
        }
        order.addProperty("order_total_price", String.format("%.2f", total));
        order.addProperty("payment_amount_confirmed", String.format("%.2f", total));
        order.addProperty("amount_paid", "0.00");
        order.add("car_details", details);
        store.add("mo_new_car_orders", order);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", id);
        return Reply.ok(data, "下单成功");
    }

    /** order_status "0" = all. end_time goes out as seconds left. */
    static Reply newCarOrders(Req req, Store store) {
        String status = req.get("order_status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.findAll("mo_new_car_orders", "uid", req.get("uid"))) {
            if (status.isEmpty() || "0".equals(status) || status.equals(str(o, "status"))) {
                JsonObject row = o.deepCopy();
                row.add("car_arr", o.has("car_details") ? o.get("car_details") : new JsonArray());
                row.addProperty("num_amount_paid", str(o, "amount_paid"));
                rows.add(row);
            }
        }
        if (rows.isEmpty()) return Reply.fail(125, "暂无数据");
        JsonArray page = Store.page(rows, req.getInt("page", 1), PAGE_SIZE);
        if (page.size() == 0) return Reply.fail(144, "没有更多了");
        JsonObject data = new JsonObject();
        data.add("order_data", page);
        return Reply.ok(data);
    }

    static Reply newCarOrderDetails(Req req, Store store) {
        JsonObject o = store.find("mo_new_car_orders", "order_id", req.get("order_id"));
        if (o == null || !req.get("uid").equals(str(o, "uid"))) return Reply.fail(400, "订单不存在");
        JsonObject details = o.deepCopy();
        details.remove("car_details");
        JsonArray cars = o.has("car_details") ? o.getAsJsonArray("car_details") : new JsonArray();
        details.addProperty("count_car_num", String.valueOf(cars.size()));
        if (!details.has("contract_type")) details.addProperty("contract_type", "0");
        JsonObject data = new JsonObject();
        data.add("orderDetails", details);
        data.add("car_details", cars);
        return Reply.ok(data);
    }

    /** confirm_status 1 = confirm and pay (sign password checked), 2 = reject. */
    static Reply confirmOrder(Req req, Store store) {
        JsonObject o = store.find("mo_new_car_orders", "order_id", req.get("order_id"));
        if (o == null || !req.get("uid").equals(str(o, "uid"))) return Reply.fail(400, "订单不存在");
        if (!"1".equals(str(o, "status"))) return Reply.fail(400, "订单状态已改变");
        if ("1".equals(req.get("confirm_status"))) {
            if (!passwordOk(store.find("members", "uid", req.get("uid")), req.get("sign_password"))) {
                return Reply.fail(400, "支付密码错误");
            }
            synchronized (store) {
                o.addProperty("status", "2");
                o.addProperty("order_status", "待付款");
            }
            return Reply.fail(200, "确认成功");
        }
        synchronized (store) {
            o.addProperty("status", "5");
            o.addProperty("order_status", "已拒绝");
        }
        return Reply.fail(200, "已拒绝");
    }

    /** type 1 to one car (order_cars_id), 2 to the whole order; also the refund application of new cars. */
    static Reply distribute(Req req, Store store) {
        JsonObject o = store.find("mo_new_car_orders", "order_id", req.get("order_id"));
        if (o == null || !req.get("uid").equals(str(o, "uid"))) return Reply.fail(400, "订单不存在");
        double amount;
        try {
            amount = Double.parseDouble(req.get("amount"));
        } catch (NumberFormatException e) {
            return Reply.fail(400, "金额格式错误");
        }
        JsonObject record = new JsonObject();
        String id = store.newId();
        record.addProperty("transfer_id", id);
        record.addProperty("uid", req.get("uid"));
        record.addProperty("order_id", req.get("order_id"));
        record.addProperty("order_cars_id", req.get("order_cars_id"));
        record.addProperty("type", req.get("type"));
        record.addProperty("amount", String.format("%.2f", amount));
        store.add("mo_distributions", record);
        JsonObject data = new JsonObject();
        data.addProperty("transfer_id", id);
        return Reply.ok(data, "提交成功");
    }

    // ---- refunds ----

    static Reply refundCar(Store store, String carId) {
        JsonObject c = store.find("mo_refund_cars", "car_id", carId);
        return c == null ? Reply.fail(400, "获取不到车辆") : Reply.ok(c);
    }

    static Reply refundOrderCars(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("uid"));
        if (m == null) return Reply.fail(401, "登录已失效");
        if (!passwordOk(m, req.get("sign_password"))) return Reply.fail(400, "支付密码错误");
        JsonObject car = store.find("mo_refund_cars", "car_id", req.get("car_id"));
        if (car == null) return Reply.fail(400, "获取不到车辆");
        String id = store.newId();
        JsonObject refund = new JsonObject();
        refund.addProperty("transfer_id", id);
        refund.addProperty("uid", req.get("uid"));
        refund.addProperty("car_id", req.get("car_id"));
        refund.addProperty("order_cars_id", req.get("order_cars_id"));
        refund.addProperty("type_name", str(car, "type_name"));
        refund.addProperty("amount", req.get("amount"));
        refund.addProperty("remark", req.get("remark"));
        refund.addProperty("status_name", "审核中");
        refund.addProperty("add_time", now());
        store.add("mo_refunds", refund);
        JsonObject data = new JsonObject();
        data.addProperty("transfer_id", id);
        return Reply.ok(data, "提交成功");
    }

    // ---- auction orders, payment records ----

    /** status 1 = all; keywords match the car name, VIN or order number. */
    static Reply auctionOrders(Req req, Store store) {
        String status = req.get("status");
        String keywords = req.get("keywords");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.findAll("mo_auction_orders", "uid", req.get("uid"))) {
            if (!status.isEmpty() && !"1".equals(status) && !status.equals(str(o, "status"))) continue;
            if (!keywords.isEmpty() && !o.toString().contains(keywords)) continue;
            rows.add(o);
        }
        return paged(rows, req);
    }

    /** car_order_ids: the chosen cars of orders waiting for payment; their orders move on to 3. */
    static Reply payOrder(Req req, Store store) {
        List<String> ids = Arrays.asList(req.get("car_order_ids").split(","));
        int paid = 0;
        synchronized (store) {
            for (JsonObject o : store.findAll("mo_auction_orders", "uid", req.get("uid"))) {
                if (!"2".equals(str(o, "status"))) continue;
                for (JsonElement e : o.getAsJsonArray("car_info")) {
                    if (ids.contains(str(e.getAsJsonObject(), "car_order_id"))) {
                        o.addProperty("status", "3");
                        paid++;
                    }
                }
            }
        }
        return paid == 0 ? Reply.fail(400, "没有待付款的车辆") : Reply.fail(200, "付款成功");
    }

    /** type 1 = all, else the record's type; order_type 1 used car, 2 auction. */
    static Reply carFares(Req req, Store store) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : store.findAll("mo_car_fares", "uid", req.get("uid"))) {
            if (!req.get("order_type").equals(str(f, "order_type"))) continue;
            if ("1".equals(req.get("type")) || req.get("type").equals(str(f, "type"))) rows.add(f);
        }
        return paged(rows, req);
    }

    /** One payment record of the member as car_data (the application) + car_order (its order) + type. */
    static Reply carFareDetails(Req req, Store store) {
        JsonObject f = store.find("mo_car_fares", "transfer_id", req.get("transfer_id"));
        if (f == null || !req.get("uid").equals(str(f, "uid"))) return Reply.fail(400, "申请不存在");
        JsonObject car = new JsonObject();
        car.addProperty("title", "车款申请");
        car.addProperty("amount", str(f, "amount"));
        car.addProperty("amount_desc", str(f, "amount_desc"));
        car.addProperty("status", str(f, "status_name"));
        car.addProperty("content", str(f, "content"));
        JsonObject m = store.find("members", "uid", str(f, "uid"));
        car.addProperty("member_info", m == null ? "" : str(m, "realname"));
        JsonObject order = new JsonObject();
        for (String key : Arrays.asList("order_no", "order_type", "type", "type_name", "vin", "deal_price", "amount_paid", "add_time")) {
            order.addProperty(key, str(f, key));
        }
        JsonObject data = new JsonObject();
        data.add("car_data", car);
        data.add("car_order", order);
        data.addProperty("type", Integer.parseInt(str(f, "type")));
        return Reply.ok(data);
    }

    // ---- pre-sale orders ----

    static Reply preSaleOrders(Req req, Store store) {
        String status = req.get("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store.findAll("mo_pre_sale_orders", "uid", req.get("uid"))) {
            if ("0".equals(status) || status.equals(str(o, "status"))) rows.add(o);
        }
        return paged(rows, req);
    }

    // ---- transfer documents ----

    static JsonObject voucher(Req req, Store store) {
        JsonObject v = store.find("mo_transfer_vouchers", "order_cars_id", req.get("order_cars_id"));
        return v != null && req.get("uid").equals(str(v, "uid")) ? v : null;
    }

    static Reply transferVoucher(Req req, Store store) {
        JsonObject v = voucher(req, store);
        if (v == null) return Reply.fail(400, "没有过户资料");
        JsonObject info = v.deepCopy();
        info.remove("pic");
        JsonObject data = new JsonObject();
        data.add("info", info);
        data.add("pic", v.get("pic"));
        JsonArray business = new JsonArray();
        business.add(type("business_type", "1", "本地过户"));
        business.add(type("business_type", "2", "外迁过户"));
        JsonArray transfer = new JsonArray();
        transfer.add(type("transfer_type", "1", "个人过户"));
        transfer.add(type("transfer_type", "2", "公司过户"));
        data.add("business_type_arr", business);
        data.add("transfer_type_arr", transfer);
        return Reply.ok(data);
    }

    static JsonObject type(String key, String code, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(key, code);
        o.addProperty(key + "_name", name);
        return o;
    }

    /** Short-lived credentials of the object storage, which is this stand-in's /oss/mo-bucket. */
    static Reply stsToken(StandInServer s) {
        JsonObject sts = new JsonObject();
        sts.addProperty("AccessKeyId", "STS.mo");
        sts.addProperty("AccessKeySecret", "mo-secret");
        sts.addProperty("SecurityToken", "mo-token");
        sts.addProperty("Expiration", "2099-01-01T00:00:00Z");
        sts.addProperty("endpoint", s.url() + "/oss");
        sts.addProperty("bucket", "mo-bucket");
        return Reply.ok(sts);
    }

    static JsonObject slot(JsonObject v, String field) {
        for (JsonElement e : v.getAsJsonArray("pic")) {
            if (field.equals(str(e.getAsJsonObject(), "pic_field"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** pic_key = the slot group's pic_field, pic_name = the stored object key; data = the group's picture count. */
    static Reply uploadTransferPic(Req req, Store store) {
        JsonObject v = store.find("mo_transfer_vouchers", "id", req.get("id"));
        if (v == null || !req.get("uid").equals(str(v, "uid"))) return Reply.fail(400, "没有过户资料");
        JsonObject slot = slot(v, req.get("pic_key"));
        if (slot == null) return Reply.fail(400, "图片类型错误");
        JsonObject pic = new JsonObject();
        pic.addProperty("pic", "https://www.carmedia.example/" + req.get("pic_name"));
        pic.addProperty("pic_value", req.get("pic_name"));
        pic.addProperty("lock", "1");
        synchronized (store) {
            slot.getAsJsonArray("pic_url").add(pic);
            slot.addProperty("underlay", slot.getAsJsonArray("pic_url").size());
        }
        return Reply.ok(String.valueOf(slot.getAsJsonArray("pic_url").size()), "上传成功");
    }

    static Reply deleteTransferPic(Req req, Store store) {
        JsonObject v = store.find("mo_transfer_vouchers", "id", req.get("id"));
        if (v == null || !req.get("uid").equals(str(v, "uid"))) return Reply.fail(400, "没有过户资料");
        JsonObject slot = slot(v, req.get("pic_key"));
        if (slot == null) return Reply.fail(400, "图片类型错误");
        synchronized (store) {
            JsonArray pics = slot.getAsJsonArray("pic_url");
            for (int i = pics.size() - 1; i >= 0; i--) {
                if (req.get("pic_name").equals(str(pics.get(i).getAsJsonObject(), "pic_value"))) pics.remove(i);
            }
            slot.addProperty("underlay", pics.size());
        }
        return Reply.ok(String.valueOf(slot.getAsJsonArray("pic_url").size()), "已删除");
    }

    static Reply submitTransfer(Req req, Store store) {
        JsonObject v = store.find("mo_transfer_vouchers", "id", req.get("id"));
        if (v == null || !req.get("uid").equals(str(v, "uid"))) return Reply.fail(400, "没有过户资料");
        for (String key : Arrays.asList("business_type", "transfer_type", "province", "city")) {
            if (req.get(key).isEmpty()) return Reply.fail(400, "资料不完整");
        }
        synchronized (store) {
            v.addProperty("business_type", req.get("business_type"));
            v.addProperty("transfer_type", req.get("transfer_type"));
            v.addProperty("province_id", req.get("province"));
            v.addProperty("city_id", req.get("city"));
            v.addProperty("status", "1");
        }
        return Reply.fail(200, "提交成功");
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
