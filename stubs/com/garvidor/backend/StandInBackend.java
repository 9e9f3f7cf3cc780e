// Stand-in for the app's servers: a plain HTTP server on this machine (127.0.0.1) that answers the
// endpoints the code calls with responses built from each request, and any other path with 404 Not Found
// (printed as "[backend] unknown path ..."). The launcher and the tests start it; the setting
// "driver.backend" (a system property, set here) points the app's hosts at it.
package com.garvidor.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInBackend {

    /** The setting that points the app's hosts at the stand-in backend. */
    public static final String SETTING = "driver.backend";

    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;

        Request(String method, String path, String query, String body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            parse(query);
            if (contentType != null && contentType.contains("x-www-form-urlencoded")) parse(body);
        }

        private void parse(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null ? fallback : v;
        }
    }

    /** Answers the requests whose path ends with its suffix; returns the JSON body, or null: no such record (404). */
    public interface Endpoint {
        String answer(Request request);
    }

    /** Answers the requests whose path ends with its suffix with a file's bytes; null: no such file (404). */
    public interface FileEndpoint {
        byte[] answer(Request request);
    }

    private static final Map<String, Endpoint> ENDPOINTS = new LinkedHashMap<>();
    private static final Map<String, FileEndpoint> FILES = new LinkedHashMap<>();
    private static final List<Request> RECEIVED = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    private StandInBackend() {
    }

    public static synchronized void register(String pathSuffix, Endpoint endpoint) {
        ENDPOINTS.put(pathSuffix, endpoint);
    }

    public static synchronized void registerFile(String pathSuffix, FileEndpoint file) {
        FILES.put(pathSuffix, file);
    }

    /** Requests received so far, oldest first. */
    public static List<Request> received() {
        return RECEIVED;
    }

    /** Starts the server once, with every part's endpoints, and points the app's hosts at it. */
    public static synchronized String startForApp() throws IOException {
        if (server == null) {
            Endpoints.registerAll();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StandInBackend::handle);
            server.start();
        }
        // pointed again on every call: a test may have cleared the setting since the server started
        System.setProperty(SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        return System.getProperty(SETTING);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            body = buf.toString(StandardCharsets.UTF_8);
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body,
                exchange.getRequestHeaders().getFirst("Content-Type"));
        RECEIVED.add(request);
        FileEndpoint file = null;
        synchronized (StandInBackend.class) {
            for (Map.Entry<String, FileEndpoint> e : FILES.entrySet()) {
                if (request.path.endsWith(e.getKey())) file = e.getValue();
            }
        }
        if (file != null) {
            byte[] data = file.answer(request);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(data != null ? 200 : 404, data != null ? data.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (data != null) out.write(data);
            }
            return;
        }
        Endpoint endpoint = null;
        synchronized (StandInBackend.class) {
            for (Map.Entry<String, Endpoint> e : ENDPOINTS.entrySet()) {
                if (request.path.endsWith(e.getKey())) endpoint = e.getValue();
            }
        }
        // a path no server here serves, or a record its server doesn't hold, is not found, as a real server answers it
        if (endpoint == null) System.out.println("[backend] unknown path " + request.method + " " + request.path + " " + request.params.keySet());
        String answer = endpoint != null ? endpoint.answer(request) : null;
        byte[] bytes = (answer != null ? answer : "{\"errno\":404,\"errmsg\":\"not found: " + request.path.replace("\"", "") + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
