// Stand-in for the remote Streamable, Gfycat and Imgur APIs (unreachable here): a small local HTTP server.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Answers, on 127.0.0.1 at a free port, the endpoints the app calls: Streamable's
 * /videos/{shortcode}, Gfycat's oauth/token, gfycats (convert), gfycats/fetch/status/{name} and
 * gfycats/{name} under /gfycat/v1/, and Imgur's image (upload) and album/{id}/images under
 * /imgur/3/, plus the uploaded images themselves under /imgur/i/. Videos, gfycats and albums come
 * from the JSON files in stubs/server; the media files they name (any path under /media/) are
 * served too, a plain 320x240 image for .jpg, .png and .gif, a 10 s MP4 with no tracks for .mp4
 * and 64 KB of filler for anything else, and each media path asked for is noted in order. start()
 * points the app's ready.streamable.url, ready.gfycat.url, ready.gfycat.media.url (Gfycat's media
 * files, under /media/gfycat/) and ready.imgur.url settings here; API clients made afterwards use
 * them.
 */
public class LinkHostsServer {
    private final HttpServer server;
    private final JsonObject streamables = read("streamable.json");
    private final JsonObject gfycats = read("gfycat.json");
    private final JsonObject albums = read("imgur.json");
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<String> mediaRequests = new CopyOnWriteArrayList<>();

