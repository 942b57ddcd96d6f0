// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * What the old main screen (C1Activity, HttpPostUtils, MineAty) asks of the server, in its own
 * {"error","message","data"} replies: user creation and upload tokens, the Qiniu-style upload
 * (upload.example) and serving of what was put (images.example/&lt;key&gt;), identification of an
 * uploaded picture by image URL, the user's uploads, a species' pictures, the share address, the
 * wiki page, and the update check (update.example).
 */
class OldScreenApi implements ReplacementServer.Route {
    private static final int LATEST_VERSION_CODE = 2;
    private static final String LATEST_VERSION_NAME = "1.1";
    private static final int PAGE_SIZE = 20;

    private static class Upload {
        int id;
        long userId;
        String imageUrl;
        String date;
        String bestMatch;
        List<Map<String, Object>> flowers = new ArrayList<Map<String, Object>>();
    }

    private final Store store;
    private final Set<String> openIds = new HashSet<String>();
    private final Set<String> upTokens = new HashSet<String>();
    private final Set<String> putKeys = new HashSet<String>();
    private final List<Upload> uploads = new ArrayList<Upload>();

    private OldScreenApi(Store store) {
        this.store = store;
    }

    static void register(ReplacementServer server, Store store) throws IOException {
        synchronized (store) {
            for (int i = 0; i < store.species.size(); i++) {
                store.images.put("species" + (i + 1) + ".png", swatch(store.species.get(i).rgb));
            }
        }
        server.addRoute(new OldScreenApi(store));
    }

