package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server, which can't be had here. POST /submit records a claim (type, url,
 * device; the url comes URL-encoded by the app), POST /share records a share report (type,
 * device); both answer {"error":"0"}, or {"error":"1","msg":"…"} for a missing field or a link
 * already claimed. Any GET is answered with the download file.
 * By hand: java stubs/server/appserver/AppServer.java [port] [file to serve]
 */
public class AppServer {
    public final List<Map<String, String>> claims = new ArrayList<>();
    public final List<Map<String, String>> shares = new ArrayList<>();
    private final HttpServer server;
    private final byte[] download;

    public AppServer(int port, byte[] download) throws IOException {
        this.download = download;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = download;
        if ("POST".equals(exchange.getRequestMethod())) {
            Map<String, String> form = new HashMap<>();
            String query = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    form.put(decode(kv[0]), decode(kv[1]));
                }
            }
            body = answer(exchange.getRequestURI().getPath(), form).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized String answer(String path, Map<String, String> form) {
        boolean submit = path.equals("/submit");
        if (!submit && !path.equals("/share")) {
            return refuse("未知接口");
        }
        for (String field : submit ? new String[]{"type", "url", "device"} : new String[]{"type", "device"}) {
            if (form.get(field) == null || form.get(field).isEmpty()) {
                return refuse("缺少参数" + field);
            }
        }
        if (submit) {
            form.put("url", decode(form.get("url")));
            for (Map<String, String> claim : claims) {
                if (claim.get("url").equals(form.get("url"))) {
                    return refuse("该链接已领取过");
                }
            }
        }
        (submit ? claims : shares).add(form);
        return "{\"error\":\"0\"}";
    }

    private static String refuse(String msg) {
        return "{\"error\":\"1\",\"msg\":\"" + msg + "\"}";
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18086;
        byte[] file = args.length > 1 ? Files.readAllBytes(Paths.get(args[1])) : new byte[0];
        new AppServer(port, file);
        System.out.println("listening on localhost:" + port);
    }
}
