// Server stand-in (test scope): the auction paths of the dealer-platform server (AuctionAPI,
// HighQualityAPI/location_mobile), answered from the store. Lists used: "auctions" (single-car
// auctions; special_id "0" = bidding hall), "specials", "balings" (bundles, their cars by
// baling_id in "auctions_baling_cars"), "cars" (the cars themselves), "bids" (written by the
// socket's bid actions), "auction_follows" (written here). Times are unix seconds; an auction is
// live (status 2) between start_time and end_time.
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.List;

final class AuctionHandlers {
    private AuctionHandlers() {
    }

    static void register(StandInServer s) {
        s.on("AuctionAPI/get_auction_car_sum", AuctionHandlers::carSum);
        s.on("AuctionAPI/share_special_auction", (req, store) -> shareUrl("specialCarList?special_id=" + req.get("special_id")));
        s.on("AuctionAPI/share_auction_detail", (req, store) -> shareUrl("bidCarDetail?auction_id=" + req.get("auction_id")));
        s.on("AuctionAPI/auction_car_detail", AuctionHandlers::carDetail);
        s.on("AuctionAPI/get_time_auction", AuctionHandlers::timeAuction);
        s.on("AuctionAPI/collection_auction", AuctionHandlers::follow);
        s.on("AuctionAPI/auction_refresh", AuctionHandlers::refresh);
        s.on("AuctionAPI/baling_details", AuctionHandlers::balingDetails);
        s.on("AuctionAPI/auction_price_list", AuctionHandlers::priceList);
        s.on("AuctionAPI/detection_report", AuctionHandlers::detectionReport);
        s.on("HighQualityAPI/location_mobile", AuctionHandlers::locationMobile);
        // a bid also pushes the new time and price of the auction to every open socket
        s.sockets.on("auction_price_do", (data, member, store) -> pushed(s, store, "auctions", "auction_id",
                SocketHandlers.bid(data, member, store, "auctions", "auction_id")));
        s.sockets.on("baling_price_do", (data, member, store) -> pushed(s, store, "balings", "baling_id",
                SocketHandlers.bid(data, member, store, "balings", "baling_id")));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 1 not started, 2 live, 4 ended; a stored status 3 (result shown) stays. */
    static String status(JsonObject a) {
        if ("3".equals(str(a, "status"))) return "3";
        long start = num(str(a, "start_time"));
        long end = num(str(a, "end_time"));
        long t = now();
        return t < start ? "1" : t < end ? "2" : "4";
    }

    /** Seconds to the end (to the end as well before the start, as the app expects). */
    static long limitTime(JsonObject a) {
        return Math.max(0, num(str(a, "end_time")) - now());
    }

    static Reply carSum(Req req, Store store) {
        JsonObject data = new JsonObject();
        data.addProperty("special_car_num", String.valueOf(store.list("auctions").size() - SocketHandlers.hallAuctions(store).size()));
        data.addProperty("auction_car_num", String.valueOf(SocketHandlers.hallAuctions(store).size()));
        data.addProperty("baling_car_num", String.valueOf(store.list("auctions_baling_cars").size()));
        return Reply.ok(data);
    }

    static Reply shareUrl(String page) {
        JsonObject data = new JsonObject();
        data.addProperty("url", "https://www.auction.example/Mobile/share/" + page);
        return Reply.ok(data);
    }

    static Reply carDetail(Req req, Store store) {
        JsonObject a = store.find("auctions", "id", req.get("auction_id"));
        if (a == null) return Reply.fail(400, "拍品不存在");
        JsonObject car = store.find("cars", "id", str(a, "car_id"));
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject info = a.deepCopy();
        info.addProperty("status", status(a));
        info.addProperty("show_time_desc", limitTime(a));
        info.addProperty("type_name", str(car, "type_name"));
        info.addProperty("plate_number", str(car, "plate_number"));
        BigDecimal mine = SocketHandlers.myPrice(store, uid(req, store), str(a, "id"));
        info.addProperty("my_price", mine == null ? "" : mine.toPlainString());
        JsonObject carInfo = car.deepCopy();
        carInfo.addProperty("car_follow", followed(store, req.get("uid"), str(a, "id"), "1") ? 1 : 0);
        JsonObject data = new JsonObject();
        data.addProperty("type", 2);
        data.add("auction_info", info);
        JsonObject charge = new JsonObject();
        charge.addProperty("is_charge", "0");
        charge.addProperty("sy_charge_num", "");
        charge.addProperty("is_agreement", "0");
        data.add("charge_data", charge);
        data.add("car_info", carInfo);
        data.addProperty("report_name", "检测报告");
        return Reply.ok(data);
    }

    static Reply timeAuction(Req req, Store store) {
        boolean baling = "2".equals(req.get("type"));
        String id = baling ? req.get("baling_id") : req.get("auction_id");
        JsonObject a = store.find(baling ? "balings" : "auctions", "id", id);
        if (a == null) return Reply.fail(400, "拍品不存在");
        BigDecimal mine = SocketHandlers.myPrice(store, uid(req, store), id);
        return Reply.ok(timeData(a, baling, mine));
    }

    static JsonObject timeData(JsonObject a, boolean baling, BigDecimal mine) {
        JsonObject data = new JsonObject();
        data.addProperty(baling ? "baling_id" : "auction_id", str(a, "id"));
        // the bundle screen matches the push on auction_id, so a bundle's id goes there as well
        if (baling) data.addProperty("auction_id", str(a, "id"));
        data.addProperty("special_id", baling ? "0" : str(a, "special_id").isEmpty() ? "0" : str(a, "special_id"));
        data.addProperty("price", str(a, "max_price"));
        data.addProperty("my_price", mine == null ? "" : mine.toPlainString());
        data.addProperty("resave_price", mine == null ? "" : mine.toPlainString());
        data.addProperty("limit_time", limitTime(a));
        data.addProperty("start_time", str(a, "start_time"));
        data.addProperty("end_time", str(a, "end_time"));
        data.addProperty("status", status(a));
        data.addProperty("view_count", str(a, "view_num"));
        return data;
    }

    /** After a successful bid: push {"auction":"get_time_auction","status":200,"data":{...}} to every socket. */
    static JsonObject pushed(StandInServer s, Store store, String list, String idField, JsonObject reply) {
        if (reply != null && "200".equals(str(reply, "status"))) {
            JsonObject a = lastBidTarget(store, list, idField);
            if (a != null) {
                JsonObject push = new JsonObject();
                push.addProperty("auction", "get_time_auction");
                push.addProperty("status", 200);
                push.addProperty("msg", "success");
                push.add("data", timeData(a, "balings".equals(list), null));
                s.sockets.broadcast(push);
            }
        }
        return reply;
    }

    private static JsonObject lastBidTarget(Store store, String list, String idField) {
        JsonArray bids = store.list("bids");
        if (bids.size() == 0) return null;
        JsonObject last = bids.get(bids.size() - 1).getAsJsonObject();
        return store.find(list, "id", str(last, idField));
    }

    /** collection_auction {status 1 follow / 0 unfollow, uid, auction_id[, type 2 = bundle]}. */
    static Reply follow(Req req, Store store) {
        String uid = req.get("uid");
        String id = req.get("auction_id");
        if (uid == null || uid.isEmpty() || id == null || id.isEmpty()) return Reply.fail(400, "缺少必要参数");
        String type = req.get("type") == null || req.get("type").isEmpty() ? "1" : req.get("type");
        synchronized (store) {
            JsonArray follows = store.list("auction_follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i).getAsJsonObject();
                if (uid.equals(str(f, "uid")) && id.equals(str(f, "auction_id")) && type.equals(str(f, "type"))) follows.remove(i);
            }
            if ("1".equals(req.get("status"))) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("auction_id", id);
                f.addProperty("type", type);
                f.addProperty("organ_id", req.get("organ_id") == null ? "" : req.get("organ_id"));
                follows.add(f);
                return Reply.fail(200, "关注成功");
            }
        }
        return Reply.fail(200, "已取消关注");
    }

