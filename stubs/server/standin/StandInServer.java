package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the outside servers on 127.0.0.1: the Cloud Translation v2 API, Google's web
 * translate endpoint, Google Input Tools' handwriting recognizer and, reached as the JVM's HTTP
 * proxy, Microsoft's translator. Each answer is computed from the request: translations from a
 * short English-Japanese word list, handwriting candidates from the strokes and points sent.
 */
public class StandInServer {
    private static final String[][] WORDS = {
            {"hello", "こんにちは"}, {"cat", "猫"}, {"dog", "犬"}, {"water", "水"}, {"book", "本"},
            {"friend", "友達"}, {"world", "世界"}, {"morning", "朝"}, {"good", "良い"}, {"thanks", "ありがとう"}};
    private static final String KANJI_NUMERALS = "一二三四五六七八九十";

    /** Requests answered so far, and the path and body of the last one. */
    public static final AtomicInteger requests = new AtomicInteger();
    public static volatile String lastPath;
    public static volatile String lastBody;

    private static HttpServer server;
    private static int port;

    /**
     * Starts the server unless it runs (again on the same port after stop) and points the app's
     * settings at it.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    answer(exchange);
                }
            });
            server.start();
            port = server.getAddress().getPort();
        }
        String host = "http://127.0.0.1:" + port;
        System.setProperty("translate.api.host", host);
        System.setProperty("translate.web.host", host);
        System.setProperty("handwriting.host", host);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        try (Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8")) {
            lastBody = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
        // Only query parameters are read and the key is never checked, where the Cloud Translation
        // API also takes form-encoded POST bodies and rejects requests without a valid key.
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String path = lastPath = exchange.getRequestURI().getPath();
        String body;
        try {
            if (path.equals("/language/translate/v2")) {
                body = new JSONObject().put("data", new JSONObject().put("translations", new JSONArray()
                        .put(new JSONObject().put("translatedText", translate(query.get("q"), query.get("target")))))).toString();
            } else if (path.equals("/translate_a/single")) {
                body = new JSONArray().put(new JSONArray().put(new JSONArray().put(translate(query.get("q"), query.get("tl")))
                        .put(query.get("q")))).put(JSONObject.NULL).put(query.get("sl")).toString();
            } else if (path.equals("/V2/Ajax.svc/Translate")) {
                body = JSONObject.quote(translate(query.get("text"), query.get("to")));
            } else if (path.equals("/request")) {
                body = recognize(query.get("itc"), new JSONObject(lastBody).getJSONArray("requests").getJSONObject(0).getJSONArray("ink"));
            } else {
                send(exchange, 404, "not found");
                return;
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, "bad request: " + e);
            return;
        }
        send(exchange, 200, body);
    }

    /**
     * Each word of text looked up in the word list towards target ("ja" or "en"); other words
     * stay as they are.
     */
    private static String translate(String text, String target) {
        StringBuilder out = new StringBuilder();
        // Only the target decides the direction; the source language sent with the request is
        // ignored, unlike in a real translator.
        for (String word : text.trim().split("\\s+")) {
            String translated = word;
            for (String[] pair : WORDS) {
                if (target.startsWith("ja") && pair[0].equalsIgnoreCase(word)) {
                    translated = pair[1];
                } else if (target.startsWith("en") && pair[1].equals(word)) {
                    translated = pair[0];
                }
            }
            out.append(out.length() == 0 ? "" : " ").append(translated);
        }
        return out.toString();
    }

    /**
     * Candidates from the ink: the Japanese recognizer answers the kanji numerals of the stroke
     * and point counts, the English one the letter of the stroke count and the point count.
     */
    private static String recognize(String itc, JSONArray ink) throws JSONException {
        // Only the stroke count and the length of each stroke's first array are used, not the
        // shapes the real recognizer reads. For example, in English two strokes of three points
        // each answer "b" and "6".
        int strokes = ink.length();
        int points = 0;
        for (int i = 0; i < strokes; i++) {
            points += ink.getJSONArray(i).getJSONArray(0).length();
        }
        JSONArray candidates = new JSONArray();
        if (itc.startsWith("ja")) {
            candidates.put("" + KANJI_NUMERALS.charAt((strokes - 1) % 10)).put("" + KANJI_NUMERALS.charAt((points - 1) % 10));
        } else {
            candidates.put("" + (char) ('a' + (strokes - 1) % 26)).put("" + points);
        }
        return new JSONArray().put("SUCCESS").put(new JSONArray().put(new JSONArray().put("stand-in").put(candidates))).toString();
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                // A repeated name keeps only its last value, while the Cloud Translation API
                // translates every q it receives.
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