    private LinkHostsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/videos/", this::streamable);
        server.createContext("/gfycat/v1/", this::gfycat);
        server.createContext("/imgur/", this::imgur);
        server.createContext("/media/", this::media);
        server.start();
    }

    public static LinkHostsServer start() throws IOException {
        LinkHostsServer linkHosts = new LinkHostsServer();
        String base = linkHosts.baseUrl();
        System.setProperty("ready.streamable.url", base);
        System.setProperty("ready.gfycat.url", base + "gfycat/v1/");
        System.setProperty("ready.gfycat.media.url", base + "media/gfycat/");
        System.setProperty("ready.imgur.url", base + "imgur/3/");
        return linkHosts;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public byte[] getUpload(String id) {
        return uploads.get(id);
    }

    /** The paths under /media/ asked for so far, in order. */
    public List<String> getMediaRequests() {
        return mediaRequests;
    }

    public void stop() {
        server.stop(0);
    }

    private void streamable(HttpExchange exchange) throws IOException {
        JsonElement video = streamables.get(exchange.getRequestURI().getPath().substring("/videos/".length()));
        reply(exchange, video == null ? 404 : 200, video == null ? new JsonObject() : video);
    }

    private void gfycat(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/gfycat/v1/".length());
        if (path.equals("oauth/token")) {
            JsonObject request = new JsonParser().parse(body(exchange)).getAsJsonObject();
            if (!request.has("client_id") || !request.has("client_secret")) {
                reply(exchange, 401, new JsonObject());
                return;
            }
            JsonObject token = new JsonObject();
            token.addProperty("token_type", "bearer");
            token.addProperty("access_token", UUID.randomUUID().toString());
            token.addProperty("expires_in", 3600);
            issuedTokens.add(token.get("access_token").getAsString());
            reply(exchange, 200, token);
            return;
        }
        if (!issuedTokens.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
            reply(exchange, 401, new JsonObject());
            return;
        }
        JsonObject answer = new JsonObject();
        if (path.equals("gfycats")) {
            String fetchUrl = new JsonParser().parse(body(exchange)).getAsJsonObject().get("fetchUrl").getAsString();
            for (Map.Entry<String, JsonElement> gfycat : gfycats.entrySet()) {
                if (fetchUrl.equals(gfycat.getValue().getAsJsonObject().get("sourceUrl").getAsString())) {
                    answer.addProperty("gfyname", gfycat.getKey());
                }
            }
            answer.addProperty("isOk", answer.has("gfyname"));
        } else if (path.startsWith("gfycats/fetch/status/")) {
            JsonElement item = gfycats.get(path.substring("gfycats/fetch/status/".length()));
            if (item != null) {
                answer = item.getAsJsonObject().deepCopy();
                answer.addProperty("task", "complete");
            } else {
                answer.addProperty("task", "error");
            }
        } else {
            JsonElement item = gfycats.get(path.substring("gfycats/".length()));
            if (item == null) {
                reply(exchange, 404, answer);
                return;
            }
            answer.add("gfyItem", item);
        }
        reply(exchange, 200, answer);
    }

    private void imgur(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/imgur/".length());
        if (path.startsWith("i/")) {
            byte[] image = uploads.get(path.substring(2, path.lastIndexOf('.')));
            exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            if (image != null) {
                exchange.getResponseBody().write(image);
            }
            exchange.close();
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject answer = new JsonObject();
        // Replies carry only success and data, without the status field that Imgur's API responses
        // also include. Only a Client-ID header passes here, whereas Imgur also accepts a Bearer
        // token.
        answer.addProperty("success", authorization != null && authorization.startsWith("Client-ID "));
        if (!answer.get("success").getAsBoolean()) {
            reply(exchange, 403, answer);
        } else if (path.equals("3/image")) {
            byte[] image = multipartFile(exchange);
            String id = UUID.randomUUID().toString().substring(0, 7);
            uploads.put(id, image);
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            // The link always ends in .png, whatever bytes were sent. The data holds only id, link
            // and size, whereas Imgur reports the image's real type and fields such as width and
            // height.
            data.addProperty("link", baseUrl() + "imgur/i/" + id + ".png");
            data.addProperty("size", image.length);
            answer.add("data", data);
            reply(exchange, 200, answer);
        } else {
            JsonElement images = albums.get(path.replaceAll("^3/album/([^/]+)/images$", "$1"));
            answer.add("data", images == null ? new JsonArray() : images);
            // An unknown album answers 404 with an empty data array and success still true,
            // whereas an Imgur error reply has success false and an error object in data.
            reply(exchange, images == null ? 404 : 200, answer);
        }
    }

    private void media(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        mediaRequests.add(path);
        String extension = path.substring(path.lastIndexOf('.') + 1);
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        if (extension.matches("jpg|png|gif")) {
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), extension.equals("jpg") ? "jpeg" : extension, media);
        } else if (extension.equals("mp4")) {
            // A file type box and a movie of 10 s with no tracks: a player opens it and plays nothing.
            DataOutputStream box = new DataOutputStream(media);
            box.writeInt(24);
            box.writeBytes("ftypisom");
            box.writeInt(0x200);
            box.writeBytes("isommp41");
            box.writeInt(116);
            box.writeBytes("moov");
            box.writeInt(108);
            box.writeBytes("mvhd");
            box.write(new byte[12]);
            for (int value : new int[]{1000, 10000, 0x10000, 0x1000000, 0, 0, 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 0, 0, 0, 0, 0, 0, 1}) {
                box.writeInt(value);
            }
        } else {
            media.write(new byte[64 * 1024]);
        }
        exchange.sendResponseHeaders(200, media.size());
        try (OutputStream out = exchange.getResponseBody()) {
            media.writeTo(out);
        }
    }

    /**
     * The bytes of the first file part of a multipart/form-data body.
     */
    private static byte[] multipartFile(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        int start = body.indexOf("\r\n\r\n", body.indexOf("filename=")) + 4;
        return body.substring(start, body.indexOf("\r\n" + boundary, start)).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** The media URLs of the JSON files (on 127.0.0.1 without a port) are answered with this server's. */
    private void reply(HttpExchange exchange, int status, JsonElement json) throws IOException {
        byte[] bytes = json.toString().replace("http://127.0.0.1/", baseUrl()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject read(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server", name)), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in data stubs/server/" + name + " not readable", e);
        }
    }
}