    static boolean followed(Store store, String uid, String id, String type) {
        for (JsonObject f : store.findAll("auction_follows", "auction_id", id)) {
            if (str(f, "uid").equals(uid) && str(f, "type").equals(type)) return true;
        }
        return false;
    }

    /** auction_refresh {uid, auction_id}: the next live car of the same special session, if any. */
    static Reply refresh(Req req, Store store) {
        JsonObject a = store.find("auctions", "id", req.get("auction_id"));
        if (a == null) return Reply.fail(400, "拍品不存在");
        JsonObject fields = new JsonObject();
        String special = str(a, "special_id");
        if (!special.isEmpty() && !"0".equals(special)) {
            for (JsonObject next : store.findAll("auctions", "special_id", special)) {
                if (!str(next, "id").equals(str(a, "id")) && "2".equals(status(next))) {
                    JsonObject nextAuction = new JsonObject();
                    nextAuction.addProperty("auction_id", str(next, "id"));
                    JsonObject data = new JsonObject();
                    data.add("next_auction", nextAuction);
                    fields.addProperty("is_refresh", 1);
                    fields.add("data", data);
                    return Reply.fields(200, "success", fields);
                }
            }
        }
        fields.addProperty("is_refresh", 0);
        return Reply.fields(200, "success", fields);
    }

