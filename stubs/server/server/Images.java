// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Images on the replacement server: uploads (base64 in JSON) are kept in memory and served back at
 * http://images.example/img/&lt;id&gt;; the logo is a picture drawn once at start.
 */
class Images implements ReplacementServer.Route {
    static final String HOST = "http://images.example";
    private final Store store;

    private Images(Store store) {
        this.store = store;
    }

    static void register(ReplacementServer server, Api api, final Store store) throws IOException {
        server.addRoute(new Images(store));
        store.images.put("logo.png", drawLogo());
        api.on("image/upload", call -> {
            byte[] bytes = Base64.getDecoder().decode(Accounts.required(call, "data", "图片为空"));
            Map<String, Object> data = new HashMap<String, Object>();
            String url = HOST + "/img/" + store(store, bytes, call.str("name"));
            Store.User user = store.userOrNull(call);
            if (user != null) {
                synchronized (store) {
                    store.lastUpload.put(user.id, url);
                }
            }
            data.put("url", url);
            return data;
        });
        api.on("flower/logo", call -> {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("logo", HOST + "/img/logo.png");
            data.put("name", "识花");
            data.put("user_name", "识花");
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

    private static byte[] drawLogo() throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x4CAF50));
        g.fillRect(0, 0, 120, 120);
        g.setColor(new Color(0xF5AABE));
        g.fillOval(30, 30, 60, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
