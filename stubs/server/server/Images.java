// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Images on the replacement server: uploads (base64 in JSON) are kept in memory and served back at
 * http://images.example/img/&lt;id&gt;; the logo is the newest record's picture, flower and owner,
 * before any record the first species with its colour picture (OldScreenApi's swatch).
 */
class Images implements ReplacementServer.Route {
    static final String HOST = "http://images.example";
    private final Store store;

    private Images(Store store) {
        this.store = store;
    }

    static void register(ReplacementServer server, Api api, final Store store) {
        server.addRoute(new Images(store));
        api.on("image/upload", call -> {
            byte[] bytes = Base64.getDecoder().decode(Accounts.required(call, "data", "图片为空"));
            Map<String, Object> data = new HashMap<String, Object>();
            String url = HOST + "/img/" + store(store, bytes, call.str("name"));
            Store.User user = store.userOrNull(call);
            if (user != null) {
                synchronized (store) {
                    store.uploaders.put(url, user.id);
                }
            }
            data.put("url", url);
            return data;
        });
        api.on("flower/logo", call -> {
            Map<String, Object> data = new HashMap<String, Object>();
            synchronized (store) {
                Store.Record newest = store.records.isEmpty() ? null : store.records.get(store.records.size() - 1);
                data.put("logo", newest == null ? HOST + "/img/species1.png" : newest.imageUrl);
                data.put("name", newest == null ? store.species.get(0).name : newest.name);
                data.put("user_name", newest == null ? "识花" : Records.name(store.usersById.get(newest.ownerId)));
            }
            return data;
        });
    }

    /** Keeps the bytes and returns the name they are served under. */
    static String store(Store store, byte[] bytes, String name) {
        String ext = name != null && name.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String id = store.newId() + ext;
        synchronized (store) {
            store.images.put(id, bytes);
        }
        return id;
    }

    @Override
    public boolean handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!exchange.getRequestMethod().equals("GET") || !path.startsWith("/img/")) {
            return false;
        }
        byte[] bytes;
        synchronized (store) {
            bytes = store.images.get(path.substring(5));
        }
        if (bytes == null) {
            return false;
        }
        ReplacementServer.send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        return true;
    }
}
