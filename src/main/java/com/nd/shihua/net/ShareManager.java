package com.nd.shihua.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Shares a text with its link and picture address through the system share sheet.
 */
public class ShareManager {

    /** onSuccess once the sheet is open (the chosen app reports nothing back). */
    public interface ShareCallback {
        void onSuccess();

        void onFailure(String msg);
    }

    private static ShareManager instance;

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void share(Activity activity, String title, String text, String imageUrl, String url, ShareCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + "\n" + url + (imageUrl == null ? "" : "\n" + imageUrl));
        try {
            activity.startActivity(Intent.createChooser(send, title));
            callback.onSuccess();
        } catch (ActivityNotFoundException e) {
            callback.onFailure("没有可以分享的应用");
        }
    }
}
