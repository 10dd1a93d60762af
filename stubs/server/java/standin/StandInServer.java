// StandInServer.java: the app's backend stand-in: an HTTP server on 127.0.0.1 answering every routed path from routes/*.json over an in-memory store.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Usage: java -cp CLASSES:gson.jar standin.StandInServer [port] [dataDir]
 * (defaults 8686 and stubs/server). Tests: StandInServer.start(port) / stop() / store().
 * Uploaded files go to -Dstandin.uploads, else target/standin-uploads when ./target exists,
 * else a temp folder; they are served under /standin-uploads/.
 */
public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static StandInServer current;

    private final HttpServer http;
    private final RecordStore store = new RecordStore();
    private final RouteEngine engine;
    private final File uploads;
    private final String baseUrl;
    private final boolean quiet = Boolean.getBoolean("standin.quiet");

    private StandInServer(int port, File dataDir) throws IOException {
        DataLoader data = new DataLoader(dataDir);
        store.setSeed(data.seedTables());
        engine = new RouteEngine(store, data.seed, data.routes, data.templates);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        uploads = uploadDir();
        http.createContext("/", this::handle);
        http.start();
        log("listening on " + baseUrl + " with " + data.routes.size() + " routes from " + dataDir);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        String dir = args.length > 1 ? args[1] : defaultDataDir();
        current = new StandInServer(port, new File(dir));
    }

    /** Starts the stand-in (stopping a running one) with the data of -Dstandin.data or stubs/server. */
    public static synchronized StandInServer start(int port) {
        return start(port, defaultDataDir());
    }

    public static synchronized StandInServer start(int port, String dataDir) {
        stop();
        try {
            current = new StandInServer(port, new File(dataDir));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in failed to start: " + e.getMessage(), e);
        }
        return current;
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    /** The running stand-in's record store (null when none runs). */
    public static synchronized RecordStore store() {
        return current == null ? null : current.store;
    }

    /** The running stand-in's base URL, "http://127.0.0.1:PORT/". */
    public static synchronized String url() {
        return current == null ? null : current.baseUrl;
    }

    private static String defaultDataDir() {
        return System.getProperty("standin.data", "stubs/server");
    }

    private static File uploadDir() throws IOException {
        String p = System.getProperty("standin.uploads");
        if (p != null) return new File(p);
        if (new File("target").isDirectory()) return new File("target/standin-uploads");
        return Files.createTempDirectory("standin-uploads").toFile();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/standin-uploads/")) {
                serveUpload(ex, path.substring("/standin-uploads/".length()));
                return;
            }
            Map<String, String> params = RequestParams.read(ex, uploads, baseUrl);
            JsonObject route = engine.find(path);
            if (route == null) {
                log(ex.getRequestMethod() + " " + path + " -> no route");
                JsonObject miss = new JsonObject();
                miss.addProperty("status", 1);
                miss.addProperty("msg", "no stand-in route for " + path);
                send(ex, 404, miss);
                return;
            }
            JsonElement answer = engine.run(route, params);
            log(ex.getRequestMethod() + " " + path + " " + route.get("op").getAsString() + " -> "
                    + abbreviate(GSON.toJson(answer)));
            if (route.has("contentType") && answer.isJsonPrimitive()) {
                sendText(ex, 200, route.get("contentType").getAsString(), answer.getAsString());
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            System.err.println("standin: " + path + " failed");
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("status", 1);
            err.addProperty("msg", "stand-in error: " + e.getMessage());
            send(ex, e instanceof RequestParams.BadRequest ? 400 : 500, err);
        } finally {
            ex.close();
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        File f = new File(uploads, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        byte[] data = Files.readAllBytes(f.toPath());
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        sendText(ex, code, "application/json; charset=UTF-8", GSON.toJson(body));
    }

    /** A text answer with its type: JSON, or a route's "contentType" (e.g. text/html) page as is. */
    private static void sendText(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static String abbreviate(String s) {
        return s.length() > 200 ? s.substring(0, 200) + "..." : s;
    }

    private void log(String msg) {
        if (!quiet) System.err.println("standin: " + msg);
    }
}
