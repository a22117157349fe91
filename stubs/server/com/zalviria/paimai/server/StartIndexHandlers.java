// Server stand-in (test scope): endpoints of the start/login/home area (account switch, profile,
// forgotten password, car search, loan clues, peer orders, city choice, home search, the report
// PDF), answering from the store in the shapes the app's screens read.
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartIndexHandlers {
    private static final int PAGE_SIZE = 10;

    private StartIndexHandlers() {
    }

    static void register(StandInServer s) {
        s.on("MemberAPI/forget_password", StartIndexHandlers::forgetPassword);
        s.on("MemberAPI/perfect_info", StartIndexHandlers::perfectInfo);
        s.on("MemberAPI/message_read", StartIndexHandlers::messageRead);
        s.on("PersonalAPI/get_change_role_list", StartIndexHandlers::roleList);
        s.on("PersonalAPI/change_organ_link", StartIndexHandlers::changeOrgan);
        s.on("PersonalAPI/join_organ", StartIndexHandlers::joinOrgan);
        s.on("ContractAPI/check_contarct_pwd", StartIndexHandlers::checkContractPassword);
        s.on("ActivityControlAPI/getViewCarList", (req, store) -> memberCars(req, store, "views"));
        s.on("ActivityControlAPI/getFollowCarList", (req, store) -> memberCars(req, store, "follows"));
        s.on("PonyFinance/clue_list", StartIndexHandlers::clueList);
        s.on("PonyFinance/clue_details", StartIndexHandlers::clueDetails);
        s.on("PonyFinance/add_clue", StartIndexHandlers::addClue);
        s.on("HighQualityAPI/store_order_list", StartIndexHandlers::storeOrderList);
        s.on("HighQualityAPI/store_order_details", StartIndexHandlers::storeOrderDetails);
        s.on("HighQualityAPI/add_store_order", StartIndexHandlers::addStoreOrder);
        s.on("PersonalAPI/carSoldPage", StartIndexHandlers::storeCar);
        s.on("HighQualityAPI/screen_cars_local_nums", StartIndexHandlers::carCities);
        s.on("HighQualityAPI/store_select_citys", StartIndexHandlers::carCities);
        s.on("HighQualityAPI/search_cars_data", StartIndexHandlers::searchCars);
        s.on("HighQualityAPI/hot_cars_data", StartIndexHandlers::hotCars);
        s.on("HighQualityAPI/index_list", StartIndexHandlers::indexList);
        s.on("MemberAPI/get_announce_message", StartIndexHandlers::announcement);
        s.on("ActivityControlAPI/shopping_cart_index", StartIndexHandlers::cartList);
        s.on("ActivityControlAPI/del_shopping_cart", StartIndexHandlers::cartDelete);
        s.on("ActivityControlAPI/activity_car_order_rule", StartIndexHandlers::cartOrderRule);
        s.on("ActivityControlAPI/get_cart_sell_type_new", StartIndexHandlers::cartSellTypes);
        s.on("ActivityControlAPI/update_shopping_cart_sell", StartIndexHandlers::cartUpdateSell);
        s.on("NewCarAPI/shopping_cart_list", StartIndexHandlers::newCarCart);
        s.on("NewCarAPI/del_invalid_vehicle", StartIndexHandlers::cartDeleteInvalid);
        s.on("NewCarAPI/new_car_config_details", StartIndexHandlers::newCarConfig);
        // Every request to this whole path, which sits outside /foreign1/, gets the same fixed
        // one-page PDF.
        s.on("/Public/report/detection.pdf", (req, store) -> Reply.raw(PDF, "application/pdf"));
    }

    /** A one-page PDF (the inspection report the report screen downloads). */
    static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 144]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n";

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A page of a list in the app's paging convention: 125 nothing at all, 144 no more. */
    private static Reply paged(List<JsonObject> all, int page, String key) {
        // An empty list answers 125 for any page number, so 144 only appears when rows exist but
        // the requested page lies past them.
        if (all.isEmpty()) return Reply.fail(125, "暂无数据");
        JsonArray rows = Store.page(all, page, PAGE_SIZE);
        if (rows.size() == 0) return Reply.fail(144, "没有更多了");
        if (key == null) return Reply.ok(rows);
        JsonObject data = new JsonObject();
        data.add(key, rows);
        return Reply.ok(data);
    }

    /** forget_password {mobile, code, password (AES)}, carrying get_IC_tel's token. */
    static Reply forgetPassword(Req req, Store store) {
        String mobile = req.get("mobile");
        JsonObject m = store.find("members", "mobile", mobile);
        if (m == null) return Reply.fail(400, "该手机号未注册");
        String token = req.header(MemberHandlers.SMS_TOKEN_HEADER);
        JsonObject issued = store.find("sms_tokens", "token", token == null ? "" : token);
        String code = req.get("code");
        // The code must equal the one stored for this mobile, and the header token must have been
        // issued for that same mobile. The code is removed only after a successful reset.
        if (issued == null || code.isEmpty() || !code.equals(store.smsCodes.get(mobile))
                || !mobile.equals(str(issued, "mobile"))) {
            return Reply.fail(400, "验证码错误");
        }
        String password = Crypto.decrypt(req.get("password"));
        // A null decrypt result, or a password under 8 characters, is refused before the member is
        // changed.
        if (password == null || password.length() < 8) return Reply.fail(400, "密码至少8位");
        m.addProperty("password", password);
        store.smsCodes.remove(mobile);
        return Reply.ok("", "密码已重置");
    }

    /** perfect_info {province, city, account_id, sale_cars_type, organ_status}: kept on the member. */
    static Reply perfectInfo(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("account_id"));
        if (m == null) return Reply.fail(400, "账号不存在");
        if (req.getInt("organ_status", 0) == 0 || req.getInt("sale_cars_type", 0) == 0) {
            return Reply.fail(400, "请完善信息");
        }
        for (String key : new String[] {"province", "city", "sale_cars_type", "organ_status"}) {
            m.addProperty(key, req.get(key));
        }
        return Reply.ok("", "提交成功");
    }

    /** message_read?uid=&message_id=: the member's message, or an announcement for the member, is marked read. */
    static Reply messageRead(Req req, Store store) {
        // Announcements are checked first. Any uid gets a read mark without a member lookup, and
        // each repeated call adds another mark.
        if (store.find("announcements", "id", req.get("message_id")) != null) {
            JsonObject mark = new JsonObject();
            mark.addProperty("uid", req.get("uid"));
            mark.addProperty("message_id", req.get("message_id"));
            store.add("announcement_reads", mark);
            return Reply.ok("", "已读");
        }
        JsonObject msg = store.find("messages", "id", req.get("message_id"));
        if (msg == null || !req.get("uid").equals(str(msg, "uid"))) return Reply.fail(400, "消息不存在");
        msg.addProperty("is_read", "1");
        return Reply.ok("", "已读");
    }

    /** get_change_role_list?uid=: the member and its organs, the personal account first. */
    static Reply roleList(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("uid"));
        if (m == null) return Reply.fail(400, "用户不存在");
        JsonObject member = new JsonObject();
        for (String key : new String[] {"realname", "mobile", "head_img", "organ_id"}) member.addProperty(key, str(m, key));
        JsonArray organs = new JsonArray();
        JsonObject personal = new JsonObject();
        personal.addProperty("organ_id", "0");
        personal.addProperty("name", str(m, "realname"));
        personal.addProperty("role", "0");
        organs.add(personal);
        if (m.has("organ_list")) {
            for (JsonElement e : m.getAsJsonArray("organ_list")) {
                JsonObject o = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("organ_id", str(o, "organ_id"));
                row.addProperty("name", str(o, "organ_name"));
                row.addProperty("role", str(o, "role"));
                organs.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("member_msg", member);
        data.add("organ_list", organs);
        return Reply.ok(data);
    }

    private static JsonObject organOf(JsonObject m, String organId) {
        if (m.has("organ_list")) {
            for (JsonElement e : m.getAsJsonArray("organ_list")) {
                if (organId.equals(str(e.getAsJsonObject(), "organ_id"))) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * change_organ_link {uid, organ_id, strong_change}: the member acts for that organ ("0" =
     * personal). An organ another member is logged in for answers 666 unless strong_change=1.
     */
    static Reply changeOrgan(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("uid"));
        if (m == null) return Reply.fail(400, "用户不存在");
        String organId = req.get("organ_id");
        if (!"0".equals(organId) && organOf(m, organId) == null) return Reply.fail(400, "您不是该企业成员");
        if (!"0".equals(organId)) {
            for (JsonObject other : store.findAll("members", "organ_id", organId)) {
                // With strong_change=1 the switch goes through, and the other members keep their
                // organ_id. Only this member's record changes.
                if (!other.get("uid").equals(m.get("uid")) && !"1".equals(req.get("strong_change"))) {
                    return Reply.fail(666, "当前企业已有成员登陆");
                }
            }
        }
        m.addProperty("organ_id", organId);
        return Reply.ok("", "切换成功");
    }

    /** join_organ {uid, organ_name, contract_sign_pwd}: the joining contract of the named organ. */
    static Reply joinOrgan(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("uid"));
        if (m == null) return Reply.fail(400, "用户不存在");
        JsonObject organ = store.find("organs", "organ_name", req.get("organ_name"));
        if (organ == null) return Reply.fail(400, "未找到该企业");
        JsonObject data = new JsonObject();
        data.addProperty("sign_type", "2");
        // The contract number joins organ_id and uid, for example organ 12 and uid 7 give HT127.
        // The sign type and PDF link are fixed, and contract_sign_pwd is not read.
        data.addProperty("contract_number", "HT" + str(organ, "organ_id") + str(m, "uid"));
        data.addProperty("pdf_Url", "https://www.carmedia.example/Public/report/detection.pdf");
        return Reply.ok(data);
    }

    /** check_contarct_pwd {uid, pwd}: the member's contract signing password. */
    static Reply checkContractPassword(Req req, Store store) {
        JsonObject m = store.find("members", "uid", req.get("uid"));
        if (m == null) return Reply.fail(400, "用户不存在");
        if (!req.get("pwd").equals(str(m, "contract_pwd"))) return Reply.fail(400, "签署密码错误");
        return Reply.ok("", "验证通过");
    }

    /** The car of the store's "cars" list as a car-list row, its prices in yuan. */
    private static JsonObject carRow(JsonObject car) {
        JsonObject row = new JsonObject();
        row.addProperty("car_id", str(car, "id"));
        row.addProperty("id", str(car, "id"));
        for (String key : new String[] {"type_name", "plate_number", "location", "license_reg_date", "kilometre",
                "environmental_standards", "pic_surface_1", "yck_id", "engine_type", "usage"}) {
            row.addProperty(key, str(car, key));
        }
        row.addProperty("price", CarSourceHandlers.yuan(str(car, "price")));
        row.addProperty("sales_guidance_price", CarSourceHandlers.yuan(str(car, "price")));
        return row;
    }

    /** getViewCarList / getFollowCarList {uid, page, keywords}: the member's viewed or followed cars. */
    static Reply memberCars(Req req, Store store, String list) {
        String keywords = req.get("keywords");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject mark : store.findAll(list, "uid", req.get("uid"))) {
            JsonObject car = store.find("cars", "id", str(mark, "car_id"));
            if (car != null && (keywords.isEmpty() || str(car, "type_name").contains(keywords)
                    || str(car, "plate_number").contains(keywords))) {
                rows.add(carRow(car));
            }
        }
        return paged(rows, req.getInt("page", 1), "car_list");
    }

    /** clue_list?uid=&status=&page=[&keywords=]: the member's loan clues; status 0 or none = all. */
    static Reply clueList(Req req, Store store) {
        String status = req.get("status");
        String keywords = req.get("keywords");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject clue : store.findAll("staging_clues", "uid", req.get("uid"))) {
            // An empty status or "0" matches every clue, and the keywords match the customer's
            // name or phone.
            boolean statusOk = status.isEmpty() || "0".equals(status) || status.equals(str(clue, "status"));
            boolean keywordOk = keywords.isEmpty() || str(clue, "customer_name").contains(keywords)
                    || str(clue, "customer_tel").contains(keywords);
            if (statusOk && keywordOk) rows.add(clue);
        }
        return paged(rows, req.getInt("page", 1), null);
    }

    static Reply clueDetails(Req req, Store store) {
        JsonObject clue = store.find("staging_clues", "clue_id", req.get("clue_id"));
        if (clue == null || !req.get("uid").equals(str(clue, "uid"))) return Reply.fail(400, "线索不存在");
        return Reply.ok(clue);
    }

    /** add_clue {uid, customer_name, customer_tel, customer_cardid}: a new clue awaiting review. */
    static Reply addClue(Req req, Store store) {
        if (req.get("customer_name").isEmpty()) return Reply.fail(400, "请输入客户姓名");
        if (!req.get("customer_tel").matches("1\\d{10}")) return Reply.fail(400, "请输入正确的手机号");
        JsonObject clue = new JsonObject();
        clue.addProperty("clue_id", store.newId());
        clue.addProperty("uid", req.get("uid"));
        for (String key : new String[] {"customer_name", "customer_tel", "customer_cardid"}) clue.addProperty(key, req.get(key));
        clue.addProperty("status", "1");
        clue.addProperty("audit_status", "1");
        clue.addProperty("status_desc", "待审核");
        clue.addProperty("fact_make_money", "0");
        clue.addProperty("add_time", now());
        clue.add("imageFile", new JsonArray());
        store.add("staging_clues", clue);
        return Reply.ok("", "提交成功");
    }

    /** An order with its store car's fields, as the peer-order screens read it. */
    private static JsonObject orderRow(JsonObject order, Store store) {
        JsonObject row = order.deepCopy();
        JsonObject car = store.find("store_cars", "id", str(order, "store_cars_id"));
        if (car != null) {
            for (String key : new String[] {"type_name", "location", "plate_number", "car_pic_url", "license_reg_date",
                    "kilometre", "environmental_standards", "car_price"}) {
                row.addProperty(key, str(car, key));
            }
        }
        return row;
    }

    /** store_order_list?uid=&from=&page=[&keywords=]: orders sold (from=1) or bought (from=2). */
    static Reply storeOrderList(Req req, Store store) {
        // Any value of from other than "2", including none, lists the orders the member sold.
        String who = "2".equals(req.get("from")) ? "buyer_id" : "seller_id";
        String keywords = req.get("keywords");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.findAll("store_orders", who, req.get("uid"))) {
            JsonObject row = orderRow(order, store);
            if (keywords.isEmpty() || str(row, "type_name").contains(keywords) || str(row, "plate_number").contains(keywords)
                    || str(row, "order_sn").contains(keywords)) {
                rows.add(row);
            }
        }
        return paged(rows, req.getInt("page", 1), "order_data");
    }

    static Reply storeOrderDetails(Req req, Store store) {
        JsonObject order = store.find("store_orders", "store_order_id", req.get("store_order_id"));
        String uid = req.get("uid");
        if (order == null || !(uid.equals(str(order, "buyer_id")) || uid.equals(str(order, "seller_id")))) {
            return Reply.fail(400, "订单不存在");
        }
        return Reply.ok(orderRow(order, store));
    }

    /** carSoldPage {uid, id}: one store car. */
    static Reply storeCar(Req req, Store store) {
        JsonObject car = store.find("store_cars", "id", req.get("id"));
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject data = new JsonObject();
        data.add("store_cars", car);
        return Reply.ok(data);
    }

    /** add_store_order {uid, store_cars_id, store_management_id, form, remark}: buys a store car. */
    static Reply addStoreOrder(Req req, Store store) {
        JsonObject buyer = store.find("members", "uid", req.get("uid"));
        JsonObject car = store.find("store_cars", "id", req.get("store_cars_id"));
        if (buyer == null || car == null) return Reply.fail(400, "车辆不存在");
        // Only inventory_status "1" can be bought. The order sets it to "3", so a second order for
        // the same car is refused.
        if (!"1".equals(str(car, "inventory_status"))) return Reply.fail(400, "该车辆已下架或已售出");
        if (str(buyer, "uid").equals(str(car, "seller_id"))) return Reply.fail(400, "不能购买自己的车辆");
        JsonObject seller = store.find("members", "uid", str(car, "seller_id"));
        JsonObject order = new JsonObject();
        String id = store.newId();
        order.addProperty("store_order_id", id);
        order.addProperty("order_sn", "SO" + id);
        order.addProperty("store_cars_id", str(car, "id"));
        order.addProperty("store_management_id", req.get("store_management_id"));
        order.addProperty("seller_id", str(car, "seller_id"));
        order.addProperty("buyer_id", str(buyer, "uid"));
        order.addProperty("buyer_name", str(buyer, "realname"));
        order.addProperty("buyer_tel", str(buyer, "mobile"));
        order.addProperty("contact_name", seller == null ? "" : str(seller, "realname"));
        order.addProperty("contact_way", seller == null ? "" : str(seller, "mobile"));
        order.addProperty("remark", req.get("remark"));
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        order.addProperty("sale_time", "");
        store.add("store_orders", order);
        car.addProperty("inventory_status", "3");
        return Reply.ok("", "下单成功");
    }

    /**
     * screen_cars_local_nums / store_select_citys: the provinces of "car_provinces" grouped by
     * index letter, each city with the number of cars ("cars" by city_id) there.
     */
    static Reply carCities(Req req, Store store) {
        Map<String, JsonArray> byMark = new LinkedHashMap<>();
        for (JsonObject p : Store.records(store.list("car_provinces"))) {
            JsonObject province = p.deepCopy();
            int total = 0;
            for (JsonElement e : province.getAsJsonArray("city")) {
                JsonObject city = e.getAsJsonObject();
                // A city's nums is its count of cars. The province's nums is their sum, so cities
                // with 2 and 3 cars give "5".
                int n = store.findAll("cars", "city_id", str(city, "id")).size();
                city.addProperty("nums", String.valueOf(n));
                total += n;
            }
            province.addProperty("nums", String.valueOf(total));
            byMark.computeIfAbsent(str(province, "mark"), k -> new JsonArray()).add(province);
        }
        JsonArray all = new JsonArray();
        byMark.values().forEach(all::add);
        JsonObject data = new JsonObject();
        data.add("all_city", all);
        return Reply.ok(data);
    }

    /** search_cars_data?uid=&page=&condition=: cars whose name or plate holds the condition. */
    static Reply searchCars(Req req, Store store) {
        String condition = req.get("condition").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject car : Store.records(store.list("cars"))) {
            if (condition.isEmpty() || str(car, "type_name").contains(condition) || str(car, "plate_number").contains(condition)) {
                rows.add(carRow(car));
            }
        }
        return paged(rows, req.getInt("page", 1), "car_list");
    }

    /** hot_cars_data {uid}: the first six cars as search suggestions. */
    static Reply hotCars(Req req, Store store) {
        List<JsonObject> cars = Store.records(store.list("cars"));
        JsonArray rows = new JsonArray();
        // The first six cars in store order are returned, or all of them if there are fewer.
        for (JsonObject car : cars.subList(0, Math.min(6, cars.size()))) rows.add(carRow(car));
        JsonObject data = new JsonObject();
        data.add("car_list", rows);
        return Reply.ok(data);
    }

    /** A configured new car of "new_cars" as the home page's new-car row and its detail read it (prices in yuan). */
    private static JsonObject newCarRow(JsonObject car, Store store) {
        JsonObject type = store.find("pre_sale_types", "id", str(car, "config_id"));
        JsonObject row = new JsonObject();
        row.addProperty("n_c_id", str(car, "config_id"));
        for (String key : new String[] {"type_name", "pic", "car_color", "environmental_standards"}) row.addProperty(key, str(car, key));
        row.addProperty("guide_price", type == null ? str(car, "set_price") : str(type, "amount"));
        row.addProperty("price", str(car, "set_price"));
        return row;
    }

    /** new_car_config_details?uid=&n_c_id=: the configured new car. */
    static Reply newCarConfig(Req req, Store store) {
        JsonObject car = store.find("new_cars", "config_id", req.get("n_c_id"));
        return car == null ? Reply.fail(400, "车辆不存在") : Reply.ok(newCarRow(car, store));
    }

    /**
     * index_list {uid, city_name | city_id | province_id}: banners, the latest announcement, the
     * auction carousel and section, and the used cars, new cars and pre-sale types of the place
     * (all places for "全国"/"all"), with the city's id as linkage_id.
     */
    static Reply indexList(Req req, Store store) {
        String cityName = req.get("city_name");
        String cityId = req.get("city_id");
        // All places are used only when city_name is empty or 全国 and city_id is empty or all. If
        // several cities match, the last one scanned wins.
        boolean all = ("全国".equals(cityName) || cityName.isEmpty()) && (cityId.isEmpty() || "all".equals(cityId));
        JsonObject city = null;
        for (JsonObject p : Store.records(store.list("car_provinces"))) {
            for (JsonElement e : p.getAsJsonArray("city")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "id").equals(cityId) || str(c, "name").equals(cityName)) city = c;
            }
        }
        JsonArray cars = new JsonArray();
        for (JsonObject car : Store.records(store.list("cars"))) {
            if (all || str(car, "location").equals(cityName) || str(car, "city_id").equals(cityId)) cars.add(carRow(car));
        }
        JsonArray newCars = new JsonArray();
        for (JsonObject car : Store.records(store.list("new_cars"))) {
            if (all || city != null && str(car, "location").equals(str(city, "name"))) newCars.add(newCarRow(car, store));
        }
        JsonArray preSale = new JsonArray();
        for (JsonObject t : Store.records(store.list("pre_sale_types"))) {
            if (!all && (city == null || !CarSourceHandlers.hasCity(t, "id", str(city, "id")))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", str(t, "info_id"));
            for (String key : new String[] {"type_name", "amount", "image_url"}) row.addProperty(key, str(t, key));
            preSale.add(row);
        }
        JsonArray carousel = new JsonArray();
        JsonArray auctionCars = new JsonArray();
        for (JsonObject a : Store.records(store.list("auctions"))) {
            JsonObject item = new JsonObject();
            item.addProperty("auction_id", str(a, "id"));
            // Only status "2" gives carousel type "2"; every other status gives "1".
            item.addProperty("type", "2".equals(str(a, "status")) ? "2" : "1");
            item.addProperty("type_name", str(a, "type_name"));
            item.addProperty("pic", str(a, "pic_surface_1"));
            carousel.add(item);
            JsonObject row = new JsonObject();
            row.addProperty("id", str(a, "id"));
            for (String key : new String[] {"type_name", "location", "license_reg_date", "kilometre", "pic_surface_1"}) row.addProperty(key, str(a, key));
            // the highest bid, or the starting price before the first bid
            row.addProperty("price", "0".equals(str(a, "max_price")) ? str(a, "starting_price") : str(a, "max_price"));
            auctionCars.add(row);
        }
        JsonObject rotation = new JsonObject();
        rotation.add("list", carousel);
        JsonObject auctionData = new JsonObject();
        auctionData.add("list", auctionCars);
        JsonObject data = new JsonObject();
        // The auction section does not count here; only used cars, new cars and pre-sale types set
        // is_have_data.
        data.addProperty("is_have_data", cars.size() + newCars.size() + preSale.size() > 0 ? 1 : 0);
        String linkage = city != null ? str(city, "id") : cityId;
        if (!linkage.isEmpty() && !"all".equals(linkage)) data.addProperty("linkage_id", linkage);
        data.add("banner_info", store.list("index_banners"));
        List<JsonObject> notices = Store.records(store.list("announcements"));
        if (!notices.isEmpty()) data.add("lastest_msg", notices.get(notices.size() - 1));
        data.add("auction_rotation_data", rotation);
        data.add("auction_data", auctionData);
        data.add("car_list", cars);
        data.add("new_car_list", newCars);
        data.add("pre_sale_config_data", preSale);
        data.add("activity_data", store.list("index_activities"));
        return Reply.ok(data);
    }

    /** get_announce_message?uid=: the latest announcement the member has not read, else 125. */
    static Reply announcement(Req req, Store store) {
        List<JsonObject> notices = Store.records(store.list("announcements"));
        List<JsonObject> reads = store.findAll("announcement_reads", "uid", req.get("uid"));
        // The scan runs from the end of the list, so the last-listed unread announcement is the
        // one returned.
        for (int i = notices.size() - 1; i >= 0; i--) {
            String id = str(notices.get(i), "id");
            if (reads.stream().noneMatch(r -> id.equals(str(r, "message_id")))) return Reply.ok(notices.get(i));
        }
        return Reply.fail(125, "暂无公告");
    }

    /** shopping_cart_index?uid=: the member's cart, cars still available and those no longer. */
    static Reply cartList(Req req, Store store) {
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (JsonObject item : store.findAll("cart_items", "uid", req.get("uid"))) {
            JsonObject car = store.find("cars", "id", str(item, "car_id"));
            if (car == null) continue;
            JsonObject row = carRow(car);
            row.addProperty("shopping_cart_id", str(item, "shopping_cart_id"));
            row.addProperty("add_type", str(item, "add_type"));
            List<String> types = new ArrayList<>();
            for (JsonObject t : store.findAll("cart_sell_types", "car_id", str(car, "id"))) types.add(str(t, "type"));
            // The car's sell types are joined with commas, for example "1,3". A car with none
            // gives an empty string.
            row.addProperty("car_sell_type", String.join(",", types));
            ("1".equals(str(item, "invalid")) ? invalid : valid).add(row);
        }
        JsonObject data = new JsonObject();
        data.add("car_list", valid);
        data.add("invalid_car_list", invalid);
        return Reply.ok(data);
    }

    /** del_shopping_cart {uid, car_id}: the car leaves the member's cart. */
    static Reply cartDelete(Req req, Store store) {
        for (JsonObject item : store.findAll("cart_items", "uid", req.get("uid"))) {
            if (req.get("car_id").equals(str(item, "car_id"))) {
                store.list("cart_items").remove(item);
                return Reply.ok("", "删除成功");
            }
        }
        return Reply.fail(400, "购物车中没有该车辆");
    }

    /** activity_car_order_rule {uid, car_ids}: every car must be an available car of the cart. */
    static Reply cartOrderRule(Req req, Store store) {
        List<JsonObject> items = store.findAll("cart_items", "uid", req.get("uid"));
        for (String id : req.get("car_ids").split(",")) {
            boolean ok = false;
            // car_ids is split on commas, and an empty car_ids yields one empty id that matches no
            // item, so the reply is 400.
            for (JsonObject item : items) ok |= id.equals(str(item, "car_id")) && !"1".equals(str(item, "invalid"));
            if (!ok) return Reply.fail(400, "车辆已失效，请重新选择");
        }
        return Reply.ok("", "可以下单");
    }

    /** get_cart_sell_type_new?uid=&car_id=: the car's sell types of "cart_sell_types", by group (批售/加盟/批盟). */
    static Reply cartSellTypes(Req req, Store store) {
        JsonArray types = new JsonArray();
        for (JsonObject t : store.findAll("cart_sell_types", "car_id", req.get("car_id"))) {
            JsonObject type = t.deepCopy();
            type.remove("car_id");
            types.add(type);
        }
        return Reply.ok(types);
    }

    /** update_shopping_cart_sell {uid, shopping_cart_id, pay_type, ...}: kept on the cart item. */
    static Reply cartUpdateSell(Req req, Store store) {
        JsonObject item = store.find("cart_items", "shopping_cart_id", req.get("shopping_cart_id"));
        if (item == null || !req.get("uid").equals(str(item, "uid"))) return Reply.fail(400, "购物车中没有该车辆");
        for (String key : new String[] {"pay_type", "first_pay", "payment_ratio", "add_type", "expect_pick_day", "pick_way"}) {
            item.addProperty(key, req.get(key));
        }
        return Reply.ok("", "修改成功");
    }

    /** del_invalid_vehicle {uid, car_ids}: the cars no longer available leave the member's cart. */
    static Reply cartDeleteInvalid(Req req, Store store) {
        for (String list : new String[] {"cart_items", "new_car_cart_items"}) {
            for (JsonObject item : store.findAll(list, "uid", req.get("uid"))) {
                // Invalid items are removed from both cart lists. The reply is success even when
                // nothing was removed.
                if ("1".equals(str(item, "invalid"))) store.list(list).remove(item);
            }
        }
        return Reply.ok("", "清空成功");
    }

    /** NewCarAPI/shopping_cart_list?uid=: the member's new cars in the cart (none are seeded). */
    static Reply newCarCart(Req req, Store store) {
        JsonArray cars = new JsonArray();
        // The new-car cart items are returned exactly as stored, without being built into rows.
        for (JsonObject item : store.findAll("new_car_cart_items", "uid", req.get("uid"))) cars.add(item);
        JsonObject data = new JsonObject();
        data.add("data", cars);
        data.add("invalid_data", new JsonArray());
        return Reply.ok(data);
    }
}
