/*
 * Backend stand-in (the app's real server can't be had): a small HTTP server on loopback that
 * answers the app's API from the state it keeps (Store). Every endpoint computes its answer from
 * the request and that state. Areas register their endpoints in their own classes.
 * Run alone: java standin.server.BackendServer [port]
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer that is not JSON: bytes with their content type. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }

        public static Raw html(String html) {
            return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public final Store store;
    private final File dataDir;
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    public BackendServer(int port) throws IOException {
        dataDir = new File(System.getProperty("dk.server.data", "stubs/server/data"));
        File files = Files.createTempDirectory("standin-files").toFile();
        store = new Store(dataDir, files);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store.base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        Accounts.register(this);
        AppContent.register(this);
        Members.register(this);
        Rentals.register(this);
        Wallet.register(this);
        Specials.register(this);
        Carpool.register(this);
    }

    /** Registers an endpoint by its path below the host, e.g. "app/official/login.ashx". */
    public void on(String path, Handler handler) {
        routes.put("/" + path, handler);
    }

    public BackendServer start() {
        http.start();
        System.out.println("[stand-in server] listening on " + store.base);
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String base() {
        return store.base;
    }

    /** One request at a time: handlers change shared rows that others read and serialise. */
    private void serve(HttpExchange ex) throws IOException {
        Req r = new Req(ex, store);
        byte[] bytes;
        String type;
        int status;
        synchronized (store) {
            Object[] out = answer(r);
            status = (Integer) out[0];
            Object answer = out[1];
            if (answer instanceof Raw) {
                bytes = ((Raw) answer).bytes;
                type = ((Raw) answer).type == null ? "application/octet-stream" : ((Raw) answer).type;
            } else {
                bytes = Store.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // A fresh connection for each request: the app's OkHttp 3.8.0 fails a request sent on a kept-alive
        // connection that this server has meanwhile closed (end of stream, reset), instead of retrying it.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** {status, answer} of a request. */
    private Object[] answer(Req r) {
        Object answer;
        int status = 200;
        try {
            Handler h = routes.get(r.path);
            for (String key : routes.keySet()) {
                if (h == null && key.endsWith("/") && r.path.startsWith(key)) h = routes.get(key);
            }
            if (h == null && (r.path.startsWith("/files/") || r.path.startsWith("/static/"))) {
                File dir = r.path.startsWith("/files/") ? store.filesDir : new File(dataDir, "static");
                File f = new File(dir, r.path.substring(r.path.indexOf('/', 1) + 1));
                answer = f.isFile() ? new Raw(Files.probeContentType(f.toPath()), Files.readAllBytes(f.toPath())) : null;
            } else if (h == null && r.path.endsWith("/commonUpload.do")) {
                answer = upload(r);
            } else {
                answer = h == null ? null : h.handle(r);
            }
            if (answer == null) {
                status = 404;
                answer = J.fail("404", "no such path: " + r.path);
            }
        } catch (Req.NotLoggedIn e) {
            answer = J.fail("100", "登录已失效，请重新登录");
        } catch (Req.Fail e) {
            answer = J.fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = J.fail("500", String.valueOf(e));
        }
        return new Object[]{status, answer};
    }

    /** POST …/commonUpload.do on any upload host: stores the file, answers its URL (flat JSON). */
    private Object upload(Req r) throws IOException {
        if (r.files.isEmpty()) return J.obj("code", 400, "message", "no file", "url", "");
        String field = r.files.containsKey("file") ? "file" : r.files.keySet().iterator().next();
        String url = store.saveFile(r.fileNames.get(field), r.files.get(field));
        return J.obj("code", 200, "message", "ok", "url", url);
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
    }
}
