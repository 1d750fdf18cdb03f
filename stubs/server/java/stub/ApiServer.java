/*
 * Stand-in for the app's backend, which can't be had here: the list and detail API (203.0.113.x:8001),
 * the account API (api.sample-host.example) and the notice API (https, file.suzhou-sports.com:7005).
 * It answers every call the app makes from the rows of a JSON data file (stubs/server/data.json, or
 * the file that the system property lemitiyu.data names). The app's http calls reach it through the
 * http.proxyHost/http.proxyPort settings, its https calls through https.proxyHost/https.proxyPort, where
 * it tunnels each CONNECT to its https server, and the trust store that the build sets up.
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static HttpServer http;
    private static HttpsServer https;
    private static ServerSocket tunnel;
    private static JSONObject data;
    /** Codes sent by findPass, by phone: the SMS that the stand-in prints. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** Starts both servers once, and (re)loads the data file, so every caller begins on its rows. */
    public static synchronized void start() throws Exception {
        String file = System.getProperty("lemitiyu.data", "stubs/server/data.json");
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        codes.clear();
        if (http != null) {
            return;
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("http.proxyPort")), 0);
        http.createContext("/", ApiServer::handle);
        http.start();

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("lemitiyu.tls.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, password);
        // Inside Robolectric, Conscrypt is the first provider and the JDK's own TLS server fails there.
        SSLContext context = Security.getProvider("Conscrypt") != null
                ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress(loopback, 7005), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        https.createContext("/", ApiServer::handle);
        https.start();

        ServerSocket socket = new ServerSocket(Integer.getInteger("https.proxyPort"), 50, loopback);
        tunnel = socket;
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = socket.accept();
                    Thread thread = new Thread(() -> connect(client));
                    thread.setDaemon(true);
                    thread.start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** Answers a CONNECT, whatever its host, and pipes the bytes both ways between the client and the https server. */
    private static void connect(Socket client) {
        try (Socket server = new Socket(InetAddress.getLoopbackAddress(), 7005)) {
            InputStream in = client.getInputStream();
            for (int b, ends = 0; ends < 4 && (b = in.read()) >= 0; ) {
                ends = b == '\r' || b == '\n' ? ends + 1 : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> pipe(in, server));
            up.setDaemon(true);
            up.start();
            pipe(server.getInputStream(), client);
            up.join();
        } catch (IOException | InterruptedException e) {
            // the client or the server went away
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(InputStream from, Socket to) {
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = from.read(buffer)) > 0; ) {
                to.getOutputStream().write(buffer, 0, n);
            }
            to.shutdownOutput();
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            try {
                tunnel.close();
            } catch (IOException ignored) {
            }
            http = null;
            https = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String text = body.toString("UTF-8");
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        if (!text.startsWith("{")) {
            params.putAll(form(text));
        }
        Object reply;
        synchronized (ApiServer.class) {
            reply = reply(exchange.getRequestURI().getPath(), params, text);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static Object reply(String path, Map<String, String> params, String body) {
        switch (path) {
            case "/appgetstadiumlist1_3_9.rest":
                return wrap("res", page(data.getJSONArray("venues"), params));
            case "/getappsocietylist.rest":
                return wrap("res", page(data.getJSONArray("associations"), params));
            case "/appgetmatchlist.rest":
                return wrap("res", page(data.getJSONArray("matches"), params));
            case "/getappnewsbyclassidlist.rest":
                return wrap("res", page(where(data.getJSONArray("articles"), "classid", params.get("id")), params));
            case "/getappschoolinfo.rest": {
                JSONObject venue = find("venues", "id", params.get("id"));
                if (venue == null) {
                    return null;
                }
                JSONObject res = new JSONObject();
                res.put("schoolinfo", venue.get("schoolinfo"));
                res.put("stadiumnotice", venue.get("stadiumnotice"));
                return wrap("res", res);
            }
            case "/getappsocietymaininfo.rest":
                return detail("res", find("associations", "id", params.get("id")));
            case "/appgetmatchinfo5.rest":
                return detail("res", find("matches", "id", params.get("id")));
            case "/api/HomePage/getNotice":
                return wrap("data", where(data.getJSONArray("notices"), "type", params.get("type")));
            case "/api/HomePage/getTrendsDetail": {
                JSONObject notice = find("notices", "id", params.get("id"));
                return notice == null ? null : wrap("data", wrap("nr", notice.getString("nr")));
            }
            case "/api.php":
                return account(params.get("action"), JSON.parseObject(body));
            default:
                return null;
        }
    }

    /** The accounts: findPass sends a code to a known phone, sign sets the password with it, login checks it. */
    private static JSONObject account(String action, JSONObject request) {
        String phone = request.getString("phone");
        JSONObject user = find("accounts", "phone", phone);
        JSONObject res = new JSONObject();
        boolean ok = false;
        if ("findPass".equals(action) && user != null) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("SMS to " + phone + ": code " + code);
            ok = true;
        } else if ("sign".equals(action) && user != null && codes.get(phone) != null
                && codes.get(phone).equals(request.getString("code"))) {
            user.put("pass", request.getString("pass"));
            codes.remove(phone);
            ok = true;
        } else if ("login".equals(action) && user != null) {
            ok = user.getString("pass").equals(request.getString("pass"));
        } else if ("info".equals(action)) {
            String url = data.getJSONObject("info").getString(request.getString("flag"));
            if (url != null && !url.isEmpty()) {
                res.put("url", url);
                ok = true;
            }
        }
        res.put("msg", ok ? "success" : "fail");
        return res;
    }

    private static JSONArray page(JSONArray rows, Map<String, String> params) {
        int number = params.containsKey("pageNumber") ? Integer.parseInt(params.get("pageNumber")) : 1;
        int count = params.containsKey("pageCount") ? Integer.parseInt(params.get("pageCount")) : rows.size();
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (number - 1) * count); i < Math.min(rows.size(), number * count); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private static JSONArray where(JSONArray rows, String key, String value) {
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                found.add(rows.get(i));
            }
        }
        return found;
    }

    private static JSONObject find(String table, String key, String value) {
        JSONArray rows = where(data.getJSONArray(table), key, value);
        return rows.isEmpty() ? null : rows.getJSONObject(0);
    }

    private static JSONObject detail(String key, JSONObject row) {
        return row == null ? null : wrap(key, row);
    }

    private static JSONObject wrap(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }
}
