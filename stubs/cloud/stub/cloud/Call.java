// Stand-in for the app's cloud API: one request as the server reads it (query, form or JSON body, token header).
package stub.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Call {

    /** An answer other than 200: its code and msg go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final String method;
    final String path;
    final String token;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> form;
    private final JsonElement json;

    Call(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        query = parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form = parse(body);
            json = null;
        } else if (type != null && type.startsWith("multipart/form-data")) {
            form = new LinkedHashMap<>();
            multipart(raw, type);
            json = null;
        } else {
            form = Map.of();
            json = body.isBlank() ? null : JsonParser.parseString(body);
        }
        token = token(exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestHeaders().getFirst("token"));
    }

    /** A file part of a multipart body. */
    record Upload(String name, String filename, byte[] bytes) {
    }

    final List<Upload> uploads = new ArrayList<>();

    /** Splits a multipart body: text parts join the form, file parts the uploads. */
    private void multipart(byte[] raw, String type) {
        int at = type.indexOf("boundary=");
        if (at < 0) throw new Fail(400, "multipart body without boundary");
        String boundary = type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so part offsets in the text are byte offsets
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length();
            if (text.startsWith("--", headersStart)) break;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) throw new Fail(400, "malformed multipart body");
            String headers = text.substring(headersStart, headersEnd);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            byte[] content = java.util.Arrays.copyOfRange(raw, headersEnd + 4, next);
            if (filename != null) uploads.add(new Upload(name, filename, content));
            else if (name != null) form.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
            start = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** The Authorization header, with or without "Bearer ", else the token header. */
    private static String token(String authorization, String header) {
        if (authorization != null && !authorization.isBlank()) {
            String value = authorization.trim();
            return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value;
        }
        return header == null || header.isBlank() ? null : header.trim();
    }

    private static Map<String, List<String>> parse(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    /** The JSON body as an object (empty when the body is none). */
    JsonObject body() {
        if (json == null || json.isJsonNull()) return new JsonObject();
        if (!json.isJsonObject()) throw new Fail(400, "a JSON object is expected");
        return json.getAsJsonObject();
    }

    /** A value from the query, the form or the JSON body, in that order; null when absent. */
    String str(String name) {
        List<String> values = all(name);
        if (!values.isEmpty()) return values.get(0);
        if (json != null && json.isJsonObject()) return text(json.getAsJsonObject(), name);
        return null;
    }

    /** Every value of a repeated query or form key. */
    List<String> all(String name) {
        List<String> values = new ArrayList<>(query.getOrDefault(name, List.of()));
        values.addAll(form.getOrDefault(name, List.of()));
        return values;
    }

    /** A value that must be present and non-blank. */
    String need(String name) {
        String value = str(name);
        if (value == null || value.isBlank()) throw new Fail(400, name + " is required");
        return value.trim();
    }

    int integer(String name, int orElse) {
        String value = str(name);
        if (value == null || value.isBlank()) return orElse;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, name + " is not a number");
        }
    }

    /** A member of a JSON object as text; null when absent or null. */
    static String text(JsonObject object, String name) {
        JsonElement e = object == null ? null : object.get(name);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
