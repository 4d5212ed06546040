// Stand-in for the app's server: one HTTP request (query, form or multipart parameters, headers, caller).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request as a handler sees it: params merges the query and a form or multipart body. The app builds
 * GET queries without URL-encoding (OkHttpNetCenter), so the query is only percent-decoded ('+' stays);
 * form bodies are decoded the usual way. Parameters that were null in the app arrive as "null".
 */
public class Req {
    /** Thrown by requireUser when the request carries no valid credentials; the router answers 700. */
    public static class NeedLogin extends RuntimeException {
    }

    /** One uploaded multipart part. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] data;
    }

    public final String method;
    public final String path;
    /** The action name (the path after /api2/ or /parent/, or after a prefix). */
    public String action;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> parts = new LinkedHashMap<>();
    public final Store store;
    public final StubServer server;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private JsonObject user;
    private boolean userChecked;

    Req(HttpExchange ex, Store store, StubServer server) throws IOException {
        this.store = store;
        this.server = server;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getRawPath() == null ? "/" : percentDecode(ex.getRequestURI().getRawPath());
        for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseQuery(q, false);
        byte[] body = readAll(ex.getRequestBody());
        String ct = header("Content-Type");
        if (body.length > 0 && ct != null) {
            if (ct.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), true);
            } else if (ct.startsWith("multipart/")) {
                parseMultipart(body, ct);
            }
        }
    }

    /** A request built in code (for tests of handlers or the UDP side); no headers. */
    public Req(String method, String path, Map<String, String> params, Store store, StubServer server) {
        this.method = method;
        this.path = path;
        if (params != null) this.params.putAll(params);
        this.store = store;
        this.server = server;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The raw parameter, or null if absent. */
    public String raw(String name) {
        return params.get(name);
    }

    /** The parameter, or def when absent, empty or "null". */
    public String str(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() || "null".equals(v) ? def : v;
    }

    public String str(String name) {
        return str(name, null);
    }

    public int integer(String name, int def) {
        String v = str(name);
        if (v == null) return def;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The first non-empty of several parameter names (the app is not always consistent). */
    public String any(String... names) {
        for (String n : names) {
            String v = str(n);
            if (v != null) return v;
        }
        return null;
    }

    /** The account whose Basic credentials this request carries, or null. */
    public JsonObject user() {
        if (!userChecked) {
            user = store.checkBasic(header("Authorization"));
            userChecked = true;
        }
        return user;
    }

    /** The caller's account; without valid credentials the reply becomes code 700. */
    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) throw new NeedLogin();
        return u;
    }

    /** The caller's uid, from the credentials, else from a uid/student_id parameter, else null. */
    public String uid() {
        JsonObject u = user();
        if (u != null) return Store.text(u, "uid");
        return any("uid", "student_id");
    }

    public String baseUrl() {
        return server == null ? "" : server.baseUrl();
    }

    // ------------------------------------------------------------------ parsing

    private void parseQuery(String q, boolean form) {
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(form ? formDecode(k) : percentDecode(k), form ? formDecode(v) : percentDecode(v));
        }
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            if (b[i] == '%' && i + 2 < b.length) {
                int hi = Character.digit(b[i + 1], 16), lo = Character.digit(b[i + 2], 16);
                if (hi >= 0 && lo >= 0) {
                    out.write(hi * 16 + lo);
                    i += 2;
                    continue;
                }
            }
            out.write(b[i]);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void parseMultipart(byte[] body, String ct) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = ct.substring(bi + 9).trim();
        if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.indexOf('"', 1));
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int dataEnd = next - 2; // CRLF before the delimiter
            p.data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, p.data, 0, p.data.length);
            if (p.name != null) {
                if (p.filename == null) params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
                else parts.put(p.name, p);
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        String key = name + "=\"";
        int i = 0;
        while ((i = line.indexOf(key, i)) >= 0) {
            char before = i == 0 ? ' ' : line.charAt(i - 1);
            if (before == ' ' || before == ';') {
                int end = line.indexOf('"', i + key.length());
                return end < 0 ? null : line.substring(i + key.length(), end);
            }
            i += key.length();
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
