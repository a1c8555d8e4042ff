/*
 * Stand-in for the app's office server, which can't be had: a small working replacement on the
 * JDK's HTTP server. State lives in memory, seeded from stubs/server/seed.json; each endpoint the
 * app calls (/api/<Name>, form or query parameters) is answered from that state and the request,
 * as plain JSON. Stored pictures and files are served by their paths.
 * Run: see README ("The stand-in server").
 */
package officeserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OfficeServer {
    /** An endpoint: the request's parameters in, the reply's body out. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws Exception;
    }

    private final String seedPath;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** Stored pictures and files by path, such as "/Resource/PhotoFile/a.png". */
    public final Map<String, byte[]> files = new HashMap<>();
    /** The data, a table of records per top-level key of the seed file. */
    public JSONObject data;
    private HttpServer http;

    public OfficeServer(String seedPath) throws IOException {
        this.seedPath = seedPath;
        reset();
        UserApi.register(this);
        ScheduleApi.register(this);
        MeetingApi.register(this);
        WeekDutyApi.register(this);
        ContactsApi.register(this);
        NewsApi.register(this);
        FormApi.register(this);
        ApprovalApi.register(this);
        OfficeApi.register(this);
        TaskApi.register(this);
        MeApi.register(this);
    }

    /** Back to the seed data. */
    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        files.clear();
        // Seeded files: served path -> content in Base64.
        JSONObject seeded = data.getJSONObject("files");
        if (seeded != null) {
            for (String path : seeded.keySet()) {
                files.put(path, java.util.Base64.getDecoder().decode(seeded.getString(path)));
            }
        }
    }

    public void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    public JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    /** The first record of the table whose field equals the value, or null. */
    public JSONObject find(String table, String field, String value) {
        for (Object o : table(table)) {
            JSONObject record = (JSONObject) o;
            if (value != null && value.equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    /** A reply object built from key, value pairs. */
    public static JSONObject reply(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/api/")) {
                Endpoint endpoint = endpoints.get(path.substring(5));
                if (endpoint == null) {
                    status = 404;
                    body = ("no endpoint " + path).getBytes(StandardCharsets.UTF_8);
                } else {
                    Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                    params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                    Object result;
                    synchronized (this) {
                        result = endpoint.handle(params);
                    }
                    body = (result instanceof String ? (String) result : JSON.toJSONString(result))
                            .getBytes(StandardCharsets.UTF_8);
                }
            } else {
                synchronized (this) {
                    body = files.get(URLDecoder.decode(path, "UTF-8"));
                }
                type = "application/octet-stream";
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            }
        } catch (Exception e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Starts the server: [port, default 8080] [seed file, default stubs/server/seed.json]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        OfficeServer server = new OfficeServer(args.length > 1 ? args[1] : "stubs/server/seed.json");
        System.out.println("office server on http://127.0.0.1:" + server.start(port));
    }
}
