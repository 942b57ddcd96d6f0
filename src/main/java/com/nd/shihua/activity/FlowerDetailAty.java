/*
 * Shows a named flower's detail page in a WebView, with the name as the title. start() refuses an
 * empty name with an application-context toast instead of opening the screen; otherwise the name
 * travels as the flower_name extra, which initData turns into a URL through FlowerApi. initView
 * configures the WebView before initData loads into it.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.cy.widgetlibrary.base.BaseFragmentActivity;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;

import api.ApiClient.FlowerApi;
import com.nd.shihua.application.FlowerApplication;
import com.umeng.analytics.MobclickAgent;

public class FlowerDetailAty extends BaseFragmentActivity {

    private CustomTitleView titleView;

    private String flowerName;

    private WebView webView;

    /**
     * 启动花卉详情页面
     * 
     * @param flowerName 花的名字
     */
    public static void start(Activity context, String flowerName) {
        if (TextUtils.isEmpty(flowerName)) {
            showToast("亲，您还没选择花呢");
        } else {
            Intent intent = new Intent(context, FlowerDetailAty.class);
            intent.putExtra("flower_name", flowerName);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flower_detail;
    }

    @Override
    protected void initView() {

        titleView = (CustomTitleView) findViewById(R.id.customTitleView);
        webView = (WebView) findViewById(R.id.content);
        initWebSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        // Reads back the key written by start(); both the title and the URL come from this value.
        flowerName = getIntent().getStringExtra("flower_name"); // 花的名字
        titleView.setTitle(flowerName); // 标题栏
        String url = FlowerApi.getFlowerDetailUrl(flowerName);// 加载内容
        webView.loadUrl(url);
    }

    /**
     * 设置Webview
     * 
     * 
     */
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // JavaScript is on and the wide viewport honours the page's viewport settings, while
        // overview mode off stops the page from being zoomed out to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // 不按概览模式缩放网页
        webSettings.setLoadWithOverviewMode(false);
    }

    public static void showToast(String s) {
        // Uses the application context, so the static start() can show it without an activity
        // instance.
        Toast.makeText(FlowerApplication.getContext(), s, Toast.LENGTH_SHORT).show();
    }
}
