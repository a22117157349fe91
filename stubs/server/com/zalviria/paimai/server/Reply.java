// Server stand-in (test scope): one answer of the stand-in for the app's dealer-platform server,
// in the envelope the app reads: {"status":int,"msg":String,"data":...}.
package com.zalviria.paimai.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    private static final Gson GSON = new Gson();
    final int httpCode;
    final String body;
    final String contentType;
    /** A binary body (pictures), sent instead of body when set. */
    byte[] bytes;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int httpCode, String body, String contentType) {
        this.httpCode = httpCode;
        this.body = body;
        this.contentType = contentType;
    }

    public static Reply ok(Object data) {
        return ok(data, "success");
    }

    public static Reply ok(Object data, String msg) {
        return envelope(200, msg, data);
    }

    public static Reply fail(int status, String msg) {
        return envelope(status, msg, "");
    }

    public static Reply envelope(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return new Reply(200, o.toString(), "application/json; charset=utf-8");
    }

    /** The envelope with the given fields at its top level beside status and msg (no data). */
    public static Reply fields(int status, String msg, JsonObject fields) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) o.add(e.getKey(), e.getValue());
        return new Reply(200, o.toString(), "application/json; charset=utf-8");
    }

    /** Adds a response header (e.g. the SMS/flow token the app's HttpClient keeps). */
    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** A body sent as it is (web pages, files). */
    public static Reply raw(String body, String contentType) {
        return new Reply(200, body, contentType);
    }

    /** A binary body sent as it is (pictures). */
    public static Reply raw(byte[] bytes, String contentType) {
        Reply reply = new Reply(200, "", contentType);
        reply.bytes = bytes;
        return reply;
    }

    public static Reply notFound(String path) {
        return new Reply(404, "no handler for " + path, "text/plain");
    }
}
