/*
 * Hosts a web view that loads the URL passed in the intent's "Url" extra and sends every link the
 * user follows through the same routing. loadUrl asks GetUrlLevel for a level: -1 opens
 * ThirdPartySiteActivity, 0 finishes with result 1012, 2 opens DetailActivity, and any other level
 * loads the page in place. Special URLs go to LoadSpecialUrl instead. onCreate builds the layout,
 * then initView assigns webView, and only then is the activity exposed to page script.
 */
package com.nd.shihua;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.shihua.view.CustomWebView;

public class IdentifyActivity extends WebViewActivity {

    private void initView() {
        getWindow().setStatusBarColor(Color.parseColor("#FCFCFC"));
        initWebView(findViewById(R.id.webview_layout));
    }

    private void initWebView(View layout) {
        // webView must be assigned here before onCreate registers the JavaScript interface on it.
        webView = (CustomWebView) layout.findViewById(R.id.web_content);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failing URL is passed to the custom view's loadFailure after the default
                // handling.
                webView.loadFailure(failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 特殊url处理
                if (isSpecialUrl(url)) {
                    return LoadSpecialUrl(url);
                }

                // Returning true stops the WebView from loading on its own; the URL is loaded
                // again only if loadUrl routes it back into this view.
                JumpToUrlImpl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // At LOLLIPOP or below this returns false, so the WebView loads the URL itself
                // without routing.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    String url = request.getUrl().toString();

                    // 特殊url处理
                    if (isSpecialUrl(url)) {
                        return LoadSpecialUrl(url);
                    }

                    JumpToUrlImpl(url);
                    return true;
                }

                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // The empty override ignores page titles.
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });

        // A missing extra gives null, and loadUrl then does nothing.
        String intentUrl = getIntent().getStringExtra("Url");
        loadUrl(intentUrl);
    }

    @Override
    public void JumpToUrlImpl(String url) {
        loadUrl(url);
    }

    @Override
    protected void loadUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }

        // For example, level 2 starts DetailActivity with request code 1010.
        int level = GetUrlLevel(url);
        if (level == -1) {
            Intent thirdPartyIntent = new Intent(this, ThirdPartySiteActivity.class);
            thirdPartyIntent.putExtra("Url",url);
            startActivityForResult(thirdPartyIntent, 1020);
        } else if (level == 0) {
            // Level 0 ends this screen and returns result code 1012 to the caller.
            setResult(1012, new Intent());
            finish();
        } else if (level == 2) {
            Intent detailIntent = new Intent(this, DetailActivity.class);
            detailIntent.putExtra("Url", url);
            startActivityForResult(detailIntent, 1010);
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled; a result that is not cancelled opens a new
        // IdentifyActivity with the returned URL.
        if (requestCode == 1000 && resultCode != RESULT_CANCELED) {
            String Url = data.getStringExtra("Url");

            Intent identifyIntent = new Intent(this, IdentifyActivity.class);
            identifyIntent.putExtra("Url", Url);
            startActivityForResult(identifyIntent, 1013);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_identify);
        initView();

        webView.addJavascriptInterface(IdentifyActivity.this, "AppExt");
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed and its reference cleared before the superclass tears down the
        // activity.
        if (null != webView) {
            webView.onDestroy();
            webView = null;
        }
        super.onDestroy();
    }
}
