package com.nd.shihua.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.shihua.R;
import com.nd.shihua.tools.DeviceUuidFactory;

/**
 * The web app's view: scripts and DOM storage on, the device id the page asks for, and a failure page
 * whose link loads the failed address again.
 */
public class CustomWebView extends WebView {
    public String userId;

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        userId = DeviceUuidFactory.GetDeviceID();
    }

    public void loadFailure(String failingUrl) {
        String link = TextUtils.htmlEncode(failingUrl);
        String html = "<html><body style=\"text-align:center;padding-top:40%\"><a href=\"" + link + "\">"
                + TextUtils.htmlEncode(getContext().getString(R.string.web_load_failed)) + "</a></body></html>";
        loadDataWithBaseURL(failingUrl, html, "text/html", "utf-8", failingUrl);
    }

    public void onDestroy() {
        stopLoading();
        destroy();
    }
}
