/*
 * Robolectric tests of MainActivity against a replacement server, with a fresh server and a
 * cleared UploadRequest.UP_TOKEN for each test. Pictures are flat-colour 16×16 PNGs written to the
 * public Pictures folder and chosen through the real PhotoPickerActivity; its result is fed back
 * with receiveResult. The tests cover token and logo loading on launch, upload and naming, the
 * camera path, the result panel's gestures and links, sharing, the Mine button and back press, and
 * a few small rules. tearDown uses the controller that start() sets, so every test must call
 * start().
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;

import com.jerry.sweetcamera.CameraActivity2;
import com.lling.photopicker.PhotoPickerActivity;
import com.nd.base.AppUtils;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.application.AppContext;
import com.nd.shihua.application.FlowerEvent;
import com.nd.toy.api.msg.user.FlowerIdentifyInfo;
import com.nd.toy.api.msg.user.FlowerLogo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import api.ApiClient;
import callback.Callback;
import common.CacheUtils;
import de.greenrobot.event.EventBus;
import recognize.FlowerRecognizer;
import server.ReplacementServer;
import testing.Recorder;
import testing.Wait;
import upload.UploadRequest;
import util.PanelAnimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * RGB values without alpha, which picture writes into every pixel.
     */
    private static final int ROSE = 0xC8324B, SUNFLOWERISH = 0xE0B828, BLACK = 0x000000;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // UP_TOKEN is cleared so that each test has to fetch a token again and cannot reuse one
        // from an earlier test.
        ReplacementServer.start();
        UploadRequest.UP_TOKEN = null;
    }

    @After
    public void tearDown() {
        // Throws if the test never called start(), because controller is still null.
        controller.pause().stop().destroy();
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void launcherStartsHereAsksForATokenAndShowsTheLogo() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.nd.shihua");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        start();
        // The launch is expected to request an upload token, and a non-empty value shows it
        // arrived.
        assertTrue(Wait.until(() -> UploadRequest.UP_TOKEN != null && !UploadRequest.UP_TOKEN.isEmpty(), 20000));
        // nothing cached: fetched, kept under KEY_LOGO, then drawn with its flower's name
        assertTrue(Wait.until(() -> "月季".equals(activity.nameView.getText().toString()), 20000));
        // The logo is kept under KEY_LOGO, and a second start after destroy shows the flower name
        // again.
        assertNotNull(CacheUtils.get(activity, "KEY_LOGO", null));
        controller.pause().stop().destroy();
        start();
        assertTrue(Wait.until(() -> "月季".equals(activity.nameView.getText().toString()), 20000));
    }

    @Test
    public void picksTwoPicturesUploadsAndNamesThem() throws Exception {
        start();
        pick(ROSE, SUNFLOWERISH);
        // While the upload runs, a loading dialog shows the upload message and the name layout
        // stays hidden.
        assertEquals("上传图片中...", ((LoadingDialog) ShadowDialog.getLatestDialog()).getMessageView().getText().toString());
        assertEquals(View.GONE, activity.nameLayout.getVisibility());
        // The wait ends only once a 向日葵 match above 90 appears, while the top name stays 月季 at a
        // full 100.00%.
        assertTrue(Wait.until(() -> score("向日葵") > 90, 20000));
        assertEquals("月季", activity.flowerNameView.getText().toString());
        assertEquals("(可信度:100.00%)", activity.scoreView.getText().toString());
        assertTrue(activity.resultView.getText().toString().startsWith("月季花是蔷薇科"));
        assertNotNull(activity.shareImageUrl);

        // An unrecognised picture shows 未识别, hides the score, uses the question-mark icon and
        // empties the matches.
        pick(BLACK);
        assertTrue(Wait.until(() -> activity.currentResult != null, 20000));
        assertEquals("未识别", activity.flowerNameView.getText().toString());
        assertEquals(View.GONE, activity.scoreView.getVisibility());
        assertEquals(R.drawable.icon_wenhao, shadowOf(activity.thumbView.getDrawable()).getCreatedFromResId());
        assertTrue(activity.matchResults.isEmpty());
    }

    @Test
    public void cameraPictureIsNamedAsAPickedOne() {
        start();
        activity.findViewById(R.id.btn_take_picture).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraActivity2.class.getName(), request.intent.getComponent().getClassName());
        CameraActivity2 camera = Robolectric.buildActivity(CameraActivity2.class, request.intent).setup().get();
        ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue("the camera hands its picture back as picker_result",
                Wait.until(() -> activity.currentResult != null, 20000));
    }

    @Test
    public void resultPanelOpensClosesAndLeadsToTheFlower() throws Exception {
        start();
        // Before a pick, tapping the name only toasts and starts nothing.
        activity.flowerNameView.performClick();
        assertEquals("亲，您还没选择花呢", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        pick(ROSE);
        assertTrue(Wait.until(() -> activity.currentResult != null, 20000));

        // The collapse view expands the panel to a list height of 300 dp; settle gives the
        // animation time to finish.
        activity.collapseView.performClick();
        settle();
        assertTrue(activity.panelExpanded);
        assertEquals(AppUtils.dpToPx(300), activity.matchList.getLayoutParams().height);
        // Dragging down from 100 to 400 closes the panel and hides the list, and dragging up from
        // 400 to 100 opens it again.
        fling(100, 400);
        assertFalse(activity.panelExpanded);
        assertEquals(View.GONE, activity.matchList.getVisibility());
        fling(400, 100);
        assertTrue(activity.panelExpanded);
        activity.collapseView.performClick();
        settle();
        assertFalse(activity.panelExpanded);

        // The name opens FlowerDetailAty, whose WebView loads the detail URL built for that name.
        activity.flowerNameView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("月季", detail.getStringExtra("flower_name"));
        FlowerDetailAty page = Robolectric.buildActivity(FlowerDetailAty.class, detail).setup().get();
        WebView web = page.findViewById(R.id.content);
        assertEquals(ApiClient.FlowerApi.getFlowerDetailUrl("月季"), shadowOf(web).getLastLoadedUrl());

        // The thumbnail opens FlowerListAty, whose grid fills only after a server reply.
        activity.thumbView.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlowerListAty.class.getName(), list.getComponent().getClassName());
        FlowerListAty pictures = Robolectric.buildActivity(FlowerListAty.class, list).setup().get();
        assertTrue(Wait.until(() -> find(pictures.findViewById(R.id.container), GridView.class) != null, 20000));
        assertTrue(find(pictures.findViewById(R.id.container), GridView.class).getAdapter().getCount() >= 1);
    }

    @Test
    public void sharesAResultAfterPublishingItsRecord() throws Exception {
        // The stored location is expected to reach the shared record's location and latitude.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEY_LOC_LAT", "30.5").putString("KEY_LOC_LNG", "114.3").putString("KEY_LOC_CITY", "武汉").commit();
        register();
        start();
        pick(ROSE);
        assertTrue(Wait.until(() -> activity.currentResult != null, 20000));
        Recorder<ArrayList<String>> avatar = new Recorder<>();
        ApiClient.FlowerApi.uploadImages(java.util.Collections.singletonList(picture("a.png", BLACK).getPath()), avatar);
        assertTrue(Wait.until(avatar::done, 20000));
        // Whole seconds, so the record's time string can be compared with it.
        long before = System.currentTimeMillis() / 1000;
        activity.shareButton.performClick();
        String id = sharedRecordId();
        Recorder<FlowerIdentifyInfo.IdentifyInfoResult> detail = new Recorder<>();
        ApiClient.FlowerApi.getIdentifyDetail(id, detail);
        assertTrue(Wait.until(detail::done, 20000));
        assertEquals("月季", detail.result.flower.name);
        assertEquals("武汉", detail.result.flower.location);
        assertEquals(30.5, detail.result.flower.latitude, 1e-6);
        assertTrue(Long.parseLong(detail.result.flower.time) >= before);
        // The record's image is shareImageUrl, and the logo then points to the same image and the
        // same user.
        assertEquals(activity.shareImageUrl, detail.result.flower.imageUrl);
        Recorder<FlowerLogo.LogoResult> logo = new Recorder<>();
        ApiClient.FlowerApi.getLogo(logo);
        assertTrue(Wait.until(logo::done, 20000));
        assertEquals(activity.shareImageUrl, logo.result.logo);
        assertEquals(detail.result.flower.user.nickName, logo.result.userName);

        // Confirming the check dialog shares again but reuses the record already published.
        activity.doCheckView.performClick();
        assertTrue(activity.confirmDialog.isShowing());
        activity.confirmDialog.getConfirmButton().performClick();
        assertEquals(id, sharedRecordId()); // the same record, not another one
        // A new pick followed by a share publishes a separate record with a new id.
        pick(ROSE);
        assertTrue(Wait.until(() -> activity.currentResult != null, 20000));
        activity.shareButton.performClick();
        assertNotEquals(id, sharedRecordId());
    }

    @Test
    public void mineOpensLoginOrProfileAndBackAsksAgain() throws Exception {
        start();
        activity.findViewById(R.id.btn_mine).performClick();
        // When no one is logged in, Mine opens LoginActivity; after registering it passes the user
        // id to the profile screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String userId = register();
        activity.findViewById(R.id.btn_mine).performClick();
        assertEquals(userId, shadowOf(activity).getNextStartedActivity().getStringExtra(MeNewActivity.EXTRA_USER_ID));
        // The first back press only toasts and leaves the activity running.
        activity.handleBackPress();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rules() throws Exception {
        start();
        // Rounds to two decimals: 87.456 becomes 87.46.
        assertEquals("(可信度:87.46%)", activity.formatConfidence(87.456));

        // the recogniser ranks two differently coloured pictures differently
        List<String> best = new ArrayList<>();
        // Each colour is recognised in turn, and the loop waits for that call's callback before
        // the next one starts.
        for (int colour : new int[]{ROSE, 0x6E96D2}) {
            new FlowerRecognizer().recognize(UploadRequest.UP_URL, picture("r" + colour + ".png", colour), new Callback<String>() {
                public void onResult(String text) {
                    // Extracts the value of "flowerName" from the reply text; if the pattern does
                    // not match, the whole text is kept.
                    best.add(text.replaceFirst(".*?\"flowerName\":\"([^\"]*)\".*", "$1"));
                }

                public void onError(String msg) { best.add(msg); }
            });
            // One more entry than before this call means the current callback has arrived.
            final int n = best.size() + 1;
            assertTrue(Wait.until(() -> best.size() == n, 20000));
        }
        assertEquals("月季", best.get(0));
        assertEquals("绣球", best.get(1));

        // the animator ends at its end height
        final int[] last = {-1, -1};
        // Animating from 0 to 120 must report 120 both as the last height and at the end.
        PanelAnimator animator = PanelAnimator.create(0, 120);
        animator.setListener(new PanelAnimator.Listener() {
            public void onHeightChanged(int height) { last[0] = height; }

            public void onEnd(int height) { last[1] = height; }
        });
        animator.start();
        settle();
        assertEquals(120, last[0]);
        assertEquals(120, last[1]);

        // a logo load redraws the logo only while no picture is picked
        assertTrue(Wait.until(() -> "月季".equals(activity.nameView.getText().toString()), 20000));
        // The name is cleared so that any redraw becomes visible as a non-empty length.
        activity.nameView.setText("");
        activity.pickedPaths = new ArrayList<>();
        activity.pickedPaths.add("picked.jpg");
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_LOAD_LOGO));
        // With a picked path present, the logo event must not redraw the name within one second.
        assertFalse(Wait.until(() -> activity.nameView.length() > 0, 1000));
        // Without a picked path, the same event redraws the logo name.
        activity.pickedPaths = null;
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_LOAD_LOGO));
        assertTrue(Wait.until(() -> activity.nameView.length() > 0, 20000));
    }

    /** Writes the pictures into the pictures folder and picks them all in the picker. */
    private void pick(int... colours) throws Exception {
        // Old files are deleted so that the picker grid shows only this call's pictures, in the
        // given order.
        for (File old : folder().listFiles()) old.delete();
        for (int i = 0; i < colours.length; i++) picture("p" + i + ".png", colours[i]);
        activity.findViewById(R.id.btn_local_album).performClick();
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_PICK_IMAGE, request.requestCode);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request.intent).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // The grid items are clicked by position, and the first Button found depth-first then
        // finishes the picker.
        for (int i = 0; i < colours.length; i++) grid.performItemClick(null, i, i);
        find(picker.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private static File folder() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /**
     * Fills all 256 pixels row by row: i = 17 goes to column 1, row 1.
     */
    private static File picture(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) image.setRGB(i % 16, i / 16, rgb);
        File file = new File(folder(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * The best confidence among matches with that name, or 0 when there are none.
     */
    private double score(String name) {
        return activity.matchResults.stream().filter(r -> r.flowerName.equals(name)).mapToDouble(r -> r.confidence).max().orElse(0);
    }

    /**
     * Down, midpoint move and up are sent 10 ms apart straight to the touch listener; 100 → 400
     * passes through 250.
     */
    private void fling(float fromY, float toY) {
        View.OnTouchListener touch = shadowOf(activity.resultLayout).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        touch.onTouch(activity.resultLayout, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        touch.onTouch(activity.resultLayout, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        touch.onTouch(activity.resultLayout, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
        settle();
    }

    private static void settle() {
        // Advances the main looper by 500 ms so that animations and delayed posts complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The record id in the share sheet that was opened last. */
    private String sharedRecordId() {
        // peek leaves the intent in the queue until it is a chooser; an earlier intent of another
        // kind would make this wait fail.
        assertTrue(Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(activity).peekNextStartedActivity().getAction()), 20000));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is the fixed prefix plus the current result's text.
        assertEquals("〖发现·拍照识花〗 " + activity.currentResult.resultText, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Takes the word characters after identify_id= anywhere in the text, across line breaks.
        return send.getStringExtra(Intent.EXTRA_TEXT).replaceFirst("(?s).*identify_id=(\\w+).*", "$1");
    }

    private static String register() throws Exception {
        String userId = Publishers.register();
        // Returns only once the app sees the new user as logged in.
        assertTrue(Wait.until(() -> AppContext.getInstance().isLoggedIn(), 20000));
        return userId;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
