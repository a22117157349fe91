// Server stand-in (test scope): endpoints of the store-car tools (upload and edit a car, pictures
// and the object storage, partner-platform sync, price, sale, search, statistics), inspection
// booking, logistics inquiry and violation lookup, answering from the store in the shapes the
// app's screens read. The object storage is reached at /<bucket> with the credentials that
// PersonalAPI/uploadRule hands out; the licence scan reads a fixed licence from any attached photo.
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ServicesHandlers {
    private static final int PAGE_SIZE = 10;
    static final String OSS_ENDPOINT = "https://oss.carmedia.example";
    static final String OSS_BUCKET = "ycksource";
    static final String PIC_BASE = "https://www.carmedia.example/Public/oss/";
    private static final String[] PIC_KINDS = {"car_pic", "credentials_pic", "other_pic"};

    private ServicesHandlers() {
    }

    static void register(StandInServer s) {
        s.on("PersonalAPI/get_pic_arr_name", ServicesHandlers::picArrName);
        s.on("PersonalAPI/screen_cars", ServicesHandlers::colors);
        s.on("PersonalAPI/carEditPage", ServicesHandlers::carEditPage);
        s.on("PersonalAPI/uploadCars", ServicesHandlers::uploadCars);
        s.on("PersonalAPI/postScan", ServicesHandlers::postScan);
        s.on("PersonalAPI/uploadRule", ServicesHandlers::uploadRule);
        s.on("/" + OSS_BUCKET, ServicesHandlers::ossPut);
        s.on("PersonalAPI/DeletePic", ServicesHandlers::deletePic);
        s.on("PersonalAPI/carModifyPricePage", ServicesHandlers::pricePage);
        s.on("PersonalAPI/carModifyPrice", ServicesHandlers::modifyPrice);
        s.on("PersonalAPI/synchronizationPage", ServicesHandlers::youckuPage);
        s.on("PersonalAPI/synchronization", ServicesHandlers::youckuSave);
        s.on("HighQualityAPI/get_suning_info", ServicesHandlers::suningPage);
        s.on("HighQualityAPI/sys_third_data_info", ServicesHandlers::suningSave);
        s.on("HighQualityAPI/get_city_data", ServicesHandlers::cityData);
        s.on("HighQualityAPI/add_store_order", ServicesHandlers::addStoreOrder);
        s.on("PersonalAPI/carManagementList", ServicesHandlers::carList);
        s.on("HighQualityAPI/peer_store_cars", ServicesHandlers::peerCars);
        s.on("HighQualityAPI/store_data_statistic", ServicesHandlers::statistics);
        s.on("PersonalAPI/logisticsInquiry", ServicesHandlers::logisticsPage);
        s.on("PersonalAPI/logisticsQuery", ServicesHandlers::logisticsQuery);
        s.on("PersonalAPI/logisticsQueryLogStart", ServicesHandlers::logisticsStart);
        s.on("PersonalAPI/logisticsRecord", ServicesHandlers::logisticsRecord);
        s.on("PersonalAPI/violationInquiry", ServicesHandlers::violation);
        s.on("Detection/detectType", (req, store) -> listData(store.list("detect_types")));
        s.on("Detection/detectCity", (req, store) -> listData(store.list("detect_cities")));
        s.on("AuthAPI/GetCity", ServicesHandlers::provinces);
        s.on("Detection/appoint", ServicesHandlers::appoint);
        s.on("Detection/myAppointdetect", ServicesHandlers::myAppointments);
        s.on("Detection/delAppointCar", ServicesHandlers::deleteAppointment);
        s.on("Detection/cancelAppoint", (req, store) -> cancelAppointment(req, store, "1", "2", "取消预约成功"));
        s.on("Detection/cancelCarDetect", (req, store) -> cancelAppointment(req, store, "3", "6", "取消检测成功"));
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject member(Req req, Store store) {
        return store.find("members", "uid", req.get("uid"));
    }

    private static Reply paged(List<JsonObject> all, int page, String key) {
        if (all.isEmpty()) return Reply.fail(125, "暂无数据");
        JsonArray rows = Store.page(all, page, PAGE_SIZE);
        if (rows.size() == 0) return Reply.fail(144, "没有更多了");
        JsonObject data = new JsonObject();
        data.add(key, rows);
        return Reply.ok(data);
    }

    private static Reply listData(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** The caller's own store car, or null. */
    private static JsonObject ownCar(Req req, Store store, String idParam) {
        JsonObject car = store.find("store_cars", "id", req.get(idParam));
        return car != null && str(car, "seller_id").equals(req.get("uid")) ? car : null;
    }

    private static JsonArray names(String json) {
        if (json == null || json.isEmpty()) return new JsonArray();
        try {
            return JsonParser.parseString(json).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    // ---- store cars -------------------------------------------------------------------------

    /** get_pic_arr_name {uid, token}: emission standards and the named picture slots. */
    static Reply picArrName(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null || !str(m, "token").equals(req.get("token"))) return Reply.fail(401, "请重新登录");
        return Reply.ok(store.list("upload_rules").get(0));
    }

    /** screen_cars {uid}: the body colours. */
    static Reply colors(Req req, Store store) {
        JsonObject data = new JsonObject();
        data.add("appearance_color_list", store.list("car_colors"));
        return Reply.ok(data);
    }

    /** carEditPage {uid, id}: the caller's car as its upload form shows it, pictures as slots. */
    static Reply carEditPage(Req req, Store store) {
        JsonObject car = ownCar(req, store, "id");
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject form = car.deepCopy();
        form.addProperty("price", str(car, "car_price"));
        for (String kind : PIC_KINDS) {
            JsonArray slots = new JsonArray();
            for (JsonElement n : names(str(car, kind))) {
                JsonObject slot = new JsonObject();
                slot.addProperty("key", n.getAsString().replaceAll("_\\d+\\.jpg$|\\.jpg$", ""));
                slot.addProperty("name", n.getAsString());
                slot.addProperty("key_name", n.getAsString());
                slot.addProperty("url", PIC_BASE + n.getAsString());
                slots.add(slot);
            }
            form.add(kind + "_url", slots);
        }
        form.addProperty("video_url", str(car, "video").isEmpty() ? "" : PIC_BASE + str(car, "video"));
        if (car.has("youcku")) form.add("you_synchro", car.get("youcku"));
        JsonObject data = new JsonObject();
        data.add("store_cars", form);
        return Reply.ok(data);
    }

    /** uploadCars: stores a new car (or the caller's car store_car_id) from the form. */
    static Reply uploadCars(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null) return Reply.fail(401, "请重新登录");
        if (names(req.get("car_pic")).size() == 0 || names(req.get("credentials_pic")).size() == 0) {
            return Reply.fail(400, "车辆图片和证件图片至少各上传一张");
        }
        JsonObject car;
        if (!req.get("store_car_id").isEmpty()) {
            car = ownCar(req, store, "store_car_id");
            if (car == null) return Reply.fail(400, "车辆不存在");
        } else {
            car = new JsonObject();
            car.addProperty("id", store.newId());
            car.addProperty("seller_id", req.get("uid"));
            car.addProperty("store_management_id", str(m, "organ_id"));
            car.addProperty("length_time", "0");
            store.add("store_cars", car);
        }
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!e.getKey().equals("uid") && !e.getKey().equals("store_car_id") && !e.getKey().equals("commit")) {
                car.addProperty(e.getKey(), e.getValue());
            }
        }
        JsonObject type = store.find("car_types", "config_id", req.get("config_id"));
        car.addProperty("type_name", type == null ? req.get("config_id") : str(type, "name"));
        car.addProperty("recommend_price", type == null ? "" : str(type, "price"));
        car.addProperty("car_price", req.get("price"));
        car.addProperty("appearance_color_id", req.get("appearance_color"));
        JsonObject color = store.find("car_colors", "id", req.get("appearance_color"));
        car.addProperty("appearance_color", color == null ? "" : str(color, "name"));
        JsonArray pics = names(req.get("car_pic"));
        car.addProperty("car_pic_url", PIC_BASE + pics.get(0).getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("id", str(car, "id"));
        return Reply.ok(data, "提交成功");
    }

    /** postScan (multipart {uid, token, scan_pic}): the licence read from the photo. */
    static Reply postScan(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null || !str(m, "token").equals(req.get("token"))) return Reply.fail(401, "请重新登录");
        if (req.get("scan_pic").isEmpty()) return Reply.fail(400, "未识别到证件");
        return Reply.ok(store.list("scan_results").get(0));
    }

    /** uploadRule {uid}: short-lived storage credentials for the caller. */
    static Reply uploadRule(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(401, "请重新登录");
        JsonObject cred = new JsonObject();
        String id = store.newId();
        cred.addProperty("AccessKeyId", "STS.key" + id);
        cred.addProperty("AccessKeySecret", "secret" + id);
        cred.addProperty("SecurityToken", "token" + id + req.get("uid"));
        cred.addProperty("Expiration", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        cred.addProperty("endpoint", OSS_ENDPOINT);
        cred.addProperty("bucket", OSS_BUCKET);
        store.add("oss_credentials", cred);
        return Reply.ok(cred);
    }

    /**
     * The bucket: a form POST {key, OSSAccessKeyId, x-oss-security-token, file} keeps the file name;
     * unknown credentials or a missing file answer a non-2xx HTTP code.
     */
    static Reply ossPut(Req req, Store store) {
        JsonObject cred = store.find("oss_credentials", "AccessKeyId", req.get("OSSAccessKeyId"));
        if (cred == null || !str(cred, "SecurityToken").equals(req.get("x-oss-security-token"))) {
            // Unknown credentials or a mismatched security token answer 404 with a plain-text body
            // in this stub. The object storage service it imitates refuses such an upload with 403
            // and an XML error body.
            return Reply.notFound(req.path);
        }
        if (req.get("key").isEmpty() || req.get("file").isEmpty()) return Reply.notFound(req.path);
        JsonObject object = new JsonObject();
        object.addProperty("key", req.get("key"));
        // For a file part, Req puts only the part's file name into this parameter and drops the
        // content. So this stub records the key and that file name, while the real object storage
        // keeps the uploaded bytes under the key.
        object.addProperty("file", req.get("file"));
        store.add("oss_objects", object);
        // A successful form upload answers 200 with an empty text body in this stub. The real
        // object storage's form upload answers 204 with no body by default.
        return Reply.raw("", "text/plain");
    }

    /** DeletePic {uid, store_car_id?, car_pic|credentials_pic|other_pic|video: [names]}. */
    static Reply deletePic(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(401, "请重新登录");
        if (!req.get("store_car_id").isEmpty()) {
            JsonObject car = ownCar(req, store, "store_car_id");
            if (car == null) return Reply.fail(400, "车辆不存在");
            for (String kind : PIC_KINDS) {
                JsonArray gone = names(req.get(kind));
                if (gone.size() == 0) continue;
                JsonArray kept = new JsonArray();
                for (JsonElement n : names(str(car, kind))) if (!gone.contains(n)) kept.add(n);
                car.addProperty(kind, kept.toString());
            }
            if (names(req.get("video")).size() > 0) car.addProperty("video", "");
        }
        return Reply.ok("", "删除成功");
    }

    /** carModifyPricePage {uid, id}: the car's prices. */
    static Reply pricePage(Req req, Store store) {
        JsonObject car = ownCar(req, store, "id");
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject prices = new JsonObject();
        prices.addProperty("price", str(car, "car_price"));
        prices.addProperty("cost", str(car, "cost"));
        prices.addProperty("prepare_pay", str(car, "prepare_pay"));
        prices.addProperty("other_pay", str(car, "other_pay"));
        JsonObject data = new JsonObject();
        data.add("cars_price", prices);
        return Reply.ok(data);
    }

    /** carModifyPrice {uid, id, price, cost, prepare_pay, other_pay}. */
    static Reply modifyPrice(Req req, Store store) {
        JsonObject car = ownCar(req, store, "id");
        if (car == null) return Reply.fail(400, "车辆不存在");
        if (req.get("price").isEmpty()) return Reply.fail(400, "请输入车辆售价");
        car.addProperty("car_price", req.get("price"));
        car.addProperty("cost", req.get("cost"));
        car.addProperty("prepare_pay", req.get("prepare_pay"));
        car.addProperty("other_pay", req.get("other_pay"));
        return Reply.ok("", "调价成功");
    }

    /** synchronizationPage {uid, id}: the car's Youcku form. */
    static Reply youckuPage(Req req, Store store) {
        JsonObject car = ownCar(req, store, "id");
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject form = car.has("youcku") ? car.getAsJsonObject("youcku") : new JsonObject();
        JsonObject data = new JsonObject();
        data.add("store_cars", form);
        return Reply.ok(data);
    }

    /** synchronization {uid, id, warehousing_time (s), description, you_synchro 2 on / 1 off}. */
    static Reply youckuSave(Req req, Store store) {
        JsonObject car = ownCar(req, store, "id");
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject form = new JsonObject();
        long seconds = Long.parseLong(req.get("warehousing_time").isEmpty() ? "0" : req.get("warehousing_time"));
        form.addProperty("warehousing_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000)));
        form.addProperty("warehousing_time_stamp", String.valueOf(seconds * 1000));
        form.addProperty("description", req.get("description"));
        form.addProperty("is_synchro", req.get("you_synchro"));
        form.addProperty("audit_status", "2".equals(req.get("you_synchro")) ? "1" : "");
        car.add("youcku", form);
        return Reply.ok("", "提交成功");
    }

    /** get_suning_info {uid, car_id}: the car's Suning form. */
    static Reply suningPage(Req req, Store store) {
        JsonObject car = ownCar(req, store, "car_id");
        if (car == null) return Reply.fail(400, "车辆不存在");
        return Reply.ok(car.has("suning") ? car.getAsJsonObject("suning") : new JsonObject());
    }

    /** sys_third_data_info: stores the car's Suning form (sn_synchro 2 on / 1 off). */
    static Reply suningSave(Req req, Store store) {
        JsonObject car = ownCar(req, store, "car_id");
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject form = new JsonObject();
        String[][] keys = {{"city_name", "cityName"}, {"city_code", "cityCode"}, {"pro_name", "proName"},
                {"pro_code", "proCode"}, {"sale_city_name", "saleCityName"}, {"sale_city_code", "saleCityCode"},
                {"sale_pro_name", "saleProName"}, {"sale_pro_code", "saleProCode"}, {"year_limit", "nx"},
                {"car_price", "itemPrice"}, {"sell_time", "sellTime"}, {"sale_point", "salePoint"}};
        for (String[] k : keys) form.addProperty(k[0], req.get(k[1]));
        car.add("suning", form);
        JsonObject synchro = new JsonObject();
        synchro.addProperty("is_synchro", req.get("sn_synchro"));
        synchro.addProperty("audit_status", "2".equals(req.get("sn_synchro")) ? "1" : "");
        car.add("su_synchro", synchro);
        return Reply.ok("", "提交成功");
    }

    /** get_city_data {uid}: provinces with their cities (code, name, child); city names without 市, which the screens append. */
    static Reply cityData(Req req, Store store) {
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.records(store.list("provinces"))) {
            JsonObject province = new JsonObject();
            province.addProperty("code", str(p, "id"));
            province.addProperty("name", str(p, "province"));
            JsonArray child = new JsonArray();
            for (JsonElement c : p.getAsJsonArray("city")) {
                JsonObject city = new JsonObject();
                city.addProperty("code", str(c.getAsJsonObject(), "id"));
                city.addProperty("name", str(c.getAsJsonObject(), "name").replaceAll("市$", ""));
                child.add(city);
            }
            province.add("child", child);
            out.add(province);
        }
        return Reply.ok(out);
    }

    /** AuthAPI/GetCity: provinces (province, parentid) with their cities (id, name). */
    static Reply provinces(Req req, Store store) {
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.records(store.list("provinces"))) {
            JsonObject province = new JsonObject();
            province.addProperty("province", str(p, "province"));
            province.addProperty("parentid", str(p, "id"));
            province.add("city", p.get("city"));
            out.add(province);
        }
        return Reply.ok(out);
    }

    /**
     * add_store_order: form 2 is the seller recording the sale of an own car {price, sale_time (s),
     * mobile, realname, remark}; other forms are a dealer's order (StartIndexHandlers).
     */
    static Reply addStoreOrder(Req req, Store store) {
        if (!"2".equals(req.get("form"))) return StartIndexHandlers.addStoreOrder(req, store);
        JsonObject car = ownCar(req, store, "store_cars_id");
        if (car == null) return Reply.fail(400, "车辆不存在");
        if ("3".equals(str(car, "inventory_status"))) return Reply.fail(400, "该车辆已售出");
        if (req.get("price").isEmpty()) return Reply.fail(400, "请填写成交价");
        JsonObject order = new JsonObject();
        String id = store.newId();
        order.addProperty("store_order_id", id);
        order.addProperty("order_sn", "SO" + id);
        order.addProperty("form", "2");
        order.addProperty("store_cars_id", str(car, "id"));
        order.addProperty("store_management_id", req.get("store_management_id"));
        order.addProperty("seller_id", req.get("uid"));
        order.addProperty("price", req.get("price"));
        order.addProperty("buyer_name", req.get("realname"));
        order.addProperty("buyer_tel", req.get("mobile"));
        order.addProperty("remark", req.get("remark"));
        order.addProperty("sale_time", req.get("sale_time"));
        order.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
        store.add("store_orders", order);
        car.addProperty("inventory_status", "3");
        car.addProperty("sales_time", req.get("sale_time").isEmpty() ? "" : req.get("sale_time") + "000");
        return Reply.ok("", "成交成功");
    }

    private static JsonObject listRow(JsonObject car) {
        JsonObject row = car.deepCopy();
        row.addProperty("price", str(car, "car_price"));
        return row;
    }

    /** carManagementList {uid, page, keywords}: the caller's cars matching the keywords. */
    static Reply carList(Req req, Store store) {
        String keywords = req.get("keywords").trim();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject car : store.findAll("store_cars", "seller_id", req.get("uid"))) {
            if (keywords.isEmpty() || str(car, "type_name").contains(keywords) || str(car, "plate_number").contains(keywords)) {
                all.add(listRow(car));
            }
        }
        return paged(all, req.getInt("page", 1), "store_cars");
    }

    /** peer_store_cars {uid, page}: other stores' cars on sale. */
    static Reply peerCars(Req req, Store store) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject car : Store.records(store.list("store_cars"))) {
            if (!str(car, "seller_id").equals(req.get("uid")) && "1".equals(str(car, "inventory_status"))) all.add(listRow(car));
        }
        return paged(all, req.getInt("page", 1), "store_cars");
    }

    /** store_data_statistic {uid}: counters over the caller's cars and cars on sale per brand. */
    static Reply statistics(Req req, Store store) {
        int inventory = 0, sale = 0, old = 0, sold = 0, views = 0, follows = 0;
        Map<String, Integer> byType = new LinkedHashMap<>();
        for (JsonObject car : store.findAll("store_cars", "seller_id", req.get("uid"))) {
            String status = str(car, "inventory_status");
            if ("3".equals(status)) {
                sold++;
                continue;
            }
            inventory++;
            if ("1".equals(status)) {
                sale++;
                byType.merge(str(car, "type_name").split(" ")[0], 1, Integer::sum);
            }
            if (Integer.parseInt(str(car, "length_time").isEmpty() ? "0" : str(car, "length_time")) >= 30) old++;
            views += store.findAll("views", "car_id", str(car, "id")).size();
            follows += store.findAll("follows", "car_id", str(car, "id")).size();
        }
        JsonObject data = new JsonObject();
        data.addProperty("inventory_num", String.valueOf(inventory));
        data.addProperty("sale_num", String.valueOf(sale));
        data.addProperty("long_num", String.valueOf(old));
        data.addProperty("sold_num", String.valueOf(sold));
        data.addProperty("view_num", String.valueOf(views));
        data.addProperty("follow_num", String.valueOf(follows));
        JsonArray types = new JsonArray();
        byType.forEach((name, sum) -> {
            JsonObject t = new JsonObject();
            t.addProperty("type_name", name);
            t.addProperty("sum", String.valueOf(sum));
            types.add(t);
        });
        data.add("type_statistic", types);
        return Reply.ok(data);
    }

    // ---- logistics ----------------------------------------------------------------------------

    /** logisticsInquiry {uid}: consult phone, inquiry count, cities, the caller's mobile. */
    static Reply logisticsPage(Req req, Store store) {
        JsonObject m = member(req, store);
        if (m == null) return Reply.fail(401, "请重新登录");
        JsonObject config = store.list("logistics_config").get(0).getAsJsonObject();
        List<JsonObject> mine = store.findAll("logistics_logs", "uid", req.get("uid"));
        boolean unread = false;
        for (JsonObject log : mine) unread |= "1".equals(str(log, "started")) && !"1".equals(str(log, "read"));
        JsonObject data = new JsonObject();
        data.addProperty("little_red", unread ? "1" : "0");
        data.addProperty("consulting_telephone", str(config, "consulting_telephone"));
        data.addProperty("show_num", String.valueOf(Integer.parseInt(str(config, "base_num")) + store.list("logistics_logs").size()));
        data.addProperty("mobile", str(m, "mobile"));
        data.add("city_name_arr", store.list("logistics_cities"));
        return Reply.ok(data);
    }

    /** logisticsQuery: prices a transport (per car, by the distance band of the two cities). */
    static Reply logisticsQuery(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(401, "请重新登录");
        JsonObject from = store.find("logistics_cities", "id", req.get("departure_city"));
        JsonObject to = store.find("logistics_cities", "id", req.get("destination_city"));
        if (from == null || to == null || from == to) return Reply.fail(400, "请输入地址");
        int cars = req.getInt("car_number", 0);
        if (cars <= 0) return Reply.fail(400, "汽车数量不能为0");
        int band = Math.abs(Integer.parseInt(str(from, "band")) - Integer.parseInt(str(to, "band"))) + 1;
        JsonObject config = store.list("logistics_config").get(0).getAsJsonObject();
        int price = band * Integer.parseInt(str(config, "price_per_band")) * cars;
        JsonObject log = new JsonObject();
        log.addProperty("log_id", store.newId());
        log.addProperty("uid", req.get("uid"));
        log.addProperty("departure_city", str(from, "city_name"));
        log.addProperty("destination_city", str(to, "city_name"));
        log.addProperty("car_number", String.valueOf(cars));
        log.addProperty("car_config", req.get("car_config"));
        log.addProperty("mobile", req.get("mobile"));
        log.addProperty("estimated_price", String.valueOf(price));
        log.addProperty("car_insurance", String.valueOf(cars * Integer.parseInt(str(config, "insurance_per_car"))));
        log.addProperty("started", "0");
        store.add("logistics_logs", log);
        JsonObject data = new JsonObject();
        data.addProperty("consulting_telephone", str(config, "consulting_telephone"));
        data.addProperty("estimated_price", str(log, "estimated_price"));
        data.addProperty("car_insurance", str(log, "car_insurance"));
        data.addProperty("log_id", str(log, "log_id"));
        return Reply.ok(data);
    }

    /** logisticsQueryLogStart {uid, log_id}: the caller sends the car. */
    static Reply logisticsStart(Req req, Store store) {
        JsonObject log = store.find("logistics_logs", "log_id", req.get("log_id"));
        if (log == null || !str(log, "uid").equals(req.get("uid"))) return Reply.fail(400, "询价记录不存在");
        log.addProperty("started", "1");
        return Reply.ok("", "提交成功");
    }

    /** logisticsRecord {uid}: the caller's inquiries, newest first (marks them read). */
    static Reply logisticsRecord(Req req, Store store) {
        List<JsonObject> mine = store.findAll("logistics_logs", "uid", req.get("uid"));
        if (mine.isEmpty()) return Reply.fail(125, "暂无数据");
        JsonArray out = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            mine.get(i).addProperty("read", "1");
            out.add(mine.get(i));
        }
        return Reply.ok(out);
    }

    // ---- violations ---------------------------------------------------------------------------

    /** violationInquiry {uid, vin, plate_number, engine_number}: the car's records, counted. */
    static Reply violation(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(401, "请重新登录");
        JsonObject car = store.find("violation_cars", "plate_number", req.get("plate_number"));
        if (car != null && !str(car, "vin").equalsIgnoreCase(req.get("vin"))) {
            return Reply.fail(400, "车架号与车牌号不匹配");
        }
        JsonArray unhandled = new JsonArray();
        JsonArray handled = new JsonArray();
        int fen = 0, money = 0;
        for (JsonElement e : car == null ? new JsonArray() : car.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            if ("0".equals(str(r, "handled"))) {
                unhandled.add(r);
                fen += Integer.parseInt(str(r, "fen"));
                money += Integer.parseInt(str(r, "money"));
            } else {
                handled.add(r);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("plate_number", req.get("plate_number"));
        list.addProperty("unhandle_count", String.valueOf(unhandled.size()));
        list.addProperty("unhandle_fen", String.valueOf(fen));
        list.addProperty("unhandle_money", String.valueOf(money));
        list.add("unhandle_record", unhandled);
        list.add("handle_record", handled);
        JsonObject data = new JsonObject();
        data.add("break_rules_list", list);
        return Reply.ok(data);
    }

    // ---- inspection ---------------------------------------------------------------------------

    /**
     * appoint: type 1 books an inspection (pending review, get_type 1), type 2 changes the caller's
     * booking appoint_id.
     */
    static Reply appoint(Req req, Store store) {
        if (member(req, store) == null) return Reply.fail(401, "请重新登录");
        JsonObject type = store.find("detect_types", "id", req.get("detect_type_id"));
        if (type == null) return Reply.fail(400, "请选择检测套餐");
        JsonObject booking;
        if ("2".equals(req.get("type"))) {
            booking = store.find("appointments", "appoint_id", req.get("appoint_id"));
            if (booking == null || !str(booking, "uid").equals(req.get("uid"))) return Reply.fail(400, "预约不存在");
        } else {
            booking = new JsonObject();
            booking.addProperty("appoint_id", store.newId());
            booking.addProperty("uid", req.get("uid"));
            booking.addProperty("get_type", "1");
            store.add("appointments", booking);
        }
        for (String k : new String[]{"organ_id", "detect_type_id", "contact", "tel", "city_id", "province_id",
                "appoint_date", "address", "car_model"}) {
            booking.addProperty(k, req.get(k));
        }
        booking.addProperty("title", str(type, "title"));
        for (JsonObject p : Store.records(store.list("provinces"))) {
            if (!str(p, "id").equals(req.get("province_id"))) continue;
            booking.addProperty("province", str(p, "province"));
            for (JsonElement c : p.getAsJsonArray("city")) {
                if (str(c.getAsJsonObject(), "id").equals(req.get("city_id"))) {
                    booking.addProperty("city", str(c.getAsJsonObject(), "name"));
                }
            }
        }
        return Reply.ok("", "预约成功");
    }

    /** myAppointdetect ?uid&get_type&page: the caller's bookings on that page. */
    static Reply myAppointments(Req req, Store store) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject b : store.findAll("appointments", "uid", req.get("uid"))) {
            if (str(b, "get_type").equals(req.get("get_type")) && !"1".equals(str(b, "deleted"))) all.add(b);
        }
        return paged(all, req.getInt("page", 1), "list");
    }

    /** delAppointCar {uid, appoint_id}: removes a cancelled or finished booking from the lists. */
    static Reply deleteAppointment(Req req, Store store) {
        JsonObject b = store.find("appointments", "appoint_id", req.get("appoint_id"));
        if (b == null || !str(b, "uid").equals(req.get("uid"))) return Reply.fail(400, "预约不存在");
        if ("1".equals(str(b, "get_type")) || "3".equals(str(b, "get_type")) || "4".equals(str(b, "get_type"))) {
            return Reply.fail(400, "进行中的预约不能删除");
        }
        b.addProperty("deleted", "1");
        return Reply.ok("", "删除成功");
    }

    /** cancelAppoint / cancelCarDetect {uid, appoint_id, audit_status (reason), remark}. */
    static Reply cancelAppointment(Req req, Store store, String from, String to, String msg) {
        JsonObject b = store.find("appointments", "appoint_id", req.get("appoint_id"));
        if (b == null || !str(b, "uid").equals(req.get("uid"))) return Reply.fail(400, "预约不存在");
        if (!from.equals(str(b, "get_type"))) return Reply.fail(400, "当前状态不能取消");
        b.addProperty("get_type", to);
        b.addProperty("cancel_reason", req.get("audit_status"));
        b.addProperty("cancel_remark", req.get("remark"));
        return Reply.ok("", msg);
    }
}