    static Reply balingDetails(Req req, Store store) {
        JsonObject b = store.find("balings", "id", req.get("baling_id"));
        if (b == null) return Reply.fail(400, "打包拍不存在");
        JsonObject balingData = b.deepCopy();
        balingData.addProperty("status", status(b));
        balingData.addProperty("limit_time", limitTime(b));
        balingData.addProperty("price", str(b, "max_price"));
        BigDecimal mine = SocketHandlers.myPrice(store, uid(req, store), str(b, "id"));
        balingData.addProperty("my_price", mine == null ? "" : mine.toPlainString());
        balingData.addProperty("hs_price", mine == null ? "" : mine.toPlainString());
        balingData.addProperty("car_follow", followed(store, req.get("uid"), str(b, "id"), "2") ? 1 : 0);
        JsonArray cars = new JsonArray();
        for (JsonObject c : store.findAll("auctions_baling_cars", "baling_id", str(b, "id"))) cars.add(c.deepCopy());
        JsonObject data = new JsonObject();
        data.add("baling_data", balingData);
        data.add("baling_cars", cars);
        return Reply.ok(data);
    }

    /** The bids on an auction (type 1, auction_id) or bundle (type 2, baling_id), newest first. */
    static Reply priceList(Req req, Store store) {
        boolean baling = "2".equals(req.get("type"));
        String field = baling ? "baling_id" : "auction_id";
        List<JsonObject> bids = store.findAll("bids", field, req.get(field));
        JsonArray rows = new JsonArray();
        for (int i = bids.size() - 1; i >= 0; i--) {
            JsonObject b = bids.get(i);
            JsonObject member = store.find("members", "uid", str(b, "uid"));
            JsonObject row = new JsonObject();
            row.addProperty("price", str(b, "price"));
            row.addProperty("name", member == null ? "" : str(member, "company"));
            row.addProperty("add_time", str(b, "time"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    static Reply detectionReport(Req req, Store store) {
        JsonObject car = store.find("cars", "id", req.get("car_id"));
        if (car == null) return Reply.fail(400, "车辆不存在");
        JsonObject data = new JsonObject();
        data.addProperty("report_name", "检测报告");
        data.addProperty("detection_level", str(car, "detection_level"));
        data.add("detection_report", car.has("detection_report") ? car.get("detection_report") : new JsonArray());
        return Reply.ok(data);
    }

    /** location_mobile?uid[&car_id]: the service phone (of the car's seller when it names one). */
    static Reply locationMobile(Req req, Store store) {
        JsonObject car = req.get("car_id") == null ? null : store.find("cars", "id", req.get("car_id"));
        JsonObject fields = new JsonObject();
        fields.addProperty("tel", car != null && !str(car, "tel").isEmpty() ? str(car, "tel") : "4000000000");
        return Reply.fields(200, "success", fields);
    }

    private static String uid(Req req, Store store) {
        return req.get("uid") == null ? "" : req.get("uid");
    }

    static String str(JsonObject o, String field) {
        return SocketHandlers.string(o, field);
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
