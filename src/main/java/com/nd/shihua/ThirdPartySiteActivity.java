/*
 * Shows a web page, whose address comes from the launching intent's "Url" extra, under a toolbar
 * with a back arrow that closes the screen. onCreate configures the ScrollWebView and installs a
 * scroll callback that fades the toolbar as the page scrolls. The same callback moves the web
 * view's top margin and height, either at once or one second later through the shared handler.
 * onDestroy drops any such pending update before destroying the web view.
 */
package com.nd.shihua;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.shihua.view.ScrollWebView;

public class ThirdPartySiteActivity extends AppCompatActivity {
    private ScrollWebView mWebView;
    private Toolbar mToolbar;
    ViewGroup webViewLayout;
    /**
     * Created on the thread that builds the activity, so the delayed margin updates run on the UI
     * thread, where views may be changed.
     */
    private final Handler handler = new Handler();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 关闭标题
        setContentView(R.layout.activity_thirdpartysite);
        webViewLayout = (ViewGroup) this.findViewById(R.id.webview_layout);

        mToolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        this.setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Shows the back arrow, whose click arrives as android.R.id.home in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        mToolbar.setVisibility(View.VISIBLE);

        mWebView = (ScrollWebView) findViewById(R.id.web_content);
        mWebView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setAllowContentAccess(false);
        mWebView.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
        mWebView.getSettings().setSupportMultipleWindows(false); // 关闭多窗口模式
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mWebView.setOnScrollChangedCallback(new ScrollWebView.OnScrollChangedCallback() {

            @Override
            public void onScroll(int x, int y) {
                int scrollYpos = mWebView.getScrollY();
                // Alpha falls linearly over the first half of the container height: with a height
                // of 1000 and scrollY 250 the toolbar gets 1 - 250/500 = 0.5; past 500 it keeps
                // the last value set.
                int layoutHeight = webViewLayout.getHeight();
                // 滚动时工具栏逐渐变透明
                if (scrollYpos <= layoutHeight / 2.0f)
                    mToolbar.setAlpha(1.0f - scrollYpos / (layoutHeight / 2.0f));
                int toolBarHeight = getSupportActionBar().getHeight();
                int webViewTop = mWebView.getTop();
                // When the callback's y is within 5 of zero, or the page has scrolled more than 5
                // px past the toolbar height, the web view is pinned to the container top at full
                // height, but only if it now sits lower; otherwise the margin is recomputed after
                // one second.
                if (((y >= -5) && (y <= 5)) || (scrollYpos > toolBarHeight + 5)) {
                    if (webViewTop > 0) {
                        ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                        newParams.topMargin = 0;
                        newParams.height = layoutHeight;
                        mWebView.setLayoutParams(newParams);
                    }
                } else
                {
                    // 延迟后让网页跟随工具栏调整上边距
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Values are read again because the scroll position and the sizes may
                            // have changed during the delay.
                            int toolBarHeight = getSupportActionBar().getHeight();
                            int webViewTop = mWebView.getTop();
                            int newScrollYpos = mWebView.getScrollY();
                            int newLayoutHeight = webViewLayout.getHeight();
                            ViewGroup.MarginLayoutParams newParams = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
                            // While scrollY is within the toolbar height, the margin shrinks as
                            // the page scrolls: toolbar 168 and scrollY 40 give topMargin 128 and
                            // a height of the container height minus 128, so the view still ends
                            // at the container bottom.
                            if (newScrollYpos <= toolBarHeight) {
                                newParams.topMargin = (toolBarHeight - newScrollYpos);
                                newParams.height = newLayoutHeight - newParams.topMargin;
                                mWebView.setLayoutParams(newParams);
                            } else if (newParams.topMargin > 0) {
                                newParams.topMargin = 0;
                                newParams.height = newLayoutHeight;
                                mWebView.setLayoutParams(newParams);
                            }
                        }
                    }, 1000);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        final Intent intent = getIntent();
        final String url = intent.getStringExtra("Url");
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Removes pending delayed margin updates so none of them runs after mWebView is destroyed
        // and set to null below.
        handler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * toolbar回退按钮
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
