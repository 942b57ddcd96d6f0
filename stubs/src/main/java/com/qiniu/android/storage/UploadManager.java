// Stand-in for the Qiniu SDK's com.qiniu.android.storage.UploadManager: puts bytes under a key with
// an upload token (POST <upHost>/put?key=..., "Authorization: UpToken <token>") on a background
// thread and reports on the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the bytes as one raw POST and ignores the options argument, unlike the Qiniu SDK, whose
 * upload options carry extra parameters, a MIME type and a progress handler.
 */
public final class UploadManager {
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** options: upload options; none are supported, pass null. */
    public void put(final byte[] data, final String key, final String token, final UpCompletionHandler complete,
                    Object options) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(config.upHost + "/put?key="
                            + URLEncoder.encode(key, "UTF-8")).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Authorization", "UpToken " + token);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = conn.getOutputStream();
                    out.write(data);
                    out.close();
                    int status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    String text = body.toString("UTF-8");
                    response = text.startsWith("{") ? new JSONObject(text) : null;
                    info = new ResponseInfo(status, status == 200 ? null : text);
                } catch (Exception e) {
                    // Null data ends here with status -1, while the Qiniu SDK rejects it before
                    // sending and reports an invalid-argument error.
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
                final ResponseInfo result = info;
                final JSONObject json = response;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        complete.complete(key, result, json);
                    }
                });
            }
        }).start();
    }
}
