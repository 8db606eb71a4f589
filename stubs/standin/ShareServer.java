/*
 * Stand-in for the Twitter and Tumblr servers that sharing talks to: one small HTTP server on
 * 127.0.0.1 that answers OAuth 1.0a request-token, authorization and access-token calls, a status
 * update, Tumblr's user info and a text post, and keeps what was posted. It takes only tokens that
 * it issued; the authorization page grants at once and sends the browser to the callback.
 * Paths: /oauth/... for both services' OAuth, /1.1/ for Twitter's API, /v2/ for Tumblr's.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class ShareServer {
    /** What was posted: Twitter statuses, and Tumblr posts as "blog: body". */
    public final List<String> statuses = new CopyOnWriteArrayList<>();
    public final List<String> posts = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final String registeredCallback;
    private final Map<String, String> requestCallbacks = new ConcurrentHashMap<>();
    private final Map<String, String> verifiers = new ConcurrentHashMap<>();
    private final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    /** @param registeredCallback where authorization returns when a request names no callback */
    public ShareServer(String registeredCallback) throws IOException {
        this.registeredCallback = registeredCallback;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        String token = params.get("oauth_token");
        try {
            if (path.equals("/oauth/request_token")) {
                String issued = UUID.randomUUID().toString();
                String callback = params.get("oauth_callback");
                requestCallbacks.put(issued, callback == null || callback.equals("oob") ? registeredCallback : callback);
                // Any consumer key is accepted, and the secret handed back is never checked later,
                // whereas Twitter and Tumblr refuse request tokens to unknown consumer keys.
                reply(exchange, 200, "oauth_token=" + issued + "&oauth_token_secret=" + UUID.randomUUID()
                        + "&oauth_callback_confirmed=true");
            } else if (path.equals("/oauth/authorize") || path.equals("/oauth/authenticate")) {
                String callback = requestCallbacks.get(token);
                if (callback == null) {
                    reply(exchange, 401, "unknown request token");
                    return;
                }
                String verifier = UUID.randomUUID().toString();
                verifiers.put(token, verifier);
                exchange.getResponseHeaders().add("Location", callback + (callback.contains("?") ? "&" : "?")
                        + "oauth_token=" + token + "&oauth_verifier=" + verifier);
                reply(exchange, 302, "");
            } else if (path.equals("/oauth/access_token")) {
                String verifier = verifiers.remove(token == null ? "" : token);
                if (verifier == null || !verifier.equals(params.get("oauth_verifier"))) {
                    reply(exchange, 401, "invalid verifier");
                    return;
                }
                requestCallbacks.remove(token);
                long userId = ids.incrementAndGet();
                String issued = userId + "-" + UUID.randomUUID();
                accessTokens.put(issued, userId);
                reply(exchange, 200, "oauth_token=" + issued + "&oauth_token_secret=" + UUID.randomUUID()
                        + "&user_id=" + userId + "&screen_name=penpen" + userId);
            } else if (token == null || !accessTokens.containsKey(token)) {
                reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
            } else if (path.equals("/1.1/statuses/update.json")) {
                // No length or duplicate check is made, whereas Twitter rejects an over-long
                // status and one that duplicates a recent status.
                String status = params.get("status");
                statuses.add(status);
                long userId = accessTokens.get(token);
                // created_at is a fixed string, whereas Twitter gives the time the status was
                // posted.
                reply(exchange, 200, "{\"id\":" + ids.incrementAndGet() + ",\"text\":\"" + json(status)
                        + "\",\"created_at\":\"Sat Dec 12 00:00:00 +0000 2026\",\"user\":{\"id\":" + userId
                        + ",\"screen_name\":\"penpen" + userId + "\"}}");
            } else if (path.equals("/v2/user/info")) {
                // Every user gets exactly one blog, named after the user id, whereas Tumblr lists
                // the blogs the account really has.
                String blog = "penpen" + accessTokens.get(token);
                reply(exchange, 200, "{\"meta\":{\"status\":200},\"response\":{\"user\":{\"name\":\"" + blog
                        + "\",\"blogs\":[{\"name\":\"" + blog + "\"}]}}}");
            } else if (path.startsWith("/v2/blog/") && path.endsWith(".tumblr.com/post")
                    && "text".equals(params.get("type"))) {
                String blog = path.substring("/v2/blog/".length(), path.length() - ".tumblr.com/post".length());
                posts.add(blog + ": " + params.get("body"));
                reply(exchange, 201, "{\"meta\":{\"status\":201},\"response\":{\"id\":" + ids.incrementAndGet() + "}}");
            } else {
                reply(exchange, 404, "not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** The OAuth parameters of the Authorization header, the query and a form body, as one map. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("OAuth ")) {
            for (String part : header.substring(6).split(",")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2) {
                    params.put(decode(pair[0]), decode(pair[1].replace("\"", "")));
                }
            }
        }
        addForm(params, exchange.getRequestURI().getRawQuery());
        try (InputStream body = exchange.getRequestBody()) {
            addForm(params, new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void addForm(Map<String, String> params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String part : form.split("&")) {
            String[] pair = part.split("=", 2);
            params.put(decode(pair[0]), pair.length == 2 ? decode(pair[1]) : "");
        }
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static String json(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
