/*
 * Builds a JSON body that either names or carries the picture, adds the candidate count, and posts
 * it on a new thread. The outcome is posted back through the main looper, so the callback runs on
 * the UI thread. A file is read and Base64-encoded on the caller's thread before any thread
 * starts. If reading fails, onError is called at once and nothing is sent. Only an HTTP 2xx status
 * counts as success; other statuses and I/O errors reach onError as text.
 */
package recognize;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import callback.Callback;

/**
 * Asks the recognition service at a URL what flower a picture shows. The callback gets the
 * service's reply as it came; the picture is named by its uploaded address or sent itself.
 */
public class FlowerRecognizer {
    /** How many candidates the service is asked for. */
    private static final int TOP = 5;

    public void recognize(String url, String imageUrl, Callback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("image_url", imageUrl);
        post(url, body, callback);
    }

    public void recognize(String url, File file, Callback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("name", file.getName());
        try {
            // NO_WRAP keeps the Base64 text on a single line, so no line breaks end up inside the
            // JSON string value.
            body.addProperty("data", Base64.encodeToString(read(new FileInputStream(file)), Base64.NO_WRAP));
        } catch (IOException e) {
            callback.onError("cannot read " + file);
            return;
        }
        post(url, body, callback);
    }

    private void post(final String url, final JsonObject body, final Callback<String> callback) {
        // Added here so both recognize overloads send the same count; the caller's body object is
        // changed in place.
        body.addProperty("top", TOP);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(20000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // getResponseCode sends the request and waits for the status. Only a 2xx body
                    // is read; any other status reports just its number, e.g. 404 gives "HTTP
                    // 404".
                    int status = connection.getResponseCode();
                    if (status >= 200 && status < 300) {
                        text = new String(read(connection.getInputStream()), "UTF-8");
                    } else {
                        error = "HTTP " + status;
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    // String.valueOf turns a null exception message into the text "null". So error
                    // is never null after an exception, and the error branch is taken.
                    error = String.valueOf(e.getMessage());
                }
                // Copied into final locals so the main-thread Runnable can capture them.
                final String result = text;
                final String failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // error alone picks the branch: null means a 2xx body was read, and that
                        // text is passed even when it is empty.
                        if (failure == null) {
                            callback.onResult(result);
                        } else {
                            callback.onError(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads up to 8192 bytes at a time until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // Closes the stream it was given, so callers must not use that stream afterwards.
        in.close();
        return bytes.toByteArray();
    }
}
