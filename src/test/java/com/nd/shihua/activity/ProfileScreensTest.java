/*
 * Seeds the server before each test: user A with an avatar and the nickname 小花, 21 uploaded
 * records, and identifications by A, B, C and D. A is then logged back in and sync is started. The
 * tests drive the profile, tab, identification-list, detail and ranking screens and wait for each
 * asynchronous load. rec() and await() share the last field: each API call takes a fresh Recorder
 * from rec(), and the following await() waits on that Recorder. Calls must therefore be awaited
 * one at a time, in order.
 */
package com.nd.shihua.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.RefreshListView;
import com.nd.shihua.application.AppContext;
import com.nd.shihua.fragment.FragmentMyCheck;
import com.nd.shihua.fragment.FragmentMyPublish;
import com.nd.toy.api.msg.user.FlowerIdentifyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import api.ApiClient;
import crypto.PasswordEncoder;
import server.ReplacementServer;
import testing.Recorder;
import testing.Wait;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * A ("小花") uploads 20 photos on May 1st at one place and 1 on May 2nd at another, and identifies
 * two of them; B, C and D identify 4, 3 and 1 of them. The screens then run as A.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    static final Random RANDOM = new Random();
    ReplacementServer server;
    /**
     * The Recorder most recently handed out by rec(), the one await() waits on.
     */
    Recorder<?> last;
    /**
     * A random city per run keeps this seed's users apart from data left in the store; the park
     * name is derived from it.
     */
    String city = "城" + RANDOM.nextInt(1000000), park = "公园" + city;
    /**
     * Record ids in upload order. tag(n) identifies ids[0..n-1].
     */
    String[] ids = new String[21];
    String phoneA, idA, idB, phoneB, phoneC, phoneD;

    @Before
    public void seed() throws Exception {
        server = ReplacementServer.start();
        phoneA = register();
        // register() leaves the new user logged in, so AppContext now holds A's id.
        idA = AppContext.getInstance().getUserId();
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rose.png");
        // An 8x8 red PNG is written to the cache and uploaded as A's avatar.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ApiClient.FlowerApi.uploadImages(Collections.singletonList(picture.getPath()), rec());
        // The upload reports a list of URLs; the first becomes the profile picture.
        String url = ((List<?>) await()).get(0).toString();
        ApiClient.FlowerApi.updateProfile(url, "小花", rec());
        await();
        // Parsed in the JVM's default zone, then divided by 1000 to get seconds.
        long day1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2015-05-01 10:00").getTime() / 1000;
        for (int i = 0; i < 21; i++) {
            // Records 0..19 are one second apart at the park; record 20 is a day later at the
            // lake.
            ApiClient.FlowerApi.uploadRecord("月季", 90, 24.4, 118.1, String.valueOf(i < 20 ? day1 + i : day1 + 86400),
                    i < 20 ? park : "湖边" + city, rec());
            ids[i] = (String) await();
        }
        // Each tag(n) runs as the user just registered. A tags 2, B 4, C 3 and D 1, so ids[0] gets
        // four identifications and A's flowers get 4+3+1 = 8 from others.
        tag(2);
        phoneB = register();
        idB = AppContext.getInstance().getUserId();
        tag(4);
        phoneC = register();
        tag(3);
        phoneD = register();
        tag(1);
        // Logs A back in, since D is the current user.
        ApiClient.FlowerApi.login("test", phoneA, "pw", rec());
        await();
        AppContext.getInstance().startSync();
        assertTrue(Wait.until(() -> AppContext.getInstance().getUserDetail() != null, 20000));
    }

    @Test
    public void profileGroupsPagesCachesAndTellsOwnFromOthers() throws Exception {
        MeNewActivity me = Robolectric.buildActivity(MeNewActivity.class, profile(idA)).setup().get();
        // Expects two groups, with the park group holding 14 records after the first page.
        assertTrue(Wait.until(() -> me.groups.size() == 2 && me.groups.get(1).records.size() == 14, 20000));
        assertEquals("小花", me.nameText.getText().toString());
        // Upload count 21 and A's own identification count 2.
        assertEquals("21", me.selectMeText.getText().toString());
        assertEquals("2", me.selectCheckText.getText().toString());
        // The message row shows on one's own profile.
        assertEquals(View.VISIBLE, me.findViewById(R.id.rlMessage).getVisibility());
        RefreshListView list = me.findViewById(R.id.lvContent);
        layout(list);
        View row = list.getChildAt(1);
        assertEquals(park, text(row, R.id.tvAddress));
        // The row's grid shows 6 of the group's records; tvMore passes all 14 to MeMoreActivity.
        assertEquals(6, ((GridView) row.findViewById(R.id.gvContent)).getAdapter().getCount());
        row.findViewById(R.id.tvMore).performClick();
        assertEquals(14, ((List<?>) shadowOf(me).getNextStartedActivity().getSerializableExtra(MeMoreActivity.EXTRA_DATA)).size());

        // An upward drag loads page 2, after which the park group has all 20. A downward drag goes
        // back to page 1.
        drag(list, 400, 100);
        assertTrue(Wait.until(() -> me.page == 2 && me.groups.get(1).records.size() == 20, 20000));
        drag(list, 100, 400);
        assertTrue(Wait.until(() -> me.page == 1 && me.groups.get(1).records.size() == 14, 20000));

        // Port 1 makes every request fail. The finally block restores the proxy even if the wait
        // fails.
        System.setProperty("http.proxyPort", "1"); // no server: only the cache can show the groups
        MeNewActivity again = Robolectric.buildActivity(MeNewActivity.class, profile(idA)).setup().get();
        try {
            assertTrue(Wait.until(() -> again.groups.size() == 2, 20000));
            assertEquals(14, again.groups.get(1).records.size());
        } finally {
            server.installAsProxy();
        }
        List<Runnable> cacheRead = new ArrayList<>(); // read after the first page has come
        // AsyncTask work is queued instead of run, so the cache read can be held back until the
        // network page has arrived.
        ShadowPausedAsyncTask.overrideExecutor(cacheRead::add);
        MeNewActivity late = Robolectric.buildActivity(MeNewActivity.class, profile(idA)).setup().get();
        assertTrue(Wait.until(() -> late.groups.size() == 2, 20000));
        // Runs the held cache read on its own thread, then drains the main looper. The two groups
        // must stay two, not be replaced or doubled.
        Thread reader = new Thread(cacheRead.get(0));
        reader.start();
        reader.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, late.groups.size());

        me.findViewById(R.id.tvSelectCheck).performClick();
        // Switching to identifications gives one group counting A's 2.
        assertTrue(Wait.until(() -> me.groups.size() == 1 && me.groups.get(0).count == 2, 20000));
        layout(list);
        assertEquals(",共鉴定2张", text(list.getChildAt(0), R.id.tvCheckCount));

        me.findViewById(R.id.ivHead).performClick();
        assertEquals(EditUserInfoActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.ivMessage).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // 8 messages, one per identification by B, C and D (4+3+1).
        assertTrue(Wait.until(() -> messages.messages.size() == 8, 20000));
        // D has no nickname, so the phone number appears.
        assertEquals(phoneD + " 鉴定了你的花：月季", text(messages.adapter.getView(0, null, list), R.id.tvMessage));

        MeNewActivity other = Robolectric.buildActivity(MeNewActivity.class, profile(idB)).setup().get();
        // Another user's profile hides the message row.
        assertEquals(View.GONE, other.findViewById(R.id.rlMessage).getVisibility());
        // B identified 4 records but uploaded none, so no groups appear.
        assertTrue(Wait.until(() -> "4".equals(other.selectCheckText.getText().toString()) && other.groups.isEmpty(), 20000));
        other.findViewById(R.id.ivHead).performClick();
        other.findViewById(R.id.ivMessage).performClick();
        // On someone else's profile, taps on the avatar and the message icon start nothing.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void tabsListPhotosAndIdentificationsAndExitLogsOut() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        PullToRefreshGridView photos = null, checks = null;
        // Both tab fragments are attached asynchronously.
        assertTrue(Wait.until(() -> me.getSupportFragmentManager().getFragments().size() == 2, 20000));
        for (Fragment fragment : me.getSupportFragmentManager().getFragments()) {
            PullToRefreshGridView grid = fragment.getView().findViewById(R.id.gvContent);
            if (fragment instanceof FragmentMyPublish) photos = grid;
            if (fragment instanceof FragmentMyCheck) checks = grid;
        }
        GridView photoGrid = photos.getRefreshableView(), checkGrid = checks.getRefreshableView();
        // The first page shows 20 photos; the identifications tab shows A's 2.
        assertTrue(Wait.until(() -> photoGrid.getCount() == 20 && checkGrid.getCount() == 2, 20000));
        photos.simulatePullUp();
        // Pulling up loads the 21st photo; pulling down reloads the first page, back to 20.
        assertTrue(Wait.until(() -> photoGrid.getCount() == 21, 20000));
        photos.simulatePullDown();
        PullToRefreshGridView pulled = photos;
        assertTrue(Wait.until(() -> photoGrid.getCount() == 20 && !pulled.isRefreshing(), 20000));

        TextView exit = ((CustomTitleView) me.findViewById(R.id.customTitleView)).getRightButton();
        assertEquals("退出", exit.getText().toString());
        exit.performClick();
        // Exit logs out and finishes the activity.
        assertFalse(AppContext.getInstance().isLoggedIn());
        assertTrue(me.isFinishing());
    }

    @Test
    public void identificationListPagesByTwentyAndOpensRecords() {
        MyIdentifyListActivity list = Robolectric.buildActivity(MyIdentifyListActivity.class).setup().get();
        // The first page holds 20 items.
        assertTrue(Wait.until(() -> list.items.size() == 20, 20000));
        GridView grid = list.refreshGrid.getRefreshableView();
        layout(grid);
        // The grid's scroll listener is read by reflection and told the scroll went idle. This
        // loads page 2, giving 21 items.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(grid, "mOnScrollListener");
        scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Wait.until(() -> list.items.size() == 21 && list.page == 2, 20000));
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.tvName).performClick();
        // Item 0 is the latest upload, ids[20].
        assertEquals(ids[20], shadowOf(list).getNextStartedActivity().getStringExtra(MyCheckDetailActivity.EXTRA_IDENTIFY_ID));
        grid.getChildAt(1).findViewById(R.id.ivFlower).performClick();
        Intent photo = shadowOf(list).getNextStartedActivity();
        assertEquals(1, photo.getIntExtra(PhotoviewActivity.EXTRA_POSITION, -1));
        // The photo viewer gets the tapped position and all 21 records.
        assertEquals(21, ((List<?>) photo.getSerializableExtra(PhotoviewActivity.EXTRA_FLOWERS)).size());
    }

    @Test
    public void detailShowsTheRecordAndLikesIt() {
        Intent intent = new Intent().putExtra(MyCheckDetailActivity.EXTRA_IDENTIFY_ID, ids[0]).putExtra(MyCheckDetailActivity.EXTRA_TITLE, "月季");
        MyCheckDetailActivity detail = Robolectric.buildActivity(MyCheckDetailActivity.class, intent).setup().get();
        assertTrue(Wait.until(() -> detail.detail != null, 20000));
        View screen = detail.findViewById(R.id.rlContent);
        assertEquals("小花", text(screen, R.id.tvUserName));
        assertEquals(park, text(screen, R.id.tvAddress));
        assertEquals("上传于5月", text(screen, R.id.tvTime));
        // ids[0] was identified by all four users.
        assertEquals(" 4人认定为", text(screen, R.id.tvCount));
        assertEquals("月季", text(screen, R.id.tvName));
        assertFalse(detail.likeImage.isSelected());
        detail.findViewById(R.id.rlLike).performClick();
        assertTrue(Wait.until(() -> detail.likeImage.isSelected(), 20000));
        ApiClient.FlowerApi.getIdentifyDetail(ids[0], rec());
        // A fresh server read confirms the like was stored as 1.
        assertEquals(1, ((FlowerIdentifyInfo.IdentifyInfoResult) await()).flower.liked);
    }

    @Test
    public void rankingShowsTheFirstOnTopThenMedalsThenNumbers() {
        MedalActivity rank = Robolectric.buildActivity(MedalActivity.class, new Intent().putExtra(MedalActivity.EXTRA_CITY, city)).setup().get();
        // Four users identified, but medals holds 3 entries below the top one.
        assertTrue(Wait.until(() -> rank.medals.size() == 3, 20000));
        // B, with 4 identifications, is shown on top.
        assertEquals(phoneB, rank.nameText.getText().toString());
        assertEquals("鉴定4次", rank.findText.getText().toString());
        ListView list = rank.findViewById(R.id.lvContent);
        String[][] rows = {{phoneC, "3次"}, {"小花", "2次"}, {phoneD, "1次"}};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], text(row, R.id.tvName));
            assertEquals(rows[i][1], text(row, R.id.tvCount));
            // The first two list rows get a medal icon; the third shows its rank number, 4,
            // instead.
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.ivSort).getVisibility());
        }
        assertEquals("4", text(list.getAdapter().getView(2, null, list), R.id.tvSort));
    }

    static Intent profile(String userId) {
        return new Intent().putExtra(MeNewActivity.EXTRA_USER_ID, userId);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void layout(AbsListView list) {
        // A fixed 1080x50000 exact size lays out every row, so getChildAt finds rows without
        // scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
    }

    static void drag(AbsListView list, float fromY, float toY) {
        layout(list);
        // A down at fromY and an up at toY 10 ms later. From 400 to 100 is an upward drag, from
        // 100 to 400 a downward one.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    String register() {
        // nextInt(900000000) plus 100000000 gives 9 digits, 100000000..999999999, making 11 digits
        // with the "13" prefix.
        String phone = "13" + (100000000 + RANDOM.nextInt(900000000));
        ApiClient.FlowerApi.sendSmsCode(phone, rec());
        await();
        ApiClient.FlowerApi.register(phone, server.store.smsCode(phone), PasswordEncoder.encode("pw"), "", rec());
        await();
        return phone;
    }

    void tag(int n) {
        for (int i = 0; i < n; i++) {
            // Runs as whichever user is logged in at the time.
            ApiClient.FlowerApi.addTag(ids[i], "月季", this.<String>rec());
            await();
        }
    }

    <T> Recorder<T> rec() {
        Recorder<T> recorder = new Recorder<T>();
        last = recorder;
        return recorder;
    }

    Object await() {
        // Read before waiting, so it is the Recorder of the call made just before.
        Recorder<?> recorder = last;
        assertTrue(Wait.until(recorder::done, 20000));
        // Fails with the failure code as the message if the server reported any failure.
        assertNull(recorder.failureMsg, recorder.failureCode);
        return recorder.result;
    }
}
