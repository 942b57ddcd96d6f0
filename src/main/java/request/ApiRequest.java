/*
 * Subclasses choose an action and may override the hooks for host, topic, list shape and response
 * class. send adds JSON parsing on top of sendForText, which performs the HTTP post. The URL and
 * header values are read on the calling thread, the post runs on a shared cached thread pool, and
 * deliver posts every outcome back to the main looper. A failure carries the server's code, the
 * HTTP status, or -1 when no status was received or the reply would not parse.
 */
package request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.ApiCallback;
import protocol.ApiRequestBody;
import protocol.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.UserSession;

/**
 * One request to the server: posts its body as JSON to {@code getHost()/action.path} off the main
 * thread, with the topic, token and device id as headers, and delivers the result on the main
 * thread. Every reply is {"code":0,"msg":"...","returnData":...}; a code other than 0 is a failure.
 */
public abstract class ApiRequest {
    /**
     * A cached pool starts a thread per concurrent request and reuses idle ones; every request
     * instance shares it.
     */
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();
    /**
     * Serializes request bodies and parses replies; a single Gson instance is shared across
     * threads.
     */
    private static final Gson GSON = new Gson();

    private final ApiAction action;

    protected ApiRequest(ApiAction action) {
        this.action = action;
    }

    protected String getHost() {
        return UserSession.getApiHost();
    }

    protected String getTopic() {
        return UserSession.TOPIC;
    }

    /** True when returnData is a list, parsed into the response class's "data" field. */
    public boolean isListResponse() {
        return false;
    }

    /** True when the server answers only a logged-in user (the token goes with every request). */
    public boolean isAuthRequired() {
        return false;
    }

    public Class<? extends ApiResponse> getResponseClass() {
        return ApiResponse.EmptyResponse.class;
    }

    /** Sends the body; the handler gets an instance of getResponseClass(). */
    @SuppressWarnings("unchecked")
    protected void send(final ApiRequestBody body, final ApiCallback<?> handler) {
        // The cast is unchecked, so the caller must pass a handler whose type matches
        // getResponseClass(), or the mismatch surfaces only inside the handler.
        final ApiCallback<Object> callback = (ApiCallback<Object>) handler;
        sendForText(body, new ApiCallback<String>() {
            @Override
            public void onSuccess(String text) {
                ApiResponse response;
                String msg;
                try {
                    JsonObject reply = JsonParser.parseString(text).getAsJsonObject();
                    // A reply with no code counts as -1 and therefore fails below.
                    int code = reply.has("code") ? reply.get("code").getAsInt() : -1;
                    // A missing or JSON-null msg becomes an empty string.
                    msg = reply.has("msg") && !reply.get("msg").isJsonNull() ? reply.get("msg").getAsString() : "";
                    // Example: the body {"code":5,"msg":"x"} reaches onFailure(5, "x") even though
                    // the HTTP status was 2xx.
                    if (code != 0) {
                        callback.onFailure(code, msg);
                        return;
                    }
                    JsonElement data = reply.get("returnData");
                    // List replies are wrapped so Gson can fill a field named data. A returnData
                    // of [a,b] becomes {"data":[a,b]}, and a missing or null returnData becomes an
                    // empty array.
                    if (isListResponse()) {
                        JsonObject list = new JsonObject();
                        list.add("data", data == null || data.isJsonNull() ? new JsonArray() : data);
                        data = list;
                    } else if (data == null || !data.isJsonObject()) {
                        data = new JsonObject();
                    }
                    response = GSON.fromJson(data, getResponseClass());
                } catch (RuntimeException e) {
                    callback.onFailure(-1, "malformed reply: " + e.getMessage());
                    return;
                }
                // Set after parsing because the field is transient and Gson skips it; the subclass
                // hook then runs before the caller's onSuccess.
                response.msg = msg;
                response.onResponse(msg);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /** Sends the body; the handler gets the reply's text as it came (any HTTP 2xx reply). */
    public void sendForText(final ApiRequestBody body, final ApiCallback<String> handler) {
        // The URL, topic, token and device id are captured here on the caller's thread, so a
        // session change after this call does not affect this request.
        final String url = getHost() + "/" + action.path;
        // A null body sends the empty object {}.
        final String json = body == null ? "{}" : GSON.toJson(body);
        final String topic = getTopic();
        final String token = UserSession.getToken();
        final String deviceId = UserSession.getDeviceId();
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the connection fails before any status is known, and deliver then
                // reports the exception text as a failure.
                int status = -1;
                String text;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setRequestProperty("topic", topic == null ? "" : topic);
                    connection.setRequestProperty("token", token == null ? "" : token);
                    connection.setRequestProperty("device-id", deviceId == null ? "" : deviceId);
                    OutputStream out = connection.getOutputStream();
                    out.write(json.getBytes("UTF-8"));
                    out.close();
                    status = connection.getResponseCode();
                    // For statuses of 400 and above the body comes from getErrorStream, which can
                    // be null; in that case the text is empty.
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    text = in == null ? "" : read(in);
                    connection.disconnect();
                } catch (IOException e) {
                    // A null exception message becomes the text "null".
                    text = String.valueOf(e.getMessage());
                }
                deliver(handler, status, text);
            }
        });
    }

    /**
     * Posts to the main looper so handlers always run on the UI thread. Only 2xx counts as success
     * here, so a 3xx or 4xx body goes to onFailure with the status as its code.
     */
    private static void deliver(final ApiCallback<String> handler, final int status, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (status >= 200 && status < 300) {
                    handler.onSuccess(text);
                } else {
                    handler.onFailure(status, text);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        // Decodes as UTF-8 only after every byte is read, so a multi-byte character split across
        // two buffer reads stays intact.
        return bytes.toString("UTF-8");
    }
}
