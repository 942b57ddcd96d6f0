/*
 * Robolectric checks of the app's web screens, driven through the web view's client and the page
 * bridge methods. Each test opens a screen with a "Url" extra, then follows links, reports load
 * errors or calls bridge methods. It then reads back what the shadow web view loaded, which
 * activity was started, or the result the screen set. Link handling is checked next to
 * GetUrlLevel, the privacy-policy answers next to the banner, and the resume path with a shifted
 * time zone.
 */
package com.nd.shihua;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.jerry.sweetcamera.CameraActivity2;
import com.nd.shihua.tools.DeviceUuidFactory;
import com.nd.shihua.view.CustomWebView;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import api.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static final String FEED = "http://webapp.objectfinder.example/NewsFeed/";
    private static final String SEARCH = FEED + "search.htm";
    private static final String DETAIL = FEED + "detail.htm?id=7";

    /**
     * Runs the screen through setup, so it is created and resumed and has loaded its "Url" extra
     * before the test acts.
     */
    private static <T extends WebViewActivity> ActivityController<T> open(Class<T> screen, String url) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("Url", url)).setup();
    }

    private static ShadowWebView web(Activity screen) {
        return shadowOf((CustomWebView) screen.findViewById(R.id.web_content));
    }

    /**
     * Offers the URL to the web view's client as if the page navigated there; true means the
     * screen took the link over instead of letting the web view load it.
     */
    private static boolean follow(Activity screen, String url) {
        CustomWebView view = screen.findViewById(R.id.web_content);
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call checks the
     * next screen started since the last check.
     */
    private static void assertStarted(Activity from, Class<?> screen, String url) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("Url"));
    }

    @Test
    public void identifyScreenLoadsOwnPagesInPlaceAndSendsOthersOn() {
        IdentifyActivity screen = open(IdentifyActivity.class, SEARCH).get();
        assertEquals(SEARCH, web(screen).getLastLoadedUrl());
        // The bridge the page calls as AppExt is the activity itself, so its public bridge methods
        // are the ones tested below.
        assertSame(screen, web(screen).getJavascriptInterface("AppExt"));

        // A page on another host leaves for the partner-site screen, and a detail page opens in
        // its own screen; both carry the link as "Url".
        assertTrue(follow(screen, "https://news.example/a.html"));
        assertStarted(screen, ThirdPartySiteActivity.class, "https://news.example/a.html");
        assertTrue(follow(screen, DETAIL));
        assertStarted(screen, DetailActivity.class, DETAIL);

        CustomWebView view = screen.findViewById(R.id.web_content);
        // A failed load replaces the page with inline error content whose history URL is the
        // failing address, so that address stays known.
        web(screen).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", FEED + "identify.htm");
        assertEquals(FEED + "identify.htm", web(screen).getLastLoadDataWithBaseURL().historyUrl);
        assertTrue(web(screen).getLastLoadDataWithBaseURL().data.contains("页面加载失败"));

        // Following the index page, level 0 in urlRules, closes the screen with result code 1012.
        follow(screen, FEED + "index.html");
        assertTrue(screen.isFinishing());
        assertEquals(1012, shadowOf(screen).getResultCode());

        // An empty "Url" loads nothing and does not close the screen.
        IdentifyActivity empty = open(IdentifyActivity.class, "").get();
        assertNull(web(empty).getLastLoadedUrl());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void pageBridgeAnswersAsTheAppKnows() {
        IdentifyActivity screen = open(IdentifyActivity.class, SEARCH).get();
        // Relative paths resolve against the NewsFeed folder, and so does a path with a leading
        // slash: "/search.htm?k=rose" gives FEED + "search.htm?k=rose", not the host root.
        screen.JumpToUrl("categorys.htm?c=2");
        assertEquals(FEED + "categorys.htm?c=2", web(screen).getLastLoadedUrl());
        screen.JumpToUrl("/search.htm?k=rose");
        assertEquals(FEED + "search.htm?k=rose", web(screen).getLastLoadedUrl());

        // GetAppTime answers Unix seconds; two seconds of slack allow for the clock ticking
        // between the two reads.
        assertTrue(Math.abs(Long.parseLong(screen.GetAppTime("")) - System.currentTimeMillis() / 1000) <= 2);
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", screen.CryptographicHash("abc"));
        assertEquals("com.nd.shihua", screen.GetAppID(""));
        assertEquals(UserSession.getDeviceId(), screen.GetDeviceID(""));
        // The policy answers are strings: "0" before agreeing, "1" after AgreePrivacyPolicy, and
        // ResetPrivacyPolicy answers "0" again.
        assertEquals("0", screen.GetPrivacyPolicy(""));
        assertEquals("1", screen.AgreePrivacyPolicy(""));
        assertEquals("1", screen.GetPrivacyPolicy(""));
        assertEquals("0", screen.ResetPrivacyPolicy(""));

        screen.ReturnAndClose("");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void specialLinksStartTheirAppOrTheStorePage() {
        IdentifyActivity screen = open(IdentifyActivity.class, SEARCH).get();
        String store = "market://details?id=com.nd.shihua";
        // With no app for the wanwuzhi scheme, the link opens this app's own store page, and so
        // does a market link for another package.
        assertTrue(follow(screen, "wanwuzhi://flower/12"));
        assertEquals(store, shadowOf(screen).getNextStartedActivity().getDataString());
        follow(screen, "market://details?id=com.example.other");
        assertEquals(store, shadowOf(screen).getNextStartedActivity().getDataString());

        // Registers an activity with a browsable VIEW filter for the scheme, so the package
        // manager can now resolve the link.
        ComponentName app = new ComponentName("com.example.wanwuzhi", "com.example.wanwuzhi.Main");
        ShadowPackageManager pm = shadowOf(screen.getPackageManager());
        pm.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("wanwuzhi");
        pm.addIntentFilterForActivity(app, filter);
        follow(screen, "wanwuzhi://flower/12");
        assertEquals("wanwuzhi://flower/12", shadowOf(screen).getNextStartedActivity().getDataString());
        follow(screen, "intent://flower/13#Intent;scheme=wanwuzhi;end");
        assertEquals("wanwuzhi://flower/13", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void cameraFromThePageOpensANewIdentifyScreenWithThePicture() {
        IdentifyActivity screen = open(IdentifyActivity.class, FEED + "identify.htm").get();
        // The first call asks for three permissions with request code 1024; a second call while
        // that request is open asks nothing new.
        screen.AppShowCamera("");
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1024, asked.requestCode);
        assertEquals(3, asked.requestedPermissions.length);
        screen.AppShowCamera("");
        assertSame(asked, shadowOf(screen).getLastRequestedPermission());

        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Granting all three starts the camera screen for result with request code 1000.
        screen.onRequestPermissionsResult(1024, asked.requestedPermissions, granted);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CameraActivity2.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(1000, camera.requestCode);

        // Runs the camera screen and clicks the first child of its content view to get the picture
        // result it sets.
        CameraActivity2 shot = Robolectric.buildActivity(CameraActivity2.class, camera.intent).setup().get();
        ((ViewGroup) shot.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent picture = shadowOf(shot).getResultIntent();
        // Returning that picture starts a new identify screen for result 1013 carrying the
        // picture's "Url"; that screen opens without closing.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, picture);
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(IdentifyActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(picture.getStringExtra("Url"), next.intent.getStringExtra("Url"));
        assertEquals(1013, next.requestCode);
        assertFalse(Robolectric.buildActivity(IdentifyActivity.class, next.intent).setup().get().isFinishing());
    }

    @Test
    public void categoriesAndDetailPagesLoadWithTheBannerUnlessAdsAreHidden() {
        // The policy is agreed before the screens open; DeviceUuidFactory is called statically, so
        // its policy state is not tied to one screen.
        DeviceUuidFactory.AgreePrivacyPolicy();
        CategorysActivity categories = open(CategorysActivity.class, FEED + "categorys.htm").get();
        DetailActivity detail = open(DetailActivity.class, DETAIL).get();
        assertEquals(FEED + "categorys.htm", web(categories).getLastLoadedUrl());
        assertEquals(DETAIL, web(detail).getLastLoadedUrl());
        for (Activity screen : new Activity[]{categories, detail}) {
            ViewGroup banner = screen.findViewById(R.id.bannerContainer);
            assertEquals(View.VISIBLE, banner.getVisibility());
            assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
        }

        // After resetting the policy, the next page jump hides the banner container and removes
        // its view.
        DeviceUuidFactory.ResetPrivacyPolicy();
        detail.JumpToUrl("baike.htm?id=7");
        assertEquals(FEED + "baike.htm?id=7", web(detail).getLastLoadedUrl());
        ViewGroup banner = detail.findViewById(R.id.bannerContainer);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void pageScriptJumpsFromTheBridgeThread() throws Exception {
        DeviceUuidFactory.AgreePrivacyPolicy();
        DetailActivity detail = open(DetailActivity.class, DETAIL).get();
        DeviceUuidFactory.ResetPrivacyPolicy();
        // Calls JumpToUrl from a separate thread as a page bridge would. Results are read only
        // after idling the main looper, so any work JumpToUrl hands to the main thread has run.
        Thread bridge = new Thread(() -> detail.JumpToUrl("baike.htm?id=7"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FEED + "baike.htm?id=7", web(detail).getLastLoadedUrl());
        assertEquals(0, ((ViewGroup) detail.findViewById(R.id.bannerContainer)).getChildCount());
    }

    @Test
    public void urlRules() {
        IdentifyActivity screen = open(IdentifyActivity.class, "").get();
        // An address outside the feed host is level -1 even when the host name appears in its
        // query.
        assertEquals(-1, screen.GetUrlLevel("https://news.example/a.html"));
        assertEquals(-1, screen.GetUrlLevel("https://news.example/a.html?from=webapp.objectfinder.example"));
        assertEquals(1, screen.GetUrlLevel(SEARCH));
        assertEquals(1, screen.GetUrlLevel(FEED + "PrivacyPolicy.htm"));
        // Detail and baike pages are level 2 whatever their host; the index page is level 0.
        assertEquals(2, screen.GetUrlLevel(DETAIL));
        assertEquals(2, screen.GetUrlLevel("http://partnersite.example/baike.htm"));
        assertEquals(0, screen.GetUrlLevel(FEED + "index.html"));
        assertTrue(WebViewActivity.isSpecialUrl("Intent://x#Intent;end"));
        assertTrue(WebViewActivity.isSpecialUrl("market://details?id=a"));
        assertTrue(WebViewActivity.isSpecialUrl("wanwuzhi://flower/1"));
        assertFalse(WebViewActivity.isSpecialUrl(SEARCH));
    }

    @Test
    public void reloadsTheShownPageOnlyAfterALongStop() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // Fixes local time near noon before the screen opens, then reports an error so the
            // shown content is the error page for identify.htm.
            clockAt(12);
            ActivityController<IdentifyActivity> screen = open(IdentifyActivity.class, SEARCH);
            CustomWebView view = screen.get().findViewById(R.id.web_content);
            shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", FEED + "identify.htm");
            // A stop and restart within the same hour keeps the last loaded URL at SEARCH, so
            // nothing was reloaded.
            screen.pause().stop().restart().start().resume();
            assertEquals(SEARCH, shadowOf(view).getLastLoadedUrl());
            screen.pause().stop();
            // Moving the zone an hour on makes local time read about one o'clock without changing
            // System.currentTimeMillis. The restart then reloads identify.htm, the page that
            // failed, so the test relies on the screen judging the stop by local clock time.
            clockAt(13);
            screen.restart().start().resume();
            assertEquals(FEED + "identify.htm", shadowOf(view).getLastLoadedUrl());
        } finally {
            // Restores the zone even when an assertion fails, since the default zone is global to
            // the test run.
            TimeZone.setDefault(zone);
        }
    }

    /** Sets the default time zone to one where it is now about the given hour. */
    private static void clockAt(int hour) {
        // The offset is the wanted hour minus the milliseconds already past UTC midnight, so the
        // local time of day equals the hour. At 03:00 UTC, hour 12 gives +9 h; at 20:00 UTC it
        // gives −8 h. The range of ±24 h fits an int.
        long day = 24 * 3600 * 1000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * 3600 * 1000L - System.currentTimeMillis() % day), "T"));
    }
}
