/*
 * Fills two static fields that other code reads. USER_ID is kept in a file in the app's files
 * directory and asked from the server only when that file is missing or empty; UP_TOKEN is asked
 * for on each getToken call. Both requests go through the HttpPostUtils given to the constructor
 * and set their field only when the reply arrives, so the fields stay null until then and after a
 * failed request.
 */
package com.nd.shihua.data;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nd.shihua.application.FlowerApplication;
import com.nd.shihua.httprequest.HttpPostUtils;
import com.nd.shihua.httprequest.JsonParse;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The old main screen's user: the id the server gave this install (kept in a file, asked for once)
 * and the upload token (asked for on each start).
 */
public class UserData {
    private static final String USER_ID_FILE = "user_id";

    /**
     * Static, so it is shared by every UserData and by any code that reads it.
     */
    public static String USER_ID = null;
    public static String UP_TOKEN = null;

    private final HttpPostUtils httpPostUtils;

    public UserData(HttpPostUtils httpPostUtils) {
        this.httpPostUtils = httpPostUtils;
    }

    /** Reads the id from the file, or asks the server for a new one and writes it there. */
    public void getUserIDFromFile() {
        final File file = new File(FlowerApplication.getContext().getFilesDir(), USER_ID_FILE);
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                // The buffer is sized to the file and filled with one read call.
                byte[] bytes = new byte[(int) file.length()];
                int read = in.read(bytes);
                in.close();
                // read returns -1 for an empty file; Math.max turns that into length 0, giving an
                // empty string.
                USER_ID = new String(bytes, 0, Math.max(read, 0), "UTF-8").trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An empty file or a read error falls through to asking the server.
            if (!TextUtils.isEmpty(USER_ID)) {
                return;
            }
        }
        httpPostUtils.askForUserID(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String openId = JsonParse.parseOpenID(responseInfo.result).get(JsonParse.OPENID);
                // A reply without an id leaves USER_ID and the file as they were.
                if (TextUtils.isEmpty(openId)) {
                    return;
                }
                USER_ID = openId;
                try {
                    // Overwrites the file, so the id is read from there on the next start.
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(openId.getBytes("UTF-8"));
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /** Asks the server for an upload token; UP_TOKEN holds it once it arrives. */
    public void getToken() {
        httpPostUtils.getToken(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject reply = new JSONObject(responseInfo.result);
                    // An error code of 0 means success; a missing error field defaults to -1 and
                    // counts as a failure.
                    if (reply.optInt(JsonParse.ERROR, -1) == 0) {
                        // A missing data object or uptoken field throws here and is caught,
                        // leaving UP_TOKEN as it was.
                        UP_TOKEN = reply.getJSONObject(JsonParse.DATA).getString("uptoken");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }
}
