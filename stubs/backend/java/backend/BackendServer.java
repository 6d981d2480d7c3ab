/*
 * Stand-in for the operator's REST backend (not available here): the HTTP server.
 * Binds 127.0.0.1:port, loads a fresh copy of the seed (classpath resource /seed.json, i.e.
 * stubs/backend/seed.json) and dispatches on the request path to the handlers the area classes
 * register. Every MyApi call is a POST with a JSON body; the reply is JSON with HTTP 200 unless a
 * handler says otherwise (a handler's JSON string is sent as an HTML page). An unknown path gets
 * HTTP 404 with a JSON failure body and is printed to stderr, so gaps in the stand-in are visible.
 *
 * Adding an area: write backend/XxxApi.java with `static void register(Routes r)` calling
 * r.svc("pathName", (req, data) -> ...) for each endpoint, and add one line
 * `XxxApi.register(r);` in registerAreas below.
 *
 * Manual run: java -cp <classes>:<gson.jar> backend.BackendServer [port] [seed.json]
 * (port 18080 by default; without a seed argument the classpath /seed.json is used, else
 * stubs/backend/seed.json under the working directory).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18080;

    /** One line per area. */
    private static void registerAreas(Routes r) {
        AccountApi.register(r);
        CustomerApi.register(r);
        TerminalApi.register(r);
        WalletApi.register(r);
        ConnectionApi.register(r);
        PackApi.register(r);
        OmniApi.register(r);
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final boolean VERBOSE = Boolean.getBoolean("backend.verbose");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Data data;
    private final Routes routes;

    private BackendServer(HttpServer http, ExecutorService pool, Data data, Routes routes) {
        this.http = http;
        this.pool = pool;
        this.data = data;
        this.routes = routes;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with a fresh copy of the classpath seed. */
    public static BackendServer start(int port) throws IOException {
        return start(port, loadClasspathSeed());
    }

    /** Starts on 127.0.0.1:port with the given seed (a copy is used, the argument is not changed). */
    public static BackendServer start(int port, JsonObject seed) throws IOException {
        Routes routes = new Routes();
        registerAreas(routes);
        Data data = new Data(seed.deepCopy());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        BackendServer server = new BackendServer(http, pool, data, routes);
        http.createContext("/", server::serve);
        http.setExecutor(pool);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Routes routes() {
        return routes;
    }

    /** The last OTP generateOTP made for this login id (null if none or already used up). */
    public String lastOtp(String loginId) {
        synchronized (data) {
            JsonObject rec = AccountApi.otpRecord(data, loginId);
            return rec == null ? null : Common.str(rec, "otp");
        }
    }

    /** The SMS text that would carry that OTP (the form the app's SmsReceiver accepts). */
    public String lastOtpSms(String loginId) {
        synchronized (data) {
            JsonObject rec = AccountApi.otpRecord(data, loginId);
            return rec == null ? null : Common.str(rec, "sms");
        }
    }

    /** A deep copy of the current data, for checking what the endpoints changed. */
    public JsonObject snapshot() {
        synchronized (data) {
            return data.root().deepCopy();
        }
    }

    /** Runs f on the live data under the lock (for a test to look at or prepare the data). */
    public <T> T withData(Function<Data, T> f) {
        synchronized (data) {
            return f.apply(data);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        int status = 200;
        JsonElement body;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Handler h = routes.find(path);
            if (h == null) {
                System.err.println("[backend stand-in] no handler for " + method + " " + path
                        + (text.isEmpty() ? "" : " body=" + text));
                status = 404;
                body = notFoundBody(path);
            } else {
                JsonObject req = parseBody(text);
                if (req == null) {
                    status = 400;
                    body = Common.reply(Common.BAD_REQUEST, "Request body must be a JSON object");
                } else {
                    synchronized (data) {
                        body = h.handle(req, data);
                    }
                }
            }
        } catch (Common.HttpStatus e) {
            status = e.status;
            body = e.body;
        } catch (Exception e) {
            System.err.println("[backend stand-in] error on " + method + " " + path);
            e.printStackTrace();
            status = 500;
            body = Common.reply("500", "Stand-in error: " + e);
        }
        if (VERBOSE) {
            System.err.println("[backend stand-in] " + method + " " + path + " -> " + status);
        }
        send(ex, status, body);
    }

    private static JsonObject notFoundBody(String path) {
        JsonObject o = Common.reply(Common.NOT_FOUND, "No stand-in for " + path);
        o.addProperty("ResponseCode", Common.NOT_FOUND);
        o.addProperty("ResponseMessage", "No stand-in for " + path);
        return o;
    }

    /** The body as a JSON object; an empty body is an empty object; null when not an object. */
    private static JsonObject parseBody(String text) {
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        if (body == null || body instanceof JsonNull) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        boolean page = body.isJsonPrimitive();
        byte[] bytes = (page ? body.getAsString() : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (page ? "text/html" : "application/json") + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ------------------------------------------------------------------ seed

    /** Parses the classpath resource /seed.json afresh. */
    public static JsonObject loadClasspathSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IOException("classpath resource /seed.json not found (stubs/backend/seed.json)");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public static JsonObject loadSeed(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        JsonObject seed;
        if (args.length > 1) {
            seed = loadSeed(Paths.get(args[1]));
        } else if (BackendServer.class.getResource("/seed.json") != null) {
            seed = loadClasspathSeed();
        } else {
            seed = loadSeed(Paths.get("stubs/backend/seed.json"));
        }
        BackendServer s = start(port, seed);
        System.out.println("Backend stand-in on " + s.baseUrl() + " (" + s.routes().paths().size()
                + " paths); Ctrl-C stops it");
    }
}
