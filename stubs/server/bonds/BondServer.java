// Stand-in for the app's server (bonds.example and api.prizecheck.example, /api/v1/...), which can't be had here:
// one store for both hosts, on loopback. It keeps each device's bonds and push token and checks bonds against the
// draw results in stubs/draws.csv (bond number, prize, year, month, date published). The app reaches it through
// the JVM's HTTP proxy setting, so the request names the host and the path routes it.
package bonds;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BondServer {

    private final HttpServer http;
    private final Map<String, Set<String>> bonds = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String[]> draws = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    // Endpoints that answer with a server error (500).
    public final Set<String> failing = Collections.synchronizedSet(new LinkedHashSet<String>());

    public BondServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/draws.csv"))) {
            String[] draw = line.split(",");
            draws.put(draw[0], draw);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/v1/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // The endpoints called so far, in order.
    public List<String> calls() {
        return calls;
    }

    public synchronized Set<String> bonds(String deviceId) {
        return bonds.computeIfAbsent(deviceId, k -> new LinkedHashSet<>());
    }

    public synchronized String token(String deviceId) {
        return tokens.get(deviceId);
    }

    private synchronized Object answer(String endpoint, Map<String, String> params) {
        String device = params.get("device_id");
        switch (endpoint) {
            case "index":
                List<Map<String, String>> rows = new ArrayList<>();
                for (String number : bonds(device)) {
                    rows.add(Collections.singletonMap("bond_number", number));
                }
                return Collections.singletonMap("data", rows);
            case "add":
                bonds(device).add(params.get("bond_number"));
                return done();
            case "addmany":
                String start = params.get("start_bond_number");
                long last = Long.parseLong(params.get("last_bond_number"));
                for (long number = Long.parseLong(start); number <= last; number++) {
                    bonds(device).add(String.format("%0" + start.length() + "d", number));
                }
                return done();
            case "delete":
                bonds(device).remove(params.get("bond_number"));
                return done();
            case "multiple-delete":
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getKey().startsWith("bond_numbers[")) {
                        bonds(device).remove(param.getValue());
                    }
                }
                return done();
            case "index_won":
                List<Map<String, String>> won = new ArrayList<>();
                for (String number : bonds(device)) {
                    if (draws.containsKey(number)) {
                        won.add(draw(number));
                    }
                }
                return Collections.singletonMap("data", won);
            case "singlecheck":
                String number = params.get("bond_number");
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("success", String.valueOf(draws.containsKey(number)));
                if (draws.containsKey(number)) {
                    result.put("data", draw(number));
                }
                return result;
            case "fcm":
                tokens.put(device, params.get("fcm_id"));
                return done();
            default:
                return null;
        }
    }

    private static Map<String, String> done() {
        return Collections.singletonMap("success", "true");
    }

    private Map<String, String> draw(String number) {
        String[] draw = draws.get(number);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("bond_number", draw[0]);
        row.put("prize", draw[1]);
        row.put("year", draw[2]);
        row.put("month", draw[3]);
        row.put("date_published", draw[4]);
        return row;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/api/v1/".length());
        calls.add(endpoint);
        Map<String, String> params = new LinkedHashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
        }
        boolean fails = failing.contains(endpoint);
        Object answer = "POST".equals(exchange.getRequestMethod()) && !fails ? answer(endpoint, params) : null;
        byte[] json = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(fails ? 500 : answer == null ? 404 : 200, json.length == 0 ? -1 : json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
