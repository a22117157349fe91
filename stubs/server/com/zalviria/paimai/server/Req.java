// Server stand-in (test scope): a request as the handlers see it: path, query and form
// parameters merged, raw body, headers.
package com.zalviria.paimai.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class Req {
    public final String method;
    public final String path;
    public final String body;
    public final Map<String, String> params = new LinkedHashMap<>();
    private final RecordedRequest recorded;

    Req(RecordedRequest r) {
        recorded = r;
        method = r.getMethod();
        HttpUrl url = r.getRequestUrl();
        path = url.encodedPath();
        for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
        body = r.getBodySize() > 0 ? r.getBody().readUtf8() : "";
        String type = r.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            // Form fields overwrite query parameters of the same name, and a repeated form field
            // keeps its last value.
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(k), decode(v));
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            // text parts become parameters; file parts are kept by name with their file name
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            // The boundary is the raw text after boundary=, used unquoted. A file part keeps only
            // its file name and drops the content that a standard multipart form carries.
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (head < 0 || nameAt < 0 || nameAt > head) continue;
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                int fileAt = part.indexOf("filename=\"");
                String value = fileAt >= 0 && fileAt < head
                        ? part.substring(fileAt + 10, part.indexOf('"', fileAt + 10))
                        : part.substring(head + 4).replaceAll("\r\n$", "");
                params.put(name, value);
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int getInt(String name, int fallback) {
        try {
            return Integer.parseInt(get(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public String header(String name) {
        return recorded.getHeader(name);
    }
}
