/*
 * Opens the web page named by the launching intent's "Url" extra in web view mode 4, then shows a
 * banner ad and creates an interstitial ad.
 */
package com.nd.shihua;

import android.os.Bundle;

public class CategorysActivity extends WebViewActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the search screen's layout.
        setContentView(R.layout.activity_search);
        // getStringExtra returns null when the intent has no "Url" extra.
        InitWebView(4,getIntent().getStringExtra("Url"));
        //展示banner广告
        ShowBannerAd();
        //创建插屏广告
        CreateInterstitialAd();
    }
}
