// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the main screen asks of the server besides accounts and uploads: recognition of a picture
 * (flower/identity, by the colour stand-in of ColourRecogniser), a flower's pictures (flower/image)
 * and its page (GET api.example/flower/page?name=...).
 */
class Recognition implements ReplacementServer.Route {
    private final Store store;

    private Recognition(Store store) {
        this.store = store;
    }

    static void register(ReplacementServer server, Api api, final Store store) {
        server.addRoute(new Recognition(store));
        api.on("flower/identity", call -> {
            List<ColourRecogniser.Match> matches;
            try {
                matches = ColourRecogniser.rank(store, picture(store, call));
            } catch (IOException e) {
                matches = null;
            }
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            int top = call.num("top", 5);
            for (int i = 0; matches != null && i < matches.size() && i < top; i++) {
                ColourRecogniser.Match match = matches.get(i);
                Map<String, Object> result = new HashMap<String, Object>();
                result.put("flowerName", match.species.name);
                result.put("resultText", match.species.description);
                result.put("confidence", match.score);
                result.put("imageUrl", picture(match.id));
                data.add(result);
            }
            return data;
        });
        api.on("flower/image", call -> {
            String name = call.str("name");
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            synchronized (store) {
                for (int i = 0; i < store.species.size(); i++) {
                    if (store.species.get(i).name.equals(name)) {
                        data.add(image(picture(i + 1)));
                    }
                }
                for (Store.Record record : store.records) {
                    if (record.name != null && record.name.equals(name) && record.imageUrl != null) {
                        data.add(image(record.imageUrl));
                    }
                }
            }
            return data;
        });
    }

    /** The picture sent itself ("data"), or the uploaded one that "image_url" names (then its uploader's last recognised one). */
    private static byte[] picture(Store store, Api.Call call) {
        if (call.str("data") != null) {
            return Base64.getDecoder().decode(call.str("data"));
        }
        String url = Accounts.required(call, "image_url", "图片为空");
        byte[] bytes;
        synchronized (store) {
            bytes = url.startsWith(Images.HOST + "/img/") ? store.images.get(url.substring(Images.HOST.length() + 5)) : null;
            if (store.uploaders.containsKey(url)) {
                store.lastRecognised.put(store.uploaders.get(url), url);
            }
        }
        if (bytes == null) {
            throw new Api.ApiError(9, "图片不存在");
        }
        return bytes;
    }

    /** The swatch of species number id (1-based), as OldScreenApi keeps it. */
    private static String picture(int id) {
        return Images.HOST + "/img/species" + id + ".png";
    }

    private static Map<String, Object> image(String url) {
        Map<String, Object> image = new HashMap<String, Object>();
        image.put("imageUrl", url);
        return image;
    }

    @Override
    public boolean handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("GET") || !exchange.getRequestURI().getPath().equals("/flower/page")) {
            return false;
        }
        String name = param(exchange.getRequestURI().getRawQuery(), "name");
        Store.Species found = null;
        int id = 0;
        synchronized (store) {
            for (int i = 0; i < store.species.size(); i++) {
                if (store.species.get(i).name.equals(name)) {
                    found = store.species.get(i);
                    id = i + 1;
                }
            }
        }
        String body = found == null ? "<h1>" + name + "</h1><p>暂无介绍</p>"
                : "<h1>" + found.name + "</h1><img src=\"" + picture(id) + "\" width=\"120\"><p>" + found.description + "</p>";
        ReplacementServer.send(exchange, found == null ? 404 : 200, "text/html; charset=utf-8",
                "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>" + body + "</body></html>");
        return true;
    }

    private static String param(String query, String key) throws UnsupportedEncodingException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return URLDecoder.decode(pair.substring(key.length() + 1), "UTF-8");
            }
        }
        return "";
    }
}
