/*
 * Stand-in for the loyalty platform at Config.PLATFORM_URL, which can't be had here. It keeps
 * accounts in memory, one per token, and awards points by code and for the weight achievement.
 * Run: java stubs/PlatformStub.java PORT, then store http://127.0.0.1:PORT under "platform_url".
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlatformStub {
    static final Map<String, Integer> CODES = Map.of("WELCOME", 50, "FRIEND", 100, "MARATHON", 300);
    static final int[] STATUS_THRESHOLDS = {0, 100, 500};
    static final String[] STATUS_NAMES = {"Basic", "Silver", "Gold"};
    static final int WEIGHT_POINTS = 20;
    static final String WEIGHT_TEXT = "First weight logged";

    private final Map<String, Integer> balances = new HashMap<>();
    private final Set<String> weightGranted = new HashSet<>();

    public static HttpServer start(int port) throws IOException {
        PlatformStub platform = new PlatformStub();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", platform::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Platform stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    private static int statusIndex(int balance) {
        int index = 0;
        while (index + 1 < STATUS_THRESHOLDS.length && balance >= STATUS_THRESHOLDS[index + 1]) {
            index++;
        }
        return index;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        String path = exchange.getRequestURI().getPath();
        int balance = token == null ? 0 : balances.getOrDefault(token, 0);
        int status = 200;
        int points = 0;
        String text = null;
        String error = null;
        if (token == null || token.isEmpty()) {
            status = 401;
            error = "Sign in to collect points";
        } else if (path.equals("/points")) {
            Integer codePoints = CODES.get(parseQuery(exchange.getRequestURI().getRawQuery()).getOrDefault("code", ""));
            if (codePoints == null) {
                status = 404;
                error = "Unknown code";
            } else {
                points = codePoints;
            }
        } else if (path.equals("/achievements/weight")) {
            if (weightGranted.add(token)) {
                points = WEIGHT_POINTS;
                text = WEIGHT_TEXT;
            } else {
                status = 409;
                error = "Achievement already granted";
            }
        } else {
            status = 404;
            error = "No such request";
        }
        int newBalance = balance + points;
        if (error == null) {
            balances.put(token, newBalance);
        }
        String body = String.format("{\"accountSettings\":{\"balance\":%d,\"status\":\"%s\"},\"pointsAdded\":%d,\"reachedNewStatus\":%b%s%s}",
                newBalance, STATUS_NAMES[statusIndex(newBalance)], points, statusIndex(newBalance) > statusIndex(balance),
                text == null ? "" : ",\"achievementText\":\"" + text + "\"",
                error == null ? "" : ",\"message\":\"" + error + "\"");
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
