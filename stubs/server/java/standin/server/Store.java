/*
 * Backend stand-in (the app's real server can't be had): the state it keeps in memory. Rows are
 * JSON-like maps, kept in named tables; reference data (units, ads, protocols, the rental
 * catalogue …) is loaded at start from the *.json files of the data folder, each an object of
 * table name → list of rows.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    public static final Gson GSON = new Gson();

    /** scheme://host:port of the running server, for the URLs it hands out. */
    public String base;
    public final File filesDir;
    private final Map<String, Map<String, Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, Long> sequences = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    @SuppressWarnings("unchecked")
    public Store(File dataDir, File filesDir) throws IOException {
        this.filesDir = filesDir;
        filesDir.mkdirs();
        File[] seeds = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) return;
        java.util.Arrays.sort(seeds);
        for (File f : seeds) {
            Map<String, List<Map<String, Object>>> seed = GSON.fromJson(
                    new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {
                    }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> e : seed.entrySet()) {
                for (Map<String, Object> row : e.getValue()) insert(e.getKey(), (Map<String, Object>) whole(row));
            }
        }
    }

    /** JSON numbers come in as doubles: whole ones become longs again, as the app's ids and counts are. */
    @SuppressWarnings("unchecked")
    static Object whole(Object v) {
        if (v instanceof Double && (Double) v == Math.rint((Double) v) && !Double.isInfinite((Double) v)) return ((Double) v).longValue();
        if (v instanceof Map) ((Map<String, Object>) v).replaceAll((k, x) -> whole(x));
        if (v instanceof List) ((List<Object>) v).replaceAll(Store::whole);
        return v;
    }

    /** The rows of a table by id, in insertion order. */
    public synchronized Map<String, Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    public List<Map<String, Object>> rows(String name) {
        Map<String, Map<String, Object>> t = table(name);
        synchronized (t) {
            return new ArrayList<>(t.values());
        }
    }

    public Map<String, Object> row(String name, Object id) {
        return id == null ? null : table(name).get(idText(id));
    }

    /** Adds a row; one without an "id" gets the next number of its table. Returns the row. */
    public synchronized Map<String, Object> insert(String name, Map<String, Object> row) {
        Object id = row.get("id");
        if (id == null) {
            id = nextId(name);
            row.put("id", id);
        }
        long n = (long) Double.parseDouble(idText(id).replaceAll("\\D", "0"));
        sequences.merge(name, n, Math::max);
        table(name).put(idText(id), row);
        return row;
    }

    public synchronized long nextId(String name) {
        long next = sequences.getOrDefault(name, 1000L) + 1;
        sequences.put(name, next);
        return next;
    }

    public void delete(String name, Object id) {
        table(name).remove(idText(id));
    }

    static String idText(Object id) {
        if (id instanceof Double && (Double) id == Math.floor((Double) id)) return String.valueOf(((Double) id).longValue());
        return String.valueOf(id);
    }

    // --- members and sessions ---

    public Map<String, Object> memberByMobile(String mobile) {
        if (mobile == null) return null;
        for (Map<String, Object> m : rows("member")) {
            if (mobile.equals(m.get("mobile"))) return m;
        }
        return null;
    }

    public Map<String, Object> memberByToken(String token) {
        if (token == null) return null;
        String id = sessions.get(token);
        return id == null ? null : row("member", id);
    }

    /** A token slot may hold a session token, a uid or a mobile (see the callers that send those). */
    public Map<String, Object> memberBySlot(String slot) {
        Map<String, Object> m = memberByToken(slot);
        if (m == null && slot != null && !slot.isEmpty()) m = row("member", slot);
        if (m == null) m = memberByMobile(slot);
        return m;
    }

    public String openSession(Map<String, Object> member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, idText(member.get("id")));
        return token;
    }

    public void closeSession(String token) {
        if (token != null) sessions.remove(token);
    }

    /** Drops every session of a member (after a password change). */
    public void closeSessions(Map<String, Object> member) {
        String id = idText(member.get("id"));
        sessions.values().removeIf(id::equals);
    }

    // --- SMS codes: they can't be sent, so they are made, kept and printed to the log ---

    public String sendSms(String mobile, int type) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile + "/" + type, code);
        smsCodes.put(mobile + "/last", code);
        System.out.println("[stand-in server] SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** Consumes the code sent to a mobile for a type; false when it does not match. */
    public boolean checkSms(String mobile, int type, String code) {
        String key = mobile + "/" + type;
        if (code == null || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    /** The last code sent to a mobile (for tests, as a person would read it off the phone). */
    public String lastSms(String mobile) {
        return smsCodes.get(mobile + "/last");
    }

    // --- files ---

    /** Stores bytes under a new name and returns the URL that serves them. */
    public String saveFile(String suggestedName, byte[] bytes) throws IOException {
        String ext = suggestedName != null && suggestedName.contains(".")
                ? suggestedName.substring(suggestedName.lastIndexOf('.')) : ".bin";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Files.write(new File(filesDir, name).toPath(), bytes);
        return fileUrl(name);
    }

    public String fileUrl(String name) {
        return base + "/files/" + name;
    }
}
