package com.nd.shihua.net;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/** Shares a flower through the system share sheet. */
public class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();

    public interface OnShareCallBack {
        void onSuccess();

        void onFailure(String errMsg);
    }

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the share sheet with the title as subject and the description and link as text; the
     * callback hears whether the sheet opened. thumbUrl is not sent: a text share carries no picture.
     */
    public void shareToWeixinCircle(Activity activity, String title, String description, String thumbUrl,
                                    String url, OnShareCallBack callBack) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, description + " " + url);
        try {
            activity.startActivity(Intent.createChooser(send, title));
            callBack.onSuccess();
        } catch (ActivityNotFoundException e) {
            callBack.onFailure("没有可以分享的应用");
        }
    }
}
