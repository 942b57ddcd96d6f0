// Part of the replacement server, the stand-in for the app's servers (see ReplacementServer).
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's JSON API on the replacement server: a POST to /&lt;action path&gt; with a JSON body is
 * answered {"code":0,"msg":"ok","returnData":...}, or with the code and message of an
 * {@link ApiError}. Each part of the API registers its actions here.
 */
public class Api implements ReplacementServer.Route {

    /** One action: returns what goes under returnData. */
    public interface Action {
        Object handle(Call call);
    }

    /** A refused request: the reply carries this code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** The request being answered: its JSON body and its headers. */
    public static class Call {
        public final JsonObject body;
        public final String token;

        Call(JsonObject body, String token) {
            this.body = body;
            this.token = token;
        }

        public String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public int num(String key, int def) {
            String value = str(key);
            return value == null || value.isEmpty() ? def : (int) Double.parseDouble(value);
        }

        public double dbl(String key) {
            String value = str(key);
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        }
    }

    static final Gson GSON = new Gson();
    private final Map<String, Action> actions = new HashMap<String, Action>();

    public void on(String path, Action action) {
        actions.put(path, action);
    }

    @Override
    public boolean handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Action action = actions.get(path);
        if (action == null || !exchange.getRequestMethod().equals("POST")) {
            return false;
        }
        String text = new String(readAll(exchange.getRequestBody()), "UTF-8");
        JsonObject body = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject reply = new JsonObject();
        try {
            Object data = action.handle(new Call(body, exchange.getRequestHeaders().getFirst("token")));
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            reply.add("returnData", GSON.toJsonTree(data == null ? new JsonObject() : data));
        } catch (ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        }
        ReplacementServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString());
        return true;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
