/*
 * Replacement for the app's backend, written for this project (the real one cannot be had here).
 * It speaks the app's protocol: a POST whose form field (or multipart part) "ht" holds the request as
 * JSON text, answered by {"Result":{"Type","Status","Message",...}} in UTF-8. State lives in memory.
 * Start: java server.BackendServer PORT   (or BackendServer.start(0) in-process).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps every endpoint in a map from path to handler, filled in the constructor by each install
 * call, and serves them from one JDK HttpServer bound to the loopback address. For each exchange,
 * serve looks up the path. An unregistered /static/ path is answered with the HTML file of that
 * name under data/static/ when the file exists, and any other unknown path with 404. A known path
 * has its ht field decoded from the form or multipart body, runs under this object's lock so
 * handlers never overlap, and has its Result wrapped in a Result object. A LostLogin from a
 * handler becomes status 105; any other exception becomes HTTP 500 carrying the exception text.
 */
public class BackendServer {

    /** One path of the protocol: takes the request's JSON, gives the Result object. */
    public interface Endpoint {
        JSONObject handle(Request request) throws Exception;
    }

    /** The decoded request: its ht JSON and, for uploads, the file part's bytes. */
    public static class Request {
        public final JSONObject ht;
        public final byte[] file;

        Request(JSONObject ht, byte[] file) {
            this.ht = ht;
            this.file = file;
        }

        public String get(String key) {
            String value = ht.getString(key);
            return value == null ? "" : value;
        }
    }

    public final Properties settings = new Properties();
    public final Accounts accounts = new Accounts();
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data/settings.properties")) {
            settings.load(in);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        SystemEndpoints.install(this);
        AccountEndpoints.install(this);
        IllnessEndpoints.install(this);
        SmokingEndpoints.install(this);
        KnowledgeEndpoints.install(this); // before CommunityEndpoints: its orders name the doctors of this one
        DrinkEndpoints.install(this);
        CommunityEndpoints.install(this);
        PsychologyEndpoints.install(this);
        MeasurementEndpoints.install(this);
        RecordEndpoints.install(this, http);
        SportsEndpoints.install(this);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base address the app's IConstants takes. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    // ---------------------------------------------------------------- replies

    public static JSONObject result(String status, String message) {
        JSONObject result = new JSONObject(true);
        result.put("Type", "1");
        result.put("Status", status);
        result.put("Message", message);
        return result;
    }

    public static JSONObject ok(String message) {
        return result("200", message);
    }

    public static JSONObject detail(JSONObject detail) {
        JSONObject result = ok("成功");
        result.put("DetailInfo", detail);
        return result;
    }

    public static JSONObject list(JSONArray list) {
        JSONObject result = ok("成功");
        result.put("ListInfo", list);
        return result;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A data file beside this class, as text. */
    public static String data(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("data/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null && path.startsWith("/static/") && !path.contains("..")
                    && BackendServer.class.getResource("data" + path) != null) {
                // the plain pages the app's WebViews load, kept under data/static/
                type = "text/html; charset=utf-8";
                body = data(path.substring(1)).getBytes(StandardCharsets.UTF_8);
            } else if (endpoint == null) {
                code = 404;
                body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                Request request = decode(exchange);
                System.out.println("backend " + path + " " + request.ht);
                JSONObject result;
                synchronized (this) {
                    try {
                        result = endpoint.handle(request);
                    } catch (Accounts.LostLogin e) {
                        result = result("105", e.getMessage());
                    }
                }
                JSONObject reply = new JSONObject(true);
                reply.put("Result", result);
                body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request decode(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            return multipart(raw, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
        }
        String ht = "";
        for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("ht=")) {
                ht = URLDecoder.decode(pair.substring(3), "UTF-8");
            }
        }
        return new Request(JSON.parseObject(ht), null);
    }

    /** Splits a multipart body into its "ht" text and its one file part. */
    private static Request multipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String ht = "{}";
        byte[] file = null;
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            if (head.contains("name=\"ht\"")) {
                ht = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else if (head.contains("filename=")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return new Request(JSON.parseObject(ht), file);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
