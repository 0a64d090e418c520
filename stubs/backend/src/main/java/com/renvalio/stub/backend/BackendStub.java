// Stand-in for the app's own REST backend (Retrofit services), written from the app's callers.
// One plain HTTP server on 127.0.0.1; data in memory, seeded from data.json. See stubs/backend/README.md.
package com.renvalio.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Starts, routes and stops the stand-in server. */
public final class BackendStub {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request as the handlers see it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> query;
        final com.sun.net.httpserver.Headers headers;
        final String body;

        Req(String method, String path, Map<String, String> query, com.sun.net.httpserver.Headers headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String p(String name) { return params.get(name); }

        String q(String name) { return query.get(name); }

        /** The raw query string, for parameters sent more than once (Retrofit list queries). */
        String rawQuery;

        /** Every value of a query parameter, in order; empty when it is absent. */
        List<String> qAll(String name) {
            List<String> out = new ArrayList<>();
            if (rawQuery == null || rawQuery.isEmpty()) return out;
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq >= 0 && decode(pair.substring(0, eq)).equals(name)) out.add(decode(pair.substring(eq + 1)));
            }
            return out;
        }

        String header(String name) { return headers.getFirst(name); }

        JsonElement json() {
            if (body == null || body.isBlank()) return new JsonObject();
            return JsonParser.parseString(body);
        }

        Map<String, String> form() { return parseQuery(body); }
    }

    /** A reply: status and body (JSON unless contentType says otherwise). */
    record Reply(int status, String body, String contentType) {
        static Reply json(Object value) { return json(200, value); }

        static Reply json(int status, Object value) {
            String text = value instanceof JsonElement e ? GSON.toJson(e) : GSON.toJson(value);
            return new Reply(status, text, "application/json; charset=utf-8");
        }

        static Reply empty(int status) { return new Reply(status, null, null); }

        static Reply error(int status, String code, String description) {
            JsonObject fault = new JsonObject();
            fault.addProperty("traceId", Long.toHexString(System.nanoTime()));
            fault.addProperty("faultId", code);
            fault.addProperty("message", description);
            JsonObject detail = new JsonObject();
            detail.addProperty("errorCode", code);
            detail.addProperty("description", description);
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(detail);
            fault.add("errors", errors);
            return json(status, fault);
        }
    }

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private record Route(String method, String[] segments, Handler handler) { }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;
    final Store store;

    private BackendStub(int port, Store store) throws IOException {
        this.store = store;
        new FeedbackApi(store).register(this);
        // First: its fixed single-segment paths come before MenuApi's GET /{file}.
        new LegalApi(store).register(this);
        new LanraLiaApi(store).register(this);
        new OffersApi(store).register(this);
        new StartApi(store).register(this);
        new SearchApi(store).register(this);
        new RestaurantApi(store).register(this);
        new MenuApi(store).register(this);
        new BasketApi(store).register(this);
        new OrderApi(store).register(this);
        new OrdersExtraApi(store).register(this);
        new AccountApi(store).register(this);
        new PaymentApi(store).register(this);
        new CheckoutApi(store).register(this);
        new LocationApi(store).register(this);
        new AssistantApi(store).register(this);
        new IdVerificationApi(store).register(this);
        // Before HelpApi: its GET /{tenant}/{file} matches any two-segment path.
        new HelpFlowApi(store).register(this);
        new HelpApi(store).register(this);
        new AddressBookApi(store).register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the seed data and the system clock. */
    public static BackendStub start(int port) throws IOException {
        return start(port, Clock.systemUTC());
    }

    /** As start(port), with a fixed clock for opening hours, order status and timestamps. */
    public static BackendStub start(int port, Clock clock) throws IOException {
        return new BackendStub(port, Store.load(clock));
    }

    public int port() { return server.getAddress().getPort(); }

    /** http://127.0.0.1:PORT/ : every base URL of the app points here. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Has the payment provider's stand-in accept (true) or decline (false, the start) checkout payments. */
    public void acceptPayments(boolean accepted) { store.paymentsAccepted = accepted; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        // An optional second argument fixes the clock, e.g. 2024-05-10T19:00:00+12:00.
        BackendStub stub = args.length > 1
                ? start(port, Clock.fixed(java.time.OffsetDateTime.parse(args[1]).toInstant(), java.time.ZoneOffset.UTC))
                : start(port);
        System.out.println("backend listening on http://127.0.0.1:" + stub.port());
    }

    /** Registers a route; "{name}" segments capture a path parameter. Earlier routes win. */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
    }

    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
        return out.toArray(new String[0]);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            String[] segs = split(rawPath);
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Req req = new Req(ex.getRequestMethod(), rawPath, parseQuery(ex.getRequestURI().getRawQuery()),
                    ex.getRequestHeaders(), body);
            req.rawQuery = ex.getRequestURI().getRawQuery();
            reply = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                if (!match(r.segments, segs, req.params)) continue;
                pathKnown = true;
                if (!r.method.equals(req.method)) {
                    req.params.clear();
                    continue;
                }
                reply = r.handler.handle(req);
                break;
            }
            if (reply == null) {
                reply = pathKnown ? Reply.error(405, "MethodNotAllowed", req.method + " " + rawPath)
                        : Reply.error(404, "NotFound", "No endpoint " + req.method + " " + rawPath);
            }
        } catch (BadRequest e) {
            reply = Reply.error(400, "BadRequest", e.getMessage());
        } catch (Exception e) {
            reply = Reply.error(500, "InternalError", String.valueOf(e));
        }
        ex.getResponseHeaders().add("x-je-conversation", java.util.UUID.randomUUID().toString());
        if (reply.body() == null) {
            ex.sendResponseHeaders(reply.status(), -1);
        } else {
            byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", reply.contentType());
            ex.sendResponseHeaders(reply.status(), bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static boolean match(String[] pattern, String[] segs, Map<String, String> params) {
        if (pattern.length != segs.length) return false;
        Map<String, String> found = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            String s = decode(segs[i]);
            if (p.startsWith("{") && p.endsWith("}")) {
                found.put(p.substring(1, p.length() - 1), s);
            } else if (!p.equalsIgnoreCase(s)) {
                return false;
            }
        }
        params.putAll(found);
        return true;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.putIfAbsent(k, v);
        }
        return out;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Thrown by handlers for a malformed request; answered with 400. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) { super(message); }
    }
}
