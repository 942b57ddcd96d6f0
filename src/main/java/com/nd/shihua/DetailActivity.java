package com.nd.shihua;

import android.os.Bundle;

/** A detail page of the web app (detail.htm, details.html, baike.htm), opened by IdentifyActivity. */
public class DetailActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        InitWebView(2, getIntent().getStringExtra("Url"));
        //展示banner广告
        ShowBannerAd();
        //创建插屏广告
        CreateInterstitialAd();
    }
}
