/*
 * Stand-in for the app's servers (app.service.example and app.agent.example), not the real service:
 * one small HTTP server on 127.0.0.1:1688 that speaks the app's own protocol from stubs/data.json,
 * checks each request's sign, and keeps the shop applications that it accepts in memory.
 * Run alone: java -cp <gson.jar>:target/test-classes stubs.StubServer
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {
    public static final List<Map<String, String>> applications = new ArrayList<Map<String, String>>();
    private static final File DIR = new File("stubs");
    private static HttpServer server;
    private static JsonObject data;

    public static void main(final String[] args) throws IOException {
        start();
        System.out.println("stand-in listening on 127.0.0.1:1688");
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        data = JsonParser.parseReader(new InputStreamReader(
                Files.newInputStream(new File(DIR, "data.json").toPath()), "UTF-8")).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 1688), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(final HttpExchange exchange) throws IOException {
                final String path = exchange.getRequestURI().getPath();
                if (path.startsWith("/img/")) {
                    final File image = new File(DIR, new File(path).getName());
                    send(exchange, image.isFile() ? 200 : 404, "image/png",
                            image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0]);
                    return;
                }
                final JsonObject reply = answer(path, form(exchange.getRequestBody()));
                if (reply == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else {
                    send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes("UTF-8"));
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static JsonObject answer(final String path, final TreeMap<String, String> fields) {
        final String sign = fields.remove("sign");
        final StringBuilder signed = new StringBuilder();
        for (final Map.Entry<String, String> entry : fields.entrySet()) {
            signed.append(signed.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (!md5(signed.toString()).equals(sign)) {
            return result(1, "签名错误");
        }
        if (path.equals("/api/ClientVersion")) {
            final JsonObject reply = data.getAsJsonObject("version").deepCopy();
            reply.addProperty("errcode", 0);
            return reply;
        }
        if (path.equals("/api/userloginVer1")) {
            final JsonElement account = data.getAsJsonObject("accounts").get(fields.get("username"));
            if (account == null) {
                return result(2, "账号不存在");
            }
            final JsonObject user = account.getAsJsonObject().deepCopy();
            user.add("app", data.get("app"));
            user.add("banner", data.get("banner"));
            final JsonObject reply = result(0, "ok");
            reply.add("data", user);
            return reply;
        }
        if (path.equals("/api/applyagent")) {
            for (final String key : new String[] {"name", "contact", "phone", "address"}) {
                if (fields.get(key) == null || fields.get(key).isEmpty()) {
                    return result(3, "资料不全: " + key);
                }
            }
            synchronized (applications) {
                for (final Map<String, String> held : applications) {
                    if (held.get("name").equals(fields.get("name"))) {
                        return result(4, "该店名已申请过");
                    }
                }
                applications.add(fields);
            }
            return result(0, "ok");
        }
        return null;
    }

    private static JsonObject result(final int errcode, final String errmsg) {
        final JsonObject reply = new JsonObject();
        reply.addProperty("errcode", errcode);
        reply.addProperty("errmsg", errmsg);
        return reply;
    }

    private static TreeMap<String, String> form(final InputStream in) throws IOException {
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        final TreeMap<String, String> fields = new TreeMap<String, String>();
        for (final String pair : body.toString("UTF-8").split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String md5(final String text) {
        try {
            final StringBuilder hex = new StringBuilder();
            for (final byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(final HttpExchange exchange, final int status, final String type,
            final byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        final OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
