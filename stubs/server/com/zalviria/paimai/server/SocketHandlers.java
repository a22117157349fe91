// Server stand-in (test scope): the push WebSocket of the dealer-platform server, a WebSocket
// upgrade at ws://<stand-in>/socket. The app's socket client (unnamed.HttpRequest, driven by
// SocketService) sends {"auction": action, "yhc_token": token, "data": {...}}; each action has a
// handler computing its reply from the store; the reply goes back on the same socket with
// "auction" set to the action (unknown actions answer an "error" message, status 404).
// Pushes to every open socket: broadcast(message).
// Store lists used here: "auctions" (single-car auctions: id, car_id, special_id ("0" or absent =
// hall), status, max_price, starting_price, min_add_price, ...), "specials" (id, title, type, ...),
// "balings" (bundles: id, max_price, starting_price, min_add_price, ...), "bids" (written here).
// Another area adds an action with one line: s.sockets.on("name", (data, member, store) -> reply).
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

public final class SocketHandlers {
    static final String PATH = "/socket";
    static final int PAGE_SIZE = 10;

    /** One socket action: the request's data, the member its yhc_token names (null if none). */
    public interface Action {
        /** The reply (status, msg, ...), or null to send none. */
        JsonObject handle(JsonObject data, JsonObject member, Store store);
    }

    private final StandInServer server;
    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    private final Set<WebSocket> open = ConcurrentHashMap.newKeySet();

    SocketHandlers(StandInServer server) {
        this.server = server;
        on("auction_list", (data, member, store) -> withMyPrice(listReply(hallAuctions(store), data), member, store));
        on("auction_special", (data, member, store) -> listReply(Store.records(store.list("specials")), data));
        on("special_auction_list", SocketHandlers::specialAuctionList);
        on("baling_list", (data, member, store) -> withMyPrice(listReply(Store.records(store.list("balings")), data), member, store));
        on("auction_price_do", (data, member, store) -> bid(data, member, store, "auctions", "auction_id"));
        on("baling_price_do", (data, member, store) -> bid(data, member, store, "balings", "baling_id"));
    }

    /** Adds or replaces the handler of an action. */
    public void on(String auction, Action action) {
        actions.put(auction, action);
    }

    /** Sends a message to every open socket (pushes). */
    public void broadcast(JsonObject message) {
        for (WebSocket ws : open) ws.send(message.toString());
    }

    /** The number of sockets now open (tests wait for the app to connect). */
    public int openCount() {
        return open.size();
    }

