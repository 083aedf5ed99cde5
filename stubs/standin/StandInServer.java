// Stand-in for the translation API and for the app's account, billing and page server, on
// 127.0.0.1 only (an ephemeral port). Users live in memory. Nothing is translated: each line comes
// back marked with the target language. The billing answer is unpaid unless a test calls
// setPaid(true).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    private static volatile boolean sPaid = false;

    private final HttpServer server;
    /** sessionId -> offTime ("" while not VIP). */
    private final Map<String, String> users = new ConcurrentHashMap<>();

    private StandInServer(HttpServer server) {
        this.server = server;
    }

    public static StandInServer start() {
        try {
            HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            final StandInServer standIn = new StandInServer(httpServer);
            httpServer.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    standIn.handle(exchange);
                }
            });
            httpServer.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/server.html")) {
            reply(exchange, 200, "text/html; charset=utf-8", page("服务协议", "使用本软件即表示您同意本服务协议。"));
            return;
        }
        if (path.equals("/private.html")) {
            reply(exchange, 200, "text/html; charset=utf-8", page("隐私政策", "我们只在您使用相应功能时处理相机图片，不收集其他个人信息。"));
            return;
        }
        Map<String, String> form = readForm(exchange);
        String sessionId = form.get("sessionId");
        JsonObject json = new JsonObject();
        // Only q, from and to are read here. The public translation API that uses this path also
        // requires appid, salt and sign, and answers a bad or missing signature with an error_code
        // object. With from=auto it reports the detected language, whereas this stub echoes from
        // as sent.
        if (path.equals("/api/trans/vip/translate")) {
            String to = form.get("to");
            JsonArray results = new JsonArray();
            for (String line : form.get("q").split("\n")) {
                if (!line.trim().isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("src", line);
                    item.addProperty("dst", "[" + to + "] " + line);
                    results.add(item);
                }
            }
            json.addProperty("from", form.get("from"));
            json.addProperty("to", to);
            json.add("trans_result", results);
        } else if (path.equals("/login")) {
            String newId = UUID.randomUUID().toString();
            users.put(newId, "");
            json.addProperty("code", 0);
            json.addProperty("sessionId", newId);
            json.addProperty("vip", false);
            json.addProperty("offTime", "");
        } else if (path.equals("/user") || path.equals("/delete") || path.equals("/pay")) {
            if (sessionId == null || !users.containsKey(sessionId)) {
                json.addProperty("code", 401);
                json.addProperty("msg", "登录已过期");
            } else if (path.equals("/user")) {
                String offTime = users.get(sessionId);
                json.addProperty("code", 0);
                json.addProperty("vip", !offTime.isEmpty());
                json.addProperty("offTime", offTime);
            } else if (path.equals("/delete")) {
                users.remove(sessionId);
                json.addProperty("code", 0);
            } else if (sPaid) {
                String offTime = LocalDate.now().plusYears(1).toString();
                users.put(sessionId, offTime);
                json.addProperty("code", 0);
                json.addProperty("vip", true);
                json.addProperty("offTime", offTime);
            } else {
                json.addProperty("code", 1);
                json.addProperty("msg", "支付未完成");
            }
        } else {
            reply(exchange, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        reply(exchange, 200, "application/json; charset=utf-8", json.toString());
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return form;
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h2>" + title + "</h2><p>" + text + "</p></body></html>";
    }

    private static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