    @Override
    public synchronized boolean handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
        URI uri = exchange.getRequestURI();
        String route = exchange.getRequestMethod() + " " + host + uri.getPath();
        Map<String, String> query = form(uri.getRawQuery());
        if (route.equals("POST upload.example/put")) {
            put(exchange, query.get("key"), exchange.getRequestHeaders().getFirst("Authorization"));
        } else if (route.startsWith("GET images.example/") && putKeys.contains(uri.getPath().substring(1))) {
            byte[] bytes;
            synchronized (store) {
                bytes = store.images.get(uri.getPath().substring(1));
            }
            ReplacementServer.send(exchange, 200, "image/jpeg", bytes);
        } else if (route.equals("GET update.example/check")) {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("update", Integer.parseInt(query.get("version_code")) < LATEST_VERSION_CODE);
            reply.put("version", LATEST_VERSION_NAME);
            json(exchange, reply);
        } else if (route.equals("POST api.example/user/create")) {
            String openId = String.valueOf(store.newId());
            openIds.add(openId);
            reply(exchange, 0, "ok", map("openid", openId));
        } else if (route.equals("GET api.example/token")) {
            if (query.get("key") == null || query.get("key").isEmpty()) {
                reply(exchange, -1, "key missing", null);
            } else {
                String token = Long.toHexString(store.random.nextLong()) + Long.toHexString(store.random.nextLong());
                upTokens.add(token);
                reply(exchange, 0, "ok", map("uptoken", token));
            }
        } else if (route.equals("POST api.example/flower/create")) {
            identify(exchange, form(new String(Api.readAll(exchange.getRequestBody()), "UTF-8")));
        } else if (route.equals("GET api.example/images")) {
            mineUploads(exchange, query.get("openid"), query.get("page"));
        } else if (route.equals("GET api.example/flowers")) {
            flowerImages(exchange, query.get("flower_class"));
        } else if (route.equals("GET api.example/wiki")) {
            Store.Species species = species(query.get("name"));
            String html = species == null ? "<h1>没有找到“" + query.get("name") + "”</h1>"
                    : "<h1>" + species.name + "</h1><p>" + species.description + "</p>";
            ReplacementServer.send(exchange, species == null ? 404 : 200, "text/html; charset=utf-8",
                    "<html><head><meta charset=\"utf-8\"></head><body>" + html + "</body></html>");
        } else if (route.startsWith("GET api.example/flower/")) {
            String openId = uri.getPath().substring("/flower/".length());
            reply(exchange, 0, "ok", map("share_url", "http://share.example/app?openid=" + openId));
        } else {
            return false;
        }
        return true;
    }

    private void put(HttpExchange exchange, String key, String authorization) throws IOException {
        byte[] bytes = Api.readAll(exchange.getRequestBody());
        if (authorization == null || !upTokens.contains(authorization.replaceFirst("^UpToken ", ""))) {
            ReplacementServer.send(exchange, 401, "application/json", "{\"error\":\"bad token\"}");
        } else if (key == null || key.isEmpty() || bytes.length == 0) {
            ReplacementServer.send(exchange, 400, "application/json", "{\"error\":\"key or file missing\"}");
        } else {
            synchronized (store) {
                store.images.put(key, bytes);
            }
            putKeys.add(key);
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("key", key);
            // The hash here is the lowercase hex SHA-1 of the bytes. Qiniu's upload reply gives
            // its own etag, a URL-safe base64 string, as the hash.
            reply.put("hash", sha1(bytes));
            json(exchange, reply);
        }
    }

    private void identify(HttpExchange exchange, Map<String, String> form) throws IOException {
        String openId = form.get("openid");
        String imageUrl = form.get("image_url");
        if (openId == null || !openIds.contains(openId)) {
            reply(exchange, -1, "unknown openid", null);
            return;
        }
        String key = imageUrl == null ? "" : URI.create(imageUrl).getPath().replaceFirst("^/(img/)?", "");
        byte[] bytes;
        synchronized (store) {
            bytes = store.images.get(key);
        }
        List<ColourRecogniser.Match> matches = bytes == null ? null : ColourRecogniser.rank(store, bytes);
        if (matches == null) {
            reply(exchange, -1, "no picture at " + imageUrl, null);
            return;
        }
        Upload upload = new Upload();
        upload.id = uploads.size() + 1;
        upload.userId = Long.parseLong(openId);
        upload.imageUrl = imageUrl;
        upload.date = String.valueOf(System.currentTimeMillis() / 1000);
        int top = form.get("top") == null ? 5 : Integer.parseInt(form.get("top"));
        for (ColourRecogniser.Match match : matches.subList(0, Math.min(top, matches.size()))) {
            Map<String, Object> flower = new LinkedHashMap<String, Object>();
            flower.put("id", match.id);
            flower.put("flower_class", match.species.name);
            flower.put("score", match.score);
            flower.put("description", match.species.description);
            flower.put("thumb_url", Images.HOST + "/img/species" + match.id + ".png");
            upload.flowers.add(flower);
        }
        upload.bestMatch = matches.isEmpty() ? null : matches.get(0).species.name;
        uploads.add(upload);
        if (matches.isEmpty()) {
            reply(exchange, 1, "unknown flower", null);
        } else {
            reply(exchange, 0, "ok", map("flowers", upload.flowers));
        }
    }

    private void mineUploads(HttpExchange exchange, String openId, String page) throws IOException {
        if (openId == null || !openIds.contains(openId)) {
            reply(exchange, -1, "unknown openid", null);
            return;
        }
        List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
        int skip = (page == null ? 0 : Integer.parseInt(page)) * PAGE_SIZE;
        for (int i = uploads.size() - 1; i >= 0 && images.size() < PAGE_SIZE; i--) {
            Upload upload = uploads.get(i);
            if (upload.userId == Long.parseLong(openId) && skip-- <= 0) {
                Map<String, Object> image = new LinkedHashMap<String, Object>();
                image.put("id", upload.id);
                image.put("user_id", upload.userId);
                image.put("image_url", upload.imageUrl);
                image.put("date", upload.date);
                image.put("flowers", upload.flowers);
                images.add(image);
            }
        }
        reply(exchange, 0, "ok", map("images", images));
    }

    private void flowerImages(HttpExchange exchange, String name) throws IOException {
        Store.Species species = species(name);
        if (species == null) {
            reply(exchange, 1, "unknown flower", null);
            return;
        }
        List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
        synchronized (store) {
            photos.add(map("imageUrl", Images.HOST + "/img/species" + (store.species.indexOf(species) + 1) + ".png"));
        }
        for (Upload upload : uploads) {
            if (species.name.equals(upload.bestMatch)) {
                photos.add(map("imageUrl", upload.imageUrl));
            }
        }
        reply(exchange, 0, "ok", map("detail_list", photos));
    }

    private Store.Species species(String name) {
        synchronized (store) {
            for (Store.Species species : store.species) {
                if (species.name.equals(name)) {
                    return species;
                }
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int error, String message, Object data) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("error", error);
        reply.put("message", message);
        if (data != null) {
            reply.put("data", data);
        }
        json(exchange, reply);
    }

    private static void json(HttpExchange exchange, Object reply) throws IOException {
        ReplacementServer.send(exchange, 200, "application/json; charset=utf-8", Api.GSON.toJson(reply));
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return map;
    }

    /** The fields of a query string or form body, decoded as UTF-8. */
    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new HashMap<String, String>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small picture of a species' colour, served as its thumbnail. */
    private static byte[] swatch(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
