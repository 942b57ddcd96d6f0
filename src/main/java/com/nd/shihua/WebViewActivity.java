/*
 * Hosts a CustomWebView for the app's web screens and exposes itself to page script as "AppExt".
 * InitWebView must run first: it sets webView and a client that hands special schemes to
 * LoadSpecialUrl and sends every other link through JumpToUrlImpl. That path re-checks the banner
 * ad in ShowBannerAd before each load, and the banner is shown or removed according to
 * DeviceUuidFactory.isHideAD(). Script callbacks navigate, close the screen, read app and device
 * values and open the camera after any missing permissions are granted. onStop and onResume
 * compare seconds since midnight so that the page reloads after a long absence.
 */
package com.nd.shihua;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.jerry.sweetcamera.CameraActivity2;
import com.nd.shihua.activity.BaseActivity;
import com.nd.shihua.tools.DeviceUuidFactory;
import com.nd.shihua.view.CustomWebView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WebViewActivity extends BaseActivity  implements UnifiedBannerADListener {
    private static final String APPID = "YOUR_GDT_APP_ID";
    ViewGroup bannerContainer;
    /**
     * Banner placement id used when ShowBannerAd creates the UnifiedBannerView.
     */
    private static final String posId = "YOUR_GDT_POS_ID";
    UnifiedBannerView bv;
    private static final String interstitialPosId = "YOUR_GDT_INTERSTITIAL_POS_ID";
    UnifiedInterstitialAD iad;

    /**
     * Case-insensitive check for the three schemes that the web view does not load itself and that
     * go to LoadSpecialUrl instead.
     */
    protected static boolean isSpecialUrl(String url) {
        String lowerUrl = url.toLowerCase();
        return lowerUrl.startsWith("intent:") || lowerUrl.startsWith("market:") || lowerUrl.startsWith("wanwuzhi:");
    }

    protected CustomWebView webView;
    /**
     * Classifies a URL: -1 for any URL containing "http" whose host lies outside the listed
     * suffixes, then 1 for the listed page names or a ".jd." substring, 2 for detail.htm,
     * details.html or baike.htm, else 0. Because the -1 test runs first, an outside host's
     * search.htm still yields -1.
     */
    protected int GetUrlLevel(String url) {
        String urlLowCase = url.toLowerCase();
        // The leading dot lets the bare host match its suffix: "objectfinder.example" becomes
        // ".objectfinder.example" and passes, while "xobjectfinder.example" becomes
        // ".xobjectfinder.example" and does not.
        String host = "." + Uri.parse(urlLowCase).getHost();
        if(urlLowCase.contains("http") && (!host.endsWith(".objectfinder.example")) && (!host.endsWith(".partnersite.example"))
                && (!host.endsWith(".webapp.objectfinder.example"))) {
            return -1;
        }
        else if(urlLowCase.contains("search.htm") ||
                urlLowCase.contains("identify.htm") ||
                urlLowCase.contains("categorys.htm") ||
                urlLowCase.contains("privacypolicy.htm") ||
                urlLowCase.contains("login.htm") ||
                urlLowCase.contains("register.htm") ||
                 urlLowCase.contains(".jd.")
           ) {
            return 1;
        }
        else if(urlLowCase.contains("detail.htm") || urlLowCase.contains("details.html") || urlLowCase.contains("baike.htm")) {
            return 2;
        }
        else {
            return 0;
        }
    }
    /**
     * Seconds since midnight at the last onStop; 0 means no stop has been recorded since onCreate,
     * which disables the reload check in onResume.
     */
    private int lastStopSecondCount = 0;
    /**
     * Seconds since local midnight, from 0 to 86399: 10:20:30 gives (10*60+20)*60+30 = 37230.
     */
    private int GetSecondCount() {
        Calendar calenderCur = Calendar.getInstance();
        int ret = calenderCur.get(Calendar.HOUR_OF_DAY);
        ret *= 60;
        ret += calenderCur.get(Calendar.MINUTE);
        ret *= 60;
        ret += calenderCur.get(Calendar.SECOND);
        return ret;
    }
    @JavascriptInterface
    public void JumpToUrl(final String text) {
        // JavaScript interface calls arrive on a WebView worker thread, so the navigation is moved
        // to the UI thread, where the web view may be used.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!(text == null || text.isEmpty())) {
                    // Null or empty text is ignored, and a relative path is joined to the NewsFeed
                    // base with exactly one slash: "a.htm" and "/a.htm" both give
                    // .../NewsFeed/a.htm.
                    if(text.charAt(0) != '/') {
                        JumpToUrlImpl("http://webapp.objectfinder.example/NewsFeed/" + text);
                    }
                    else {
                        JumpToUrlImpl("http://webapp.objectfinder.example/NewsFeed" + text);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void doCloseBanner(){
    }
    @JavascriptInterface
    public void doRefreshBanner(){
    }

    /**
     * Shared path for script and link navigations: updates the banner before loading, and ignores
     * null or empty text.
     */
    public void JumpToUrlImpl(final String text) {
        if(!(text == null || text.isEmpty())) {
            ShowBannerAd();
            webView.loadUrl(text);
        }
    }

    @JavascriptInterface
    public void ReturnAndClose(String text) {
        finish();
    }

    /**
     * Returns false when the URL is not a valid intent URI or starting the activity throws, so
     * shouldOverrideUrlLoading reports the navigation as not handled and the WebView loads it
     * itself.
     */
    protected boolean LoadSpecialUrl(String url){
        try {
                Intent intent;
            try {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
                return false;
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With the component and selector cleared and BROWSABLE added, the intent resolves
            // only to activities that accept browsable links, not to a class named in the URI.
            intent.setComponent(null);
            intent.setSelector(null);
            // When nothing on the device can handle the intent, the app's own store listing is
            // opened instead.
            if (getPackageManager().resolveActivity(intent, 0) == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nd.shihua"));
            }
            startActivity(intent);
            return true;
        } catch (Exception e) {
             return false;
        }
    }

    /**
     * These script getters ignore their argument and return values from DeviceUuidFactory, or the
     * web view's userId in the case of GetDeviceID.
     */
    @JavascriptInterface
    public String GetAppTime(String text) {
        return DeviceUuidFactory.GetAppTime();
    }

    @JavascriptInterface
    public String CryptographicHash(String text) {
        return DeviceUuidFactory.CryptographicHash(text);
    }

    @JavascriptInterface
    public String GetAppID(String text) {
        return DeviceUuidFactory.GetAppID();
    }

    @JavascriptInterface
    public String GetDeviceID(String text) {
        return webView.userId;
    }

    @JavascriptInterface
    public String AgreePrivacyPolicy(String text) {
        return DeviceUuidFactory.AgreePrivacyPolicy();
    }

    @JavascriptInterface
    public String GetPrivacyPolicy(String text) {
        return DeviceUuidFactory.GetPrivacyPolicy();
    }
    @JavascriptInterface
    public String ResetPrivacyPolicy(String text) {
        return DeviceUuidFactory.ResetPrivacyPolicy();
    }

    /**
     * Asks only for the storage and camera permissions still missing; with none missing it opens
     * CameraActivity2 at once, otherwise onRequestPermissionsResult opens it when request 1024
     * comes back with all granted.
     */
    private void StartCameraAndRequestPermission() {
        List<String> permissions = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (permissions.size() == 0){
            // 已有全部权限，直接打开相机
            Intent intent = new Intent(WebViewActivity.this, CameraActivity2.class);
            startActivityForResult(intent, 1000);
        }
        else {

            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            ActivityCompat.requestPermissions(this, permissionArray, 1024);
        }
    }
    private int LastShowCameraTime = 0;
    @JavascriptInterface
    public void AppShowCamera(String text) {
        Calendar calenderCur = Calendar.getInstance();
        int Now = calenderCur.get(Calendar.HOUR_OF_DAY);
        Now *= 60;
        Now += calenderCur.get(Calendar.MINUTE);
        Now *= 60;
        Now += calenderCur.get(Calendar.SECOND);

        // Drops repeat calls within 5 seconds of the last accepted one: last 37230 and now 37233
        // give 3, so the call is ignored. The negative bound lets a call through after the count
        // wraps at midnight, where the difference becomes large and negative.
        int alphaTime = Now - LastShowCameraTime;
        if( (alphaTime  > 5) || (alphaTime < -5) ) {
            LastShowCameraTime = Now;
            StartCameraAndRequestPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero keeps onResume from reloading until onStop has recorded a time.
        lastStopSecondCount = 0;
    }

    /**
     * An empty result array counts as all granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) { // 允许权限后打开相机
            Intent intent = new Intent(WebViewActivity.this, CameraActivity2.class);
            startActivityForResult(intent, 1000);
        }
    }

    protected void loadUrl(final String url){
            if(url == null || url.isEmpty())
                return;
            // Makes this activity's @JavascriptInterface methods callable from page script as the
            // object AppExt; registering again under the same name replaces the earlier binding.
            webView.addJavascriptInterface(this, "AppExt");
            webView.clearFormData();
            // Clears the back/forward list kept so far before the new page loads.
            webView.clearHistory();
            ShowBannerAd();
            webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if(webView != null) {
            webView.onDestroy();
            webView = null;
        }
        super.onDestroy();

        // The banner is destroyed after the web view and after super.onDestroy; bv stays null when
        // ads are hidden or no banner was ever created.
        if (this.bv != null) {
            this.bv.destroy();
        }
    }
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point outPoint = new Point();
        // 取屏幕尺寸
        getWindowManager().getDefaultDisplay().getSize(outPoint);
        // The banner spans the screen width at a 6.4:1 ratio: a screen 1080 px wide gives 1080/6.4
        // = 168.75, rounded to a height of 169 px.
        return new FrameLayout.LayoutParams(outPoint.x, Math.round(outPoint.x/6.4f));
    }

    /**
     * Runs on every navigation. The banner is created only once and then kept, but it is destroyed
     * and its container hidden whenever DeviceUuidFactory.isHideAD() reports that ads are off.
     */
    public void ShowBannerAd(){

        if(this.bannerContainer == null) {
            this.bannerContainer = (ViewGroup) this.findViewById(R.id.bannerContainer);
        }
        if (DeviceUuidFactory.isHideAD()) {
            if (this.bv != null) {
                this.bannerContainer.removeView(this.bv);
                this.bv.destroy();
                this.bv = null;
            }
            this.bannerContainer.setVisibility(View.GONE); // 关闭该条
        } else {
            if(this.bannerContainer.getVisibility() != View.VISIBLE) {
                this.bannerContainer.setVisibility(View.VISIBLE); // 显示该条
            }
            if (this.bv == null) {
                this.bv = new UnifiedBannerView(this, posId, this);
                this.bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
                // Sets the banner's auto-refresh interval to 20 before the first ad is requested.
                this.bv.setRefresh(20);
                this.bv.loadAD();
            }
        }
    }

    /**
     * Sets up the layout's web view (R.id.web_content) and loads url in it. kind names the screen
     * that asks (CategorysActivity passes 4); every kind is set up alike.
     */
    protected void InitWebView(int kind, String url) {
        webView = (CustomWebView) findViewById(R.id.web_content);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Load errors are passed to the web view's loadFailure together with the failing
                // URL.
                webView.loadFailure(failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For special schemes the result of LoadSpecialUrl is returned; every other link
                // is loaded by the activity itself through JumpToUrlImpl and reported as handled,
                // so the banner check runs on each navigation.
                if (isSpecialUrl(url)) {
                    return LoadSpecialUrl(url);
                }
                JumpToUrlImpl(url);
                return true;
            }
        });
        loadUrl(url);
    }

    public void CreateInterstitialAd() {
        if (DeviceUuidFactory.isHideAD()) {
            return;
        }
        // The listener shows the interstitial as soon as one arrives; iad is assigned before
        // loadAD starts the request, so the callback can use it.
        this.iad = new UnifiedInterstitialAD(this, interstitialPosId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                iad.show();
            }

            @Override
            public void onNoAD(AdError adError) {
            }
        });
        this.iad.loadAD();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloads the current page when more than 1000 seconds have passed since onStop: stopped
        // at 37230 and resumed at 38300 gives 38300 > 38230, so the URL is reloaded and the new
        // time is stored.
        if(lastStopSecondCount > 0) {
            int secondEnd = GetSecondCount();
            if(secondEnd > lastStopSecondCount + 1000) {
                lastStopSecondCount = secondEnd;
                String url = webView.getUrl();
                if(url != null && !url.isEmpty()) {
                    loadUrl(url);
                }
            }
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Recorded for the reload check in onResume.
        lastStopSecondCount = GetSecondCount();
    }
    /**
     * 横幅广告加载失败
     */
    @Override
    public void onNoAD(AdError adError) {
    }

    /**
     * 横幅广告被点击
     */
    @Override
    public void onADClicked() {
    }

    /***
     * 横幅广告展示后被关闭
     */
    @Override
    public void onADClosed() {

    }

    /***
     * 横幅广告曝光回调
     */
    @Override
    public void onADExposure() {

    }

    /**
     * The banner listener callbacks take no action; the banner is shown by adding it to
     * bannerContainer in ShowBannerAd.
     */
    @Override
    public void onADReceive() {
    }

    /***
     * 应用进入后台时回调
     */
    @Override
    public void onADLeftApplication() {

    }

    /***
     * 广告浮层打开后的回调
     */
    @Override
    public void onADOpenOverlay() {
    }

    /***
     * 广告浮层关闭后的回调
     */
    @Override
    public void onADCloseOverlay() {

    }
}
