// Server stand-in (test scope): the used-car and pre-sale paths of the dealer-platform server
// (carInfo, customerIntent, ActivityControlAPI/get_city_car_list, PreSaleOrderAPI, NewCarAPI),
// answered from the store. Lists used: "cars" (used cars; prices in 万, served in yuan where the screen
// reads yuan), "car_brands" and "car_series"
// (brands and their series), "pre_sale_types" (pre-sale car types with their colours and cities), "new_cars"
// (in-stock new cars); written here: "car_contacts", "customer_intents", "pre_sale_orders".
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CarSourceHandlers {
    static final int PAGE_SIZE = 10;

    private CarSourceHandlers() {
    }

    static void register(StandInServer s) {
        s.on("carInfo/carInfos", CarSourceHandlers::carList);
        s.on("carInfo/carInfo", CarSourceHandlers::carDetail);
        s.on("carInfo/phoneCode", CarSourceHandlers::smsCode);
        s.on("carInfo/addContact", CarSourceHandlers::addContact);
        s.on("customerIntent/phoneCode", CarSourceHandlers::smsCode);
        s.on("customerIntent/addIntent", CarSourceHandlers::addIntent);
        s.on("carInfo/series", CarSourceHandlers::brandsOrSeries);
        s.on("carInfo/report_pics", CarSourceHandlers::reportPics);
        s.on("ActivityControlAPI/get_city_car_list", CarSourceHandlers::cityCars);
        s.on("PreSaleOrderAPI/car_config_list", CarSourceHandlers::preSaleTypes);
        s.on("PreSaleOrderAPI/config_color", CarSourceHandlers::preSaleColors);
        s.on("PreSaleOrderAPI/config_province_city", CarSourceHandlers::preSaleCities);
        s.on("PreSaleOrderAPI/create_order", CarSourceHandlers::createPreSaleOrder);
        s.on("NewCarAPI/new_car_list", CarSourceHandlers::newCarList);
        s.on("NewCarAPI/new_car_details", CarSourceHandlers::newCarDetail);
    }

    /** A page of rows: 200 with them, 125 when page 1 is empty, 144 when a later page is. */
    static Reply page(List<JsonObject> all, Req req, java.util.function.Function<JsonArray, JsonElement> wrap) {
        int page = Math.max(1, req.getInt("page", 1));
        JsonArray rows = new JsonArray();
        for (JsonObject o : Store.records(Store.page(all, page, PAGE_SIZE))) rows.add(o.deepCopy());
        if (rows.size() == 0) return Reply.fail(page == 1 ? 125 : 144, page == 1 ? "暂无数据" : "没有更多数据了");
        return Reply.ok(wrap.apply(rows));
    }

    /** carInfos {orderBy 0 any / 1 least mileage / 2 newest, location, price_from/price_to (元), brand, series, page}. */
    static Reply carList(Req req, Store store) {
        String location = str(req.get("location"));
        String brand = str(req.get("brand"));
        String series = str(req.get("series"));
        BigDecimal from = decimal(req.get("price_from"));
        BigDecimal to = decimal(req.get("price_to"));
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject c : Store.records(store.list("cars"))) {
            BigDecimal yuan = decimal(SocketHandlers.string(c, "price")).multiply(new BigDecimal(10000));
            String name = SocketHandlers.string(c, "type_name");
            if (!location.isEmpty() && !location.equals(SocketHandlers.string(c, "location"))) continue;
            if (!brand.isEmpty() && !name.startsWith(brand)) continue;
            if (!series.isEmpty() && !name.contains(series)) continue;
            if (from.signum() > 0 && yuan.compareTo(from) < 0) continue;
            if (to.signum() > 0 && yuan.compareTo(to) > 0) continue;
            JsonObject row = c.deepCopy();
            row.addProperty("price", yuan(SocketHandlers.string(c, "price")));
            cars.add(row);
        }
        if ("1".equals(req.get("orderBy"))) {
            cars.sort(Comparator.comparing(c -> decimal(SocketHandlers.string(c, "kilometre"))));
        } else if ("2".equals(req.get("orderBy"))) {
            cars.sort(Comparator.comparing((JsonObject c) -> SocketHandlers.string(c, "license_reg_date")).reversed());
        }
        int total = cars.size();
        return page(cars, req, rows -> {
            JsonObject data = new JsonObject();
            data.add("car_list", rows);
            data.addProperty("total_count", String.valueOf(total));
            return data;
        });
    }

    static Reply carDetail(Req req, Store store) {
        JsonObject car = store.find("cars", "id", req.get("id"));
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject data = car.deepCopy();
        data.addProperty("price", yuan(SocketHandlers.string(car, "price")));
        data.addProperty("sales_guidance_price", yuan(SocketHandlers.string(car, "price")));
        JsonObject config = new JsonObject();
        config.addProperty("type_name", SocketHandlers.string(car, "type_name"));
        data.add("car_config_info", config);
        return Reply.ok(data);
    }

    static Reply smsCode(Req req, Store store) {
        String phone = str(req.get("phone"));
        if (!phone.matches("1\\d{10}")) return Reply.fail(400, "手机号有误");
        store.issueSmsCode(phone);
        return Reply.fail(200, "验证码已发送");
    }

    static boolean codeMatches(Req req, Store store) {
        String code = store.smsCodes.get(str(req.get("phone")));
        return code != null && code.equals(req.get("code"));
    }

    /** addContact {phone, id (car), code, uid}. */
    static Reply addContact(Req req, Store store) {
        if (!codeMatches(req, store)) return Reply.fail(400, "验证码错误");
        if (store.find("cars", "id", req.get("id")) == null) return Reply.fail(400, "车辆不存在");
        JsonObject contact = new JsonObject();
        contact.addProperty("id", store.newId());
        contact.addProperty("car_id", req.get("id"));
        contact.addProperty("phone", req.get("phone"));
        contact.addProperty("uid", str(req.get("uid")));
        store.add("car_contacts", contact);
        return Reply.fail(200, "提交成功");
    }

    /** addIntent {phone, code, type, description}: a wanted-car or sell-car request. */
    static Reply addIntent(Req req, Store store) {
        if (!codeMatches(req, store)) return Reply.fail(400, "验证码错误");
        if (str(req.get("description")).length() < 5) return Reply.fail(400, "描述不能少于5个字");
        JsonObject intent = new JsonObject();
        intent.addProperty("id", store.newId());
        intent.addProperty("phone", req.get("phone"));
        intent.addProperty("type", str(req.get("type")));
        intent.addProperty("description", req.get("description"));
        store.add("customer_intents", intent);
        return Reply.fail(200, "提交成功");
    }

    /** series?action_type=0: the brands; action_type=1&brand=<brand name>: that brand's series. */
    static Reply brandsOrSeries(Req req, Store store) {
        JsonArray out = new JsonArray();
        String wanted = str(req.get("brand"));
        String brandId = null;
        for (JsonObject letter : Store.records(store.list("car_brands"))) {
            for (JsonElement b : letter.getAsJsonArray("brand")) {
                JsonObject brand = b.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("brand_id", SocketHandlers.string(brand, "brandid"));
                row.addProperty("brand_name", SocketHandlers.string(brand, "name"));
                out.add(row);
                if (wanted.equals(SocketHandlers.string(brand, "name"))) brandId = SocketHandlers.string(brand, "brandid");
            }
        }
        if ("0".equals(req.get("action_type"))) return Reply.ok(out);
        if (brandId == null) return Reply.fail(400, "品牌不存在");
        JsonArray series = new JsonArray();
        for (JsonObject row : store.findAll("car_series", "brand_id", brandId)) {
            JsonObject one = new JsonObject();
            one.addProperty("series_id", SocketHandlers.string(row, "series_id"));
            one.addProperty("series_name", SocketHandlers.string(row, "series_name"));
            series.add(one);
        }
        return Reply.ok(series);
    }

    /** report_pics?car_id: the inspection photos of a car, in groups. */
    static Reply reportPics(Req req, Store store) {
        JsonObject car = store.find("cars", "id", req.get("car_id"));
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonArray groups = new JsonArray();
        JsonObject group = new JsonObject();
        group.addProperty("title", "外观");
        JsonArray pics = new JsonArray();
        for (JsonElement p : car.getAsJsonArray("pic")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("name", SocketHandlers.string(p.getAsJsonObject(), "name"));
            pic.addProperty("src", SocketHandlers.string(p.getAsJsonObject(), "src"));
            pic.addProperty("thumb", SocketHandlers.string(p.getAsJsonObject(), "src"));
            pics.add(pic);
        }
        group.add("pic", pics);
        groups.add(group);
        return Reply.ok(groups);
    }

    /** get_city_car_list {uid, city_id, page[, keyword]}: data {car_list, location_count}. */
    static Reply cityCars(Req req, Store store) {
        String cityId = str(req.get("city_id"));
        String keyword = str(req.get("keyword"));
        List<JsonObject> cars = new ArrayList<>();
        int inCity = 0;
        for (JsonObject c : Store.records(store.list("cars"))) {
            if (cityId.equals(SocketHandlers.string(c, "city_id"))) inCity++;
            if (!cityId.isEmpty() && !cityId.equals(SocketHandlers.string(c, "city_id"))) continue;
            if (!keyword.isEmpty() && !SocketHandlers.string(c, "type_name").contains(keyword)) continue;
            // price stays in 万 (the city rows append 万); the car search rows read sales_guidance_price in yuan
            JsonObject row = c.deepCopy();
            row.addProperty("sales_guidance_price", yuan(SocketHandlers.string(c, "price")));
            cars.add(row);
        }
        int count = inCity;
        return page(cars, req, rows -> {
            JsonObject data = new JsonObject();
            data.add("car_list", rows);
            data.addProperty("location_count", String.valueOf(count));
            return data;
        });
    }

    /** car_config_list {uid, city_id | linkage_id | city_name, page[, keyword]}; "all" = nationwide. */
    static Reply preSaleTypes(Req req, Store store) {
        String cityId = str(req.get("city_id"));
        String cityName = str(req.get("city_name"));
        String keyword = str(req.get("keyword"));
        List<JsonObject> types = new ArrayList<>();
        for (JsonObject t : Store.records(store.list("pre_sale_types"))) {
            if (!cityId.isEmpty() && !"all".equals(cityId) && !hasCity(t, "id", cityId)) continue;
            if (!cityName.isEmpty() && !"全国".equals(cityName) && !hasCity(t, "name", cityName)) continue;
            if (!keyword.isEmpty() && !SocketHandlers.string(t, "type_name").contains(keyword)) continue;
            JsonObject row = t.deepCopy();
            row.remove("colors");
            row.remove("cities");
            types.add(row);
        }
        return page(types, req, rows -> rows);
    }

    static boolean hasCity(JsonObject type, String field, String value) {
        for (JsonElement province : type.getAsJsonArray("cities")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                if (value.equals(SocketHandlers.string(city.getAsJsonObject(), field))) return true;
            }
        }
        return false;
    }

    static Reply preSaleColors(Req req, Store store) {
        JsonObject type = store.find("pre_sale_types", "info_id", req.get("info_id"));
        if (type == null) return Reply.fail(400, "车型不存在");
        return Reply.ok(type.getAsJsonArray("colors"));
    }

    static Reply preSaleCities(Req req, Store store) {
        JsonObject type = store.find("pre_sale_types", "info_id", req.get("info_id"));
        if (type == null) return Reply.fail(400, "车型不存在");
        return Reply.ok(type.getAsJsonArray("cities"));
    }

    /** create_order {uid, car_config_id, city_id, city, color, count}. */
    static Reply createPreSaleOrder(Req req, Store store) {
        if (store.find("pre_sale_types", "id", req.get("car_config_id")) == null) return Reply.fail(400, "车型不存在");
        if (str(req.get("city")).isEmpty() || str(req.get("color")).isEmpty()) return Reply.fail(400, "请选择城市和颜色");
        JsonObject order = new JsonObject();
        order.addProperty("id", store.newId());
        order.addProperty("uid", str(req.get("uid")));
        order.addProperty("car_config_id", req.get("car_config_id"));
        order.addProperty("city", req.get("city"));
        order.addProperty("color", req.get("color"));
        order.addProperty("count", str(req.get("count")));
        store.add("pre_sale_orders", order);
        return Reply.fail(200, "下单成功");
    }

    /** new_car_list {uid, config_id | brand, page}: data {data: [...]}. */
    static Reply newCarList(Req req, Store store) {
        String configId = str(req.get("config_id"));
        String brand = str(req.get("brand"));
        List<JsonObject> cars = new ArrayList<>();
        for (JsonObject c : Store.records(store.list("new_cars"))) {
            if (!configId.isEmpty() && !configId.equals(SocketHandlers.string(c, "config_id"))) continue;
            if (!brand.isEmpty() && !SocketHandlers.string(c, "type_name").startsWith(brand)) continue;
            cars.add(c);
        }
        return page(cars, req, rows -> {
            JsonObject data = new JsonObject();
            data.add("data", rows);
            return data;
        });
    }

    static Reply newCarDetail(Req req, Store store) {
        JsonObject car = store.find("new_cars", "car_id", req.get("car_id"));
        return car == null ? Reply.fail(400, "车辆不存在") : Reply.ok(car);
    }

    private static String str(String s) {
        return s == null ? "" : s.trim();
    }

    /** A price of the store (万) in yuan, as the used-car rows, detail, poster and guide prices read it. */
    static String yuan(String wan) {
        return decimal(wan).multiply(new BigDecimal(10000)).setScale(2).toPlainString();
    }

    private static BigDecimal decimal(String s) {
        BigDecimal d = SocketHandlers.decimal(str(s));
        return d == null ? BigDecimal.ZERO : d;
    }
}
