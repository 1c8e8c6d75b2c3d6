// Stand-in for the stats server (https://stat.company.example/log/<appKey>), which can't be had
// here. It keeps each upload that Analytics.upload() posts ("data=" and the JSON of one request id's
// events) and answers 200 once it has stored a well-formed one, 400 to a malformed one and 404 off
// its path. It listens over TLS on 127.0.0.2:443 (tools/hosts points the host there, beside the
// feedback server's 127.0.0.1:443) with the key pair of tools/tls.p12, which the run trusts.
package server.stats;

import server.TlsServers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StatsServer {
    private static final String PATH = "/log/";
    private static final List<JsonObject> uploads = new ArrayList<>();
    private static HttpsServer server;

    /**
     * Starts the server; later calls do nothing.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = TlsServers.create("127.0.0.2");
        server.createContext("/", StatsServer::handle);
        server.start();
    }

    /**
     * The uploads stored for an app key, oldest first.
     */
    public static synchronized List<JsonObject> uploads(String appKey) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject upload : uploads) {
            if (upload.get("app_key").getAsString().equals(appKey)) {
                found.add(upload);
            }
        }
        return found;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String appKey = path.startsWith(PATH) ? path.substring(PATH.length()) : "";
        int status = 404;
        if (exchange.getRequestMethod().equals("POST") && !appKey.isEmpty() && !appKey.contains("/")) {
            // The body is "data=" and the JSON as it stands, not URL-encoded.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            status = store(appKey, body) ? 200 : 400;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static synchronized boolean store(String appKey, String body) {
        try {
            if (!body.startsWith("data=")) {
                return false;
            }
            JsonObject upload = JsonParser.parseString(body.substring(5)).getAsJsonObject();
            if (upload.get("request_id").getAsString().isEmpty()
                    || upload.getAsJsonObject("metrics") == null || upload.getAsJsonArray("events").isEmpty()) {
                return false;
            }
            upload.addProperty("app_key", appKey);
            uploads.add(upload);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
