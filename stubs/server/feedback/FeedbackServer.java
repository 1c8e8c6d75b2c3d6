// Stand-in for the feedback server (https://api.company.example/v1.0/feedback/...), which can't be
// had here. It keeps the conversations and messages it receives in memory and answers from them,
// over TLS on 127.0.0.1:443 with the key pair of tools/tls.p12: the run points the *.example hosts
// at this machine (tools/hosts) and trusts that file (the pom's argLine). Replies are
// {status, msg, data}, data encrypted as BaseHttpHelper decrypts it, with the ConfigKeystore key.
package server.feedback;

import server.TlsServers;
import com.dorvirix.common.ConfigKeystore;
import com.dorvirix.common.EncryptUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackServer implements HttpHandler {
    private static final Pattern PATH = Pattern.compile("/+v1\\.0/feedback/(\\w+)/([^/]+)");
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static HttpsServer server;

    // Handled on the server's one thread, in the order received.
    private final List<Conversation> conversations = new ArrayList<>();
    private final List<byte[]> pictures = new ArrayList<>();

    /**
     * Starts the server; later calls do nothing.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        server = TlsServers.create("127.0.0.1");
        server.createContext("/", new FeedbackServer());
        server.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // The base URL ends in '/', so requests ask for "//v1.0/...", which URI takes for an authority.
        String path = (uri.getRawAuthority() == null ? "" : "//" + uri.getRawAuthority()) + uri.getRawPath();
        Matcher matcher = PATH.matcher(path);
        if (!matcher.matches()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String action = matcher.group(1);
        if (action.equals("picture")) {
            int index = Integer.parseInt(matcher.group(2));
            byte[] picture = index < pictures.size() ? pictures.get(index) : new byte[0];
            send(exchange, picture.length > 0 ? 200 : 404, picture);
            return;
        }
        Map<String, String> form = new HashMap<>();
        Map<String, List<byte[]>> files = new HashMap<>();
        if (exchange.getRequestMethod().equals("POST")) {
            readMultipart(exchange, form, files);
        } else if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                form.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        JsonObject reply = new JsonObject();
        try {
            String host = "https://" + exchange.getRequestHeaders().getFirst("Host");
            Object data = answer(action, matcher.group(2), form, files, host);
            reply.addProperty("status", 0);
            reply.addProperty("msg", "ok");
            reply.addProperty("data", encrypt(new Gson().toJson(data)));
        } catch (RuntimeException e) {
            reply.addProperty("status", 1);
            reply.addProperty("msg", e.getMessage());
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String action, String appKey, Map<String, String> form,
                          Map<String, List<byte[]>> files, String host) {
        String user = form.get("user_id");
        require(user != null && !user.isEmpty(), "user_id is missing");
        switch (action) {
            case "history": {
                List<Conversation> found = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (conversation.appKey.equals(appKey) && conversation.user.equals(user)) {
                        found.add(conversation);
                    }
                }
                found.sort((a, b) -> Long.compare(b.update_time, a.update_time));
                return found;
            }
            case "detail":
                return find(appKey, user, form.get("id")).messages;
            case "create_feed": {
                Conversation conversation = new Conversation();
                conversation.id = String.valueOf(conversations.size() + 1);
                conversation.appKey = appKey;
                conversation.user = user;
                conversation.category = Integer.parseInt(form.get("category"));
                add(conversation, 16, form.get("content"));
                for (byte[] picture : files.getOrDefault("pictures", Collections.emptyList())) {
                    add(conversation, 32, store(picture, host));
                }
                conversations.add(conversation);
                return conversation;
            }
            case "append_feed": {
                Conversation conversation = find(appKey, user, form.get("id"));
                if ("32".equals(form.get("contentType"))) {
                    require(files.containsKey("picture"), "picture is missing");
                    return add(conversation, 32, store(files.get("picture").get(0), host));
                }
                return add(conversation, 16, form.get("content"));
            }
            default:
                throw new IllegalArgumentException("unknown action " + action);
        }
    }

    private Conversation find(String appKey, String user, String id) {
        for (Conversation conversation : conversations) {
            if (conversation.id.equals(id) && conversation.appKey.equals(appKey) && conversation.user.equals(user)) {
                return conversation;
            }
        }
        throw new IllegalArgumentException("no feedback " + id);
    }

    private static Message add(Conversation conversation, int contentType, String content) {
        require(content != null && !content.isEmpty(), "content is missing");
        Message message = new Message();
        message.content = content;
        message.contentType = contentType;
        message.type = 1;
        message.time = System.currentTimeMillis();
        conversation.messages.add(message);
        conversation.last_reply = contentType == 32 ? "[img]" : content;
        conversation.update_time = message.time;
        return message;
    }

    /**
     * Keeps a picture and gives the URL it is served at.
     */
    private String store(byte[] picture, String host) {
        pictures.add(picture);
        return host + "/v1.0/feedback/picture/" + (pictures.size() - 1);
    }

    private static void require(boolean condition, String msg) {
        if (!condition) {
            throw new IllegalArgumentException(msg);
        }
    }

    private static String encrypt(String json) {
        // AES/CBC without padding: spaces fill the last block, and the client trims them.
        int length = json.getBytes(StandardCharsets.UTF_8).length;
        String text = json + " ".repeat((16 - length % 16) % 16);
        ConfigKeystore keystore = new ConfigKeystore();
        String data = EncryptUtil.encryptAES(EncryptUtil.md5(keystore.getAESKey()).toLowerCase(),
                keystore.getAESIv(), text);
        keystore.clear();
        return data;
    }

    private static void readMultipart(HttpExchange exchange, Map<String, String> form,
                                      Map<String, List<byte[]>> files) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        // Latin-1 keeps each byte as one char, so file parts come back byte for byte.
        String body = "\r\n" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headersEnd);
            Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] value = part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.computeIfAbsent(name.group(1), key -> new ArrayList<>()).add(value);
            } else {
                form.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static class Conversation {
        String id;
        int category;
        String last_reply;
        long update_time;
        final transient List<Message> messages = new ArrayList<>();
        transient String appKey;
        transient String user;
    }

    private static class Message {
        String content;
        int contentType;
        int type;
        long time;
    }
}
