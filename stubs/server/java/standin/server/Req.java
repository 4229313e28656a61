/*
 * Backend stand-in (the app's real server can't be had): one HTTP request, its merged parameters
 * (query string, url-encoded form, multipart fields), its uploaded files and the session it carries.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    /** Thrown by {@link #member()} when no session resolves: answered with code "100". */
    public static class NotLoggedIn extends RuntimeException {
    }

    /** Thrown by a handler to answer success=false with a code and a text. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    public final HttpExchange exchange;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    private final Store store;

    Req(HttpExchange exchange, Store store) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.path = exchange.getRequestURI().getPath();
        parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseQuery(String q) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(k, v);
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            String fileName = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, bytes);
                fileNames.put(name, fileName);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 2;
        return head.substring(start, head.indexOf('"', start));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The first parameter present among the given names (a wire name and its aliases), or null. */
    public String get(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null) return v;
        }
        return null;
    }

    /** Like {@link #get} but failing with an ordinary error when none is present or it is empty. */
    public String need(String text, String... names) {
        String v = get(names);
        if (v == null || v.isEmpty()) throw new Fail("1", text);
        return v;
    }

    public int getInt(int def, String... names) {
        String v = get(names);
        if (v == null || v.isEmpty()) return def;
        return (int) Double.parseDouble(v);
    }

    public long getLong(long def, String... names) {
        String v = get(names);
        if (v == null || v.isEmpty()) return def;
        return (long) Double.parseDouble(v);
    }

    public double getDouble(double def, String... names) {
        String v = get(names);
        if (v == null || v.isEmpty()) return def;
        return Double.parseDouble(v);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /**
     * The member of this request's session: the access_token parameter when it names a live
     * session, else the access_token header; a caller that puts the uid or the mobile in the token
     * slot is resolved too. Throws {@link NotLoggedIn} when none resolves.
     */
    public Map<String, Object> member() {
        Map<String, Object> m = memberOrNull();
        if (m == null) throw new NotLoggedIn();
        return m;
    }

    public Map<String, Object> memberOrNull() {
        String tok = params.get("access_token");
        Map<String, Object> m = store.memberBySlot(tok);
        if (m == null) m = store.memberByToken(header("access_token"));
        return m;
    }

    /** scheme://host:port of this server as the client reached it. */
    public String base() {
        return store.base;
    }
}
