/*
 * Backend stand-in (the app's real server can't be had): the app's answer envelope
 * {success, code, text, data} and small JSON-building helpers.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class J {
    private J() {
    }

    /** A JSON object from key, value, key, value … */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return obj("success", true, "code", "0", "text", "", "data", data);
    }

    public static Map<String, Object> ok(String text, Object data) {
        return obj("success", true, "code", "0", "text", text, "data", data);
    }

    /** A failure carries no data: the app reads only code and text then, whatever shape its data has. */
    public static Map<String, Object> fail(String code, String text) {
        return obj("success", false, "code", code, "text", text);
    }

    /** One 0-based page of rows: {list, page:{total: number of pages, count: number of rows}}. */
    public static Map<String, Object> page(List<?> all, int page, int size) {
        List<Object> list = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) list.add(all.get(i));
        int pages = (all.size() + size - 1) / size;
        return obj("list", list, "page", obj("total", pages, "count", all.size()));
    }

    /** A copy of a row with only the given keys (those present). */
    public static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) if (row.containsKey(k)) m.put(k, row.get(k));
        return m;
    }

    public static int num(Object v) {
        return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
    }

    public static double dbl(Object v) {
        return v == null ? 0 : Double.parseDouble(String.valueOf(v));
    }
}