    MockResponse upgrade() {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                open.add(ws);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                JsonObject reply = answer(text);
                if (reply != null) ws.send(reply.toString());
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                open.remove(ws);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                open.remove(ws);
            }
        });
    }

    /** The reply to one message the app sent. */
    JsonObject answer(String text) {
        JsonObject request;
        try {
            request = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            JsonObject bad = new JsonObject();
            bad.addProperty("status", 400);
            bad.addProperty("msg", "bad message");
            return bad;
        }
        String auction = string(request, "auction");
        JsonObject data = request.has("data") && request.get("data").isJsonObject()
                ? request.getAsJsonObject("data") : new JsonObject();
        Store store = server.store;
        JsonObject member = store.find("members", "token", string(request, "yhc_token"));
        Action action = actions.get(auction);
        JsonObject reply;
        if (action == null) {
            // an "error" message: the app shows its msg
            reply = new JsonObject();
            reply.addProperty("auction", "error");
            reply.addProperty("status", 404);
            reply.addProperty("msg", "no handler for " + auction);
        } else {
            reply = action.handle(data, member, store);
            if (reply == null) return null;
        }
        if (!reply.has("auction")) reply.addProperty("auction", auction);
        return reply;
    }

    // ---- the auction actions

    /** Hall auctions: those of no special session. */
    static List<JsonObject> hallAuctions(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Store.records(store.list("auctions"))) {
            String special = string(a, "special_id");
            if (special.isEmpty() || "0".equals(special)) out.add(a);
        }
        return out;
    }

    /** A page of records: 200 with data, 125 when page 1 is empty, 144 when a later page is. */
    static JsonObject listReply(List<JsonObject> all, JsonObject data) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(string(data, "page")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : Store.records(Store.page(all, page, PAGE_SIZE))) rows.add(o.deepCopy());
        JsonObject reply = new JsonObject();
        if (rows.size() == 0) {
            reply.addProperty("status", page == 1 ? 125 : 144);
            reply.addProperty("msg", page == 1 ? "暂无数据" : "没有更多数据了");
        } else {
            reply.addProperty("status", 200);
            reply.addProperty("msg", "success");
            reply.add("data", rows);
        }
        return reply;
    }

    /** Sets each row's my_price to the member's highest bid on it. */
    static JsonObject withMyPrice(JsonObject reply, JsonObject member, Store store) {
        if (member == null || !reply.has("data")) return reply;
        for (JsonElement row : reply.getAsJsonArray("data")) {
            JsonObject r = row.getAsJsonObject();
            BigDecimal mine = myPrice(store, string(member, "uid"), string(r, "id"));
            if (mine != null) r.addProperty("my_price", mine.toPlainString());
        }
        return reply;
    }

    static JsonObject specialAuctionList(JsonObject data, JsonObject member, Store store) {
        String id = string(data, "special_id");
        JsonObject special = store.find("specials", "id", id);
        if (special == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 400);
            reply.addProperty("msg", "专场不存在");
            return reply;
        }
        List<JsonObject> cars = store.findAll("auctions", "special_id", id);
        JsonObject reply = withMyPrice(listReply(cars, data), member, store);
        reply.addProperty("title", string(special, "title"));
        reply.addProperty("type", string(special, "type"));
        reply.addProperty("total_count", String.valueOf(cars.size()));
        return reply;
    }

    /**
     * A bid ({uid, auction_id|baling_id, price, is_charge}): it must beat the current price by at
     * least min_add_price; it raises the record's max_price and is kept in "bids".
     */
    static JsonObject bid(JsonObject data, JsonObject member, Store store, String list, String idField) {
        JsonObject reply = new JsonObject();
        if (member == null) {
            reply.addProperty("status", 401);
            reply.addProperty("msg", "请先登录");
            return reply;
        }
        JsonObject target = store.find(list, "id", string(data, idField));
        BigDecimal price = decimal(string(data, "price"));
        if (price != null) price = price.stripTrailingZeros();
        if (target == null || price == null) {
            reply.addProperty("status", 400);
            reply.addProperty("msg", target == null ? "拍品不存在" : "请输入正确的金额");
            return reply;
        }
        synchronized (store) {
            // with a price standing, a bid beats it by min_add_price; the first bid meets the start
            BigDecimal current = decimal(string(target, "max_price"));
            boolean opened = current != null && current.signum() > 0;
            BigDecimal step = decimal(string(target, "min_add_price"));
            BigDecimal start = decimal(string(target, "starting_price"));
            BigDecimal least = opened ? current.add(step == null ? BigDecimal.ZERO : step)
                    : start == null ? BigDecimal.ZERO : start;
            if (price.signum() <= 0 || price.compareTo(least) < 0 || opened && price.compareTo(current) <= 0) {
                reply.addProperty("status", 400);
                reply.addProperty("msg", "出价需不低于" + least.toPlainString());
                return reply;
            }
            String uid = string(member, "uid");
            target.add("max_price", sameKind(target.get("max_price"), price));
            JsonObject b = new JsonObject();
            b.addProperty("id", store.newId());
            b.addProperty(idField, string(target, "id"));
            b.addProperty("uid", uid);
            b.addProperty("price", price.toPlainString());
            b.addProperty("is_charge", string(data, "is_charge"));
            b.addProperty("time", System.currentTimeMillis() / 1000);
            store.add("bids", b);
            if ("1".equals(string(data, "is_charge"))) member.addProperty("is_agreement", "1");
            reply.addProperty("status", 200);
            reply.addProperty("msg", "出价成功");
            reply.addProperty("my_price", price.toPlainString());
            reply.addProperty("hs_price", price.toPlainString());
            reply.addProperty("is_agreement", member.has("is_agreement") ? string(member, "is_agreement") : "0");
        }
        return reply;
    }

    /** The member's highest bid on an auction or bundle id, or null. */
    static BigDecimal myPrice(Store store, String uid, String id) {
        BigDecimal best = null;
        for (JsonObject b : store.findAll("bids", "uid", uid)) {
            if (!id.equals(string(b, "auction_id")) && !id.equals(string(b, "baling_id"))) continue;
            BigDecimal p = decimal(string(b, "price"));
            if (p != null && (best == null || p.compareTo(best) > 0)) best = p;
        }
        return best;
    }

    private static JsonElement sameKind(JsonElement old, BigDecimal value) {
        return old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()
                ? new JsonPrimitive(value) : new JsonPrimitive(value.toPlainString());
    }

    static String string(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static BigDecimal decimal(String s) {
        try {
            return s.isEmpty() ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
