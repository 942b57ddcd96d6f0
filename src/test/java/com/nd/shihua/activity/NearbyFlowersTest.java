/*
 * Drives the nearby-flowers map, the explorer and the flower detail screens under Robolectric
 * against a ReplacementServer that setUp starts afresh, with a newly registered user logged in.
 * Each test seeds data through Publishers.upload or the default shared preferences, builds the
 * activity, then polls with Wait.until until the asynchronous loads have landed before checking
 * views, map markers, info windows and started intents. The "shihua.location" system property
 * carries a "lat,lng,city" fix that the map test expects the map to centre on. setUp clears that
 * property, so only a test that sets it gets that fix.
 */
package com.nd.shihua.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.application.FlowerEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Random;

import api.ApiClient;
import crypto.PasswordEncoder;
import de.greenrobot.event.EventBus;
import model.FlowerInfo;
import model.FlowerRecord;
import model.PoiInfo;
import model.UserInfo;
import server.ReplacementServer;
import testing.Recorder;
import testing.Wait;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyFlowersTest {
    /**
     * Base point for the seeded flowers, which are placed 0.001 and 0.002 degrees north of it. The
     * map test expects the nearer one to come first.
     */
    static final double LAT = 30.25, LNG = 120.15;
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be up before register(), which reads the SMS code back from
        // server.store.
        server = ReplacementServer.start();
        // Clears a fix left by an earlier test.
        System.clearProperty("shihua.location");
        register();
    }

    /** A new user signs up and is logged in. */
    private void register() {
        // nextInt(89999999) gives 0..89999998, so the suffix runs from 10000000 to 99999998:
        // always 8 digits, making an 11-digit number. Randomness keeps repeated registrations from
        // colliding in the store.
        String phone = "137" + (10000000 + new Random().nextInt(89999999));
        ApiClient.FlowerApi.sendSmsCode(phone, new Recorder<String>());
        // The code request is asynchronous, so this waits up to 20 s for the server to hold the
        // code and then passes that same code to register.
        assertTrue(Wait.until(() -> server.store.smsCode(phone) != null, 20000));
        Recorder<Long> registered = new Recorder<>();
        ApiClient.FlowerApi.register(phone, server.store.smsCode(phone), PasswordEncoder.encode("pw"), "", registered);
        // A non-null result marks a finished registration. Without it the assertion fails after 20
        // s.
        assertTrue(Wait.until(() -> registered.result != null, 20000));
    }

    private void storeLocation(String city, double lat, double lng) {
        // Values are stored as strings under these keys. commit() writes synchronously, so an
        // activity built right afterwards reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEY_LOC_CITY", city).putString("KEY_LOC_LAT", "" + lat).putString("KEY_LOC_LNG", "" + lng).commit();
    }

    @Test
    public void mapLoadsNearbyFlowersPagesThemFollowsTheFirstFixAndEvents() throws Exception {
        Publishers.upload("月季", LAT + 0.001, LNG, "湖滨");
        Publishers.upload("向日葵", LAT + 0.002, LNG, "湖滨");
        // Set before the activity is built, so the first fix it receives is 30.3,120.2.
        System.setProperty("shihua.location", "30.3,120.2,杭州市");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowerMapActivity.class)
                .putExtra(FlowerMapActivity.keyLat, LAT).putExtra(FlowerMapActivity.keyLng, LNG);
        ActivityController<FlowerMapActivity> controller = Robolectric.buildActivity(FlowerMapActivity.class, intent).setup();
        FlowerMapActivity map = controller.get();
        BaiduMap baiduMap = map.baiduMap;
        // Waits for both uploads to be listed and for a location fix to reach the map.
        assertTrue(Wait.until(() -> map.flowers.size() >= 2 && baiduMap.getLocationData() != null, 20000));
        assertEquals("月季", map.flowers.get(0).flowerName);
        // One marker per loaded flower.
        assertEquals(map.flowers.size(), baiduMap.getMarkers().size());
        // The info window opens on the first flower, the one 0.001 degrees away, and shows its
        // place name.
        assertEquals(LAT + 0.001, baiduMap.getInfoWindow().getPosition().latitude, 1e-9);
        assertEquals("湖滨", ((TextView) baiduMap.getInfoWindow().getBitmapDescriptor().getView()).getText().toString());
        // the first fix centred the map; the client stopped, so a new setting is not reported
        assertEquals(30.3, baiduMap.getMapStatus().target.latitude, 1e-9);
        // The first fix also sets zoom 15.
        assertEquals(15f, baiduMap.getMapStatus().zoom, 0);
        System.setProperty("shihua.location", "31,121,上海市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of main-looper time after the property changes, the location data still
        // holds 30.3.
        assertEquals(30.3, baiduMap.getLocationData().latitude, 1e-9);

        // Turning the pager to page 1 moves both the info window and the map centre onto flower 1.
        map.viewPager.setCurrentItem(1);
        assertEquals(LAT + 0.002, baiduMap.getInfoWindow().getPosition().latitude, 1e-9);
        assertEquals(LAT + 0.002, baiduMap.getMapStatus().target.latitude, 1e-9);
        // A click on marker 0 is handled (returns true) and turns the pager back to page 0.
        assertTrue(baiduMap.performMarkerClick(baiduMap.getMarkers().get(0)));
        assertEquals(0, map.viewPager.getCurrentItem());

        // checkViews holds the created page views by position.
        View page = map.pagerAdapter.checkViews.get(0);
        assertEquals(" 0人认定为", ((TextView) page.findViewById(R.id.tvCheck)).getText().toString());
        // SUCCESS_CHECK for flower 0 raises the count on its page from 0 to 1. LIKE_STATUS with 1
        // sets flower 1's liked field to 1. Both effects are checked straight after posting, with
        // no wait.
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_CHECK, map.flowers.get(0).id, "月季"));
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.LIKE_STATUS, map.flowers.get(1).id, 1));
        assertEquals(" 1人认定为", ((TextView) page.findViewById(R.id.tvCheck)).getText().toString());
        assertEquals(1, map.flowers.get(1).liked);

        page.performClick();
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // avatar's intent.
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), opened.getComponent().getClassName());
        page.findViewById(R.id.ivHead).performClick();
        assertEquals(MeNewActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void explorerWithACityFillsItsListsAndPagerAndAPlaceOpensItsFlowers() throws Exception {
        // A flower far from the other tests' points, so the Sydney lists show it.
        Publishers.upload("绣球", -33.86, 151.21, "悉尼市");
        // Registers again after the upload so a newly registered user is logged in when the
        // explorer opens.
        register();
        storeLocation("悉尼市", -33.86, 151.2);
        ExplorerActivity explorer = Robolectric.buildActivity(ExplorerActivity.class).setup().get();
        ViewPager pager = explorer.findViewById(R.id.poiPager);
        GridView city = explorer.findViewById(R.id.cityList), people = explorer.findViewById(R.id.personList);
        // Both lists, the pager adapter and the recommendations fill asynchronously, so all of
        // them are awaited together.
        assertTrue(Wait.until(() -> pager.getAdapter() != null && city.getAdapter() != null
                && people.getAdapter() != null && !explorer.recommendations.isEmpty(), 10000));
        assertEquals("本地(悉尼市)", ((TextView) explorer.findViewById(R.id.localcity)).getText().toString());
        // Recommendation rows read "name(city)".
        assertEquals("绣球(悉尼市)", ((TextView) city.getAdapter().getView(0, null, city).findViewById(R.id.text)).getText().toString());
        assertTrue(people.getAdapter().getCount() > 0);
        // Pager pages are created after the adapter is set, hence a separate wait for a child.
        assertTrue(Wait.until(() -> pager.getChildCount() > 0, 20000));
        View page = pager.getChildAt(0);
        assertEquals("悉尼市", ((TextView) page.findViewById(R.id.poiName)).getText().toString());
        page.findViewById(R.id.imageViewPOI).performClick();
        Intent opened = shadowOf(explorer).getNextStartedActivity();
        assertEquals(FlowerMapActivity.class.getName(), opened.getComponent().getClassName());
        // The POI image opens the map with the POI's name in keyName.
        assertEquals("悉尼市", opened.getStringExtra(FlowerMapActivity.keyName));
    }

    @Test
    public void explorerWithoutACityAsksForGpsAndSendsNoNearbyRequest() {
        // With no stored city the explorer shows the GPS toast. It still fills the city list but
        // never sets a pager adapter.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        ExplorerActivity explorer = Robolectric.buildActivity(ExplorerActivity.class).setup().get();
        assertEquals("请打开GPS定位功能", ShadowToast.getTextOfLatestToast());
        GridView city = explorer.findViewById(R.id.cityList);
        assertTrue(Wait.until(() -> city.getAdapter() != null, 20000));
        assertNull(((ViewPager) explorer.findViewById(R.id.poiPager)).getAdapter());
    }

    @Test
    public void detailShowsTheFlowerAndRelatedFlowersAndSendsFeedback() throws Exception {
        Publishers.upload("薰衣草", 22.54, 114.06, "莲花山");
        storeLocation("深圳市", 22.54, 114.06);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlowerDetailActivity.class).putExtra("name", "薰衣草");
        FlowerDetailActivity detail = Robolectric.buildActivity(FlowerDetailActivity.class, intent).setup().get();
        TextView info = detail.findViewById(R.id.flowerInfo);
        GridView related = detail.findViewById(R.id.relatedList);
        // Both the info text and the related list arrive asynchronously.
        assertTrue(Wait.until(() -> info.length() > 0 && related.getAdapter() != null, 20000));
        assertTrue(info.getText().toString().startsWith("薰衣草是唇形科"));
        // Related items are FlowerInfo objects; the seeded upload's place name is expected first.
        assertEquals("莲花山", ((FlowerInfo) related.getAdapter().getItem(0)).address);
        ((CustomTitleView) detail.findViewById(R.id.title)).getRightView().performClick();
        assertTrue(Wait.until(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()), 20000));
    }

    @Test
    public void rulesOfThePoiPageTheAdaptersAndTheLocationListener() {
        // Built with no nearby data awaited: the test feeds its own items to the adapters.
        ExplorerActivity explorer = Robolectric.buildActivity(ExplorerActivity.class).setup().get();
        PoiInfo bare = new PoiInfo(), pictured = new PoiInfo();
        bare.lat = LAT;
        bare.lng = LNG;
        bare.userCount = 2;
        bare.flowerCount = 3;
        pictured.imageUrl = "http://images.example/img/none.png";
        // PoiPagerAdapter is an inner class, so it is created through an explorer instance.
        ExplorerActivity.PoiPagerAdapter pois = explorer.new PoiPagerAdapter(explorer, java.util.Arrays.asList(bare, pictured));
        FrameLayout container = new FrameLayout(explorer);
        View page = (View) pois.instantiateItem(container, 0);
        // Without imageUrl, the page loads a static map image whose center and marker are given as
        // lng,lat (120.15,30.25) at zoom 16.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) page.findViewById(R.id.imageViewPOI))
                .startsWith("http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&center=120.15,30.25&zoom=16&markers=120.15,30.25"));
        // Over the static map the name is black; over a POI's own image (page 1) it is white.
        assertEquals(Color.BLACK, ((TextView) page.findViewById(R.id.poiName)).getCurrentTextColor());
        // Counts are padded with six spaces: before the user count and after the flower count.
        assertEquals("      2人来过", ((TextView) page.findViewById(R.id.textViewUserCount)).getText().toString());
        assertEquals("3张上传      ", ((TextView) page.findViewById(R.id.textViewFlowerCount)).getText().toString());
        page = (View) pois.instantiateItem(container, 1);
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) page.findViewById(R.id.imageViewPOI)).startsWith(pictured.imageUrl));
        assertEquals(Color.WHITE, ((TextView) page.findViewById(R.id.poiName)).getCurrentTextColor());

        FlowerInfo flower = new FlowerInfo();
        flower.name = "月季";
        flower.city = "杭州市";
        flower.address = "湖滨";
        assertEquals("月季(杭州市)", text(explorer.new RecommendListAdapter(explorer, Collections.singletonList(flower)).getView(0, null, container)));
        FlowerDetailActivity detail = Robolectric.buildActivity(FlowerDetailActivity.class).setup().get();
        // The related-flower adapter shows the address, where the recommendation adapter shows
        // "name(city)".
        assertEquals("湖滨", text(detail.new RelatedFlowerAdapter(detail, Collections.singletonList(flower)).getView(0, null, container)));

        ActivityController<FlowerMapActivity> controller = Robolectric.buildActivity(FlowerMapActivity.class,
                new Intent(explorer, FlowerMapActivity.class).putExtra(FlowerMapActivity.keyLat, LAT).putExtra(FlowerMapActivity.keyLng, LNG)).setup();
        FlowerMapActivity map = controller.get();
        // Waiting until my-location is on means the map has finished its own setup before the list
        // is replaced.
        assertTrue(Wait.until(() -> map.baiduMap.isMyLocationEnabled(), 20000));
        // Clears the loaded flowers so page 0 binds only this hand-built record.
        map.flowers.clear();
        FlowerRecord record = new FlowerRecord();
        record.user = new UserInfo();
        record.address = "湖滨";
        record.latitude = LAT + 0.01;
        record.longitude = LNG;
        // A seconds timestamp whose month the page shows as 7.
        record.uploadTime = "1436000000";
        record.checkCount = 4;
        map.flowers.add(record);
        page = (View) map.pagerAdapter.instantiateItem(container, 0);
        // A user with no nickname is shown as "游客".
        assertEquals("游客", ((TextView) page.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("上传于7月", ((TextView) page.findViewById(R.id.tvTime)).getText().toString());
        // 0.01 degrees of latitude is about 1.11 km, so the distance shows to one decimal as
        // 1.1km.
        assertEquals("湖滨 距1.1km", ((TextView) page.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals(" 4人认定为", ((TextView) page.findViewById(R.id.tvCheck)).getText().toString());

        // A null location is ignored and leaves no location data.
        map.locationListener.onReceiveLocation(null);
        assertNull(map.baiduMap.getLocationData());
        controller.pause().stop().destroy();
        // After destroy, a real location is ignored as well.
        map.locationListener.onReceiveLocation(new BDLocation(1, 2, "x"));
        assertNull(map.baiduMap.getLocationData());
    }

    private static String text(View item) {
        return ((TextView) item.findViewById(R.id.text)).getText().toString();
    }
}
