package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the customer API server (the app's backend): a small HTTPS server on 127.0.0.1,
 * in memory, serving only the endpoints that the app's jobs call. Its data lives in {@link #state};
 * each area's routes are registered by a class of its own (e.g. {@link NewsRoutes}).
 */
public class StandInServer {
    public static final String KEYSTORE = "stubs/server/server.p12";
    public static final String PASSWORD = "standin";

    final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpsServer https;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    public State state = new State();

    /** A request: its query parameters, headers and body. */
    public static class Request {
        public final Map<String, String> query = new HashMap<>();
        public String body;
        HttpExchange exchange;

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** An error answer: an HTTP code with a message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    public StandInServer(String keystore) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(executor);
        https.createContext("/", this::serve);
        NewsRoutes.register(this);
        MessagesRoutes.register(this);
        ProfileRoutes.register(this);
        AuthRoutes.register(this);
        RegionsRoutes.register(this);
        OrderRoutes.register(this);
        StoresRoutes.register(this);
        StoreLookupRoutes.register(this);
        PaymentRoutes.register(this);
        https.start();
    }

    /** Starts a server on a free port with the bundled certificate. */
    public static StandInServer start() throws Exception {
        return new StandInServer(KEYSTORE);
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + https.getAddress().getPort() + "/api";
    }

    public void stop() {
        https.stop(0);
        executor.shutdownNow();
    }

    /** Serves {@code route} at /api/{@code path}. */
    public void route(String path, Route route) {
        routes.put("/api/" + path, route);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        Object answer;
        try {
            Route route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                throw new ApiError(404, "No such endpoint: " + exchange.getRequestURI().getPath());
            }
            Request request = new Request();
            request.exchange = exchange;
            parseQuery(exchange.getRequestURI().getRawQuery(), request.query);
            request.body = readBody(exchange.getRequestBody());
            synchronized (this) {
                answer = route.handle(request);
            }
        } catch (ApiError error) {
            code = error.code;
            JsonObject message = new JsonObject();
            message.addProperty("message", error.getMessage());
            answer = message;
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) throws UnsupportedEncodingException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Wraps a payload in the app's answer envelope: {"data": payload}. */
    public static Map<String, Object> data(Object payload) {
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("data", payload);
        return envelope;
    }
}
