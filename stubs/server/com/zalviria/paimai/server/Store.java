// Server stand-in (test scope): the in-memory store behind the stand-in for the dealer-platform
// server, seeded from seed.json (beside this file, on the test class path). Each top-level key of
// the seed is a named list of records (JSON objects).
package com.zalviria.paimai.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class Store {
    private final JsonObject root;
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Random random = new Random();
    /** mobile -> the last SMS code the stand-in "sent" (tests read it here). */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    public Store(JsonObject seed) {
        root = seed;
    }

    public static Store seeded() {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(r).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not on the test class path", e);
        }
    }

    /** The named list, created empty when the seed has none. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    /** The first record of the list whose field equals the value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** Every record of the list whose field equals the value. */
    public synchronized List<JsonObject> findAll(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    public synchronized void add(String list, JsonObject record) {
        list(list).add(record);
    }

    /** A page (1-based) of a list, as a new array. */
    public static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    public static List<JsonObject> records(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    public String newId() {
        return String.valueOf(nextId.incrementAndGet());
    }

    /** Issues a six-digit SMS code for the mobile and keeps it. */
    public String issueSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile, code);
        return code;
    }
}
