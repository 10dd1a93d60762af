// RequestParams.java: reads a request's params (query string, form-urlencoded or multipart body) into one map; stores uploaded files.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * All params of a request in one map, in the order they came. A name sent more than once keeps
 * every value, joined by ",". A multipart file is saved in the uploads folder and its value is
 * the URL the server serves it under ("http://127.0.0.1:PORT/standin-uploads/NAME").
 */
final class RequestParams {
    private static final AtomicLong SEQ = new AtomicLong();

    private RequestParams() {}

    static Map<String, String> read(HttpExchange ex, File uploadDir, String baseUrl) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseUrlEncoded(query, params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return params;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, boundary(type), params, uploadDir, baseUrl);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void add(Map<String, String> params, String name, String value) {
        String old = params.get(name);
        params.put(name, old == null ? value : old + "," + value);
    }

    static void parseUrlEncoded(String s, Map<String, String> params) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(params, URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String boundary(String type) {
        for (String part : type.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        throw new BadRequest("multipart body without boundary");
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
                                       File uploadDir, String baseUrl) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            part(body, start, end, params, uploadDir, baseUrl);
            pos = next;
        }
    }

    private static void part(byte[] body, int start, int end, Map<String, String> params,
                             File uploadDir, String baseUrl) throws IOException {
        String name = null, fileName = null;
        int p = start;
        while (p < end) {
            int eol = indexOf(body, new byte[]{'\n'}, p);
            if (eol < 0 || eol > end) eol = end;
            String line = new String(body, p, eol - p, StandardCharsets.UTF_8).trim();
            p = eol + 1;
            if (line.isEmpty()) break;
            if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                name = attr(line, "name");
                fileName = attr(line, "filename");
            }
        }
        if (name == null) return;
        int len = Math.max(0, end - p);
        if (fileName == null) {
            add(params, name, new String(body, p, len, StandardCharsets.UTF_8));
            return;
        }
        uploadDir.mkdirs();
        String safe = fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty()) safe = "file";
        String stored = System.currentTimeMillis() + "-" + SEQ.incrementAndGet() + "-" + safe;
        byte[] data = new byte[len];
        System.arraycopy(body, p, data, 0, len);
        Files.write(new File(uploadDir, stored).toPath(), data);
        add(params, name, baseUrl + "standin-uploads/" + stored);
    }

    private static String attr(String line, String key) {
        for (String piece : line.split(";")) {
            String s = piece.trim();
            if (s.startsWith(key + "=")) {
                String v = s.substring(key.length() + 1);
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipLine(byte[] b, int p) {
        while (p < b.length && b[p] != '\n') p++;
        return p + 1;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A malformed request body. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String msg) {
            super(msg);
        }
    }
}
