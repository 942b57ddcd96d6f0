/*
 * Robolectric tests that drive C1Activity through the OldScreen helpers and check the name,
 * confidence, description, match list, speech, share sheet and Mine screens against the
 * replacement server. Each test starts the screen with OldScreen.start. It then picks RED, which
 * is expected to be named 月季, or BLACK, which is expected to produce the not-recognised dialog.
 * Network work finishes asynchronously, so results are awaited with Wait.until and a 20-second
 * limit. Native graphics mode makes Robolectric run real Android graphics code for the pictures.
 */
package com.nd.shihua.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.shihua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;
import testing.Wait;

import static com.nd.shihua.activity.OldScreen.BLACK;
import static com.nd.shihua.activity.OldScreen.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class C1ActivityTest {

    /**
     * Throws ClassCastException if the view under id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void namesAPickedFlowerAndSwapsInAnotherMatch() throws Exception {
        // The first tap on the album button is made before any server is running, so it only
        // toasts that no token exists and starts no picker; picking depends on an upload token.
        C1Activity offline = OldScreen.start(false);
        offline.findViewById(R.id.btn_local_album).performClick();
        assertEquals("token not get yet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(offline).getNextStartedActivityForResult());
        // back online the tap fetches a token, but the user id was never made: the server refuses (-1)
        ReplacementServer.start().installAsProxy();
        offline.findViewById(R.id.btn_take_picture).performClick();
        // The take-picture tap fetches UserData.UP_TOKEN in the background, so the test polls for
        // it rather than reading it straight after the click.
        assertTrue(Wait.until(() -> com.nd.shihua.data.UserData.UP_TOKEN != null, 20000));
        OldScreen.pick(offline, RED);
        assertEquals("抱歉，我不认识它~", OldScreen.dialogText());

        C1Activity activity = OldScreen.start(true);
        OldScreen.pick(activity, RED);
        assertEquals("月季", text(activity, R.id.tvFlowerName));
        // The pattern accepts 90.00 to 100.99, so "(可信度:97.31%)" passes and "(可信度:87.46%)" fails.
        assertTrue(text(activity, R.id.tvScore).matches("\\(可信度:(9\\d|100)\\.\\d\\d%\\)"));
        assertTrue(text(activity, R.id.txtResultView).startsWith("月季花是蔷薇科"));
        ListView others = (ListView) activity.findViewById(R.id.match_list);
        // The list holds four other candidates, not counting the match that is shown as the name.
        assertEquals(4, others.getAdapter().getCount());
        // The first row's class is read before the click because the click changes what row 0
        // holds.
        String second = ((com.nd.shihua.items.Flower) others.getAdapter().getItem(0)).flower_class;
        // Tapping a row swaps it with the shown match: the tapped flower becomes the name and the
        // former top match, 月季, moves into row 0.
        others.performItemClick(null, 0, 0);
        assertEquals(second, text(activity, R.id.tvFlowerName));
        assertEquals("月季", ((com.nd.shihua.items.Flower) others.getAdapter().getItem(0)).flower_class);
        // The collapse click opens the panel, and the one-second idle lets its animation run
        // before the next pick.
        activity.findViewById(R.id.iv_collapse).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // the list is open
        OldScreen.pick(activity, RED);
        ShadowLooper.idleMainLooper();
        // getChildCount counts laid-out row views, not adapter items, so the looper must be idled
        // after the pick before this check.
        assertEquals(4, others.getChildCount());

        OldScreen.pick(activity, BLACK);
        assertEquals("抱歉，我不认识它~", OldScreen.dialogText());
    }

    @Test
    public void playSpeaksTheDescriptionAndStops() throws Exception {
        C1Activity activity = OldScreen.start(true);
        OldScreen.pick(activity, RED);
        View play = activity.findViewById(R.id.play);
        // The shadow is taken from the last TextToSpeech instance, which is the one the activity
        // created, before any tap.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        play.performClick();
        assertTrue(play.isSelected());
        assertEquals(text(activity, R.id.txtResultView), tts.getLastSpokenText());
        // A short idle runs pending main-looper work but does not finish the utterance, so the
        // next tap still hits a playing state.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);

        // A tap while playing deselects the button and stops the engine rather than speaking
        // again.
        play.performClick();
        assertFalse(play.isSelected());
        assertTrue(tts.isStopped());

        play.performClick();
        assertTrue(play.isSelected());
        ShadowLooper.idleMainLooper(); // the speech ends
        assertFalse(play.isSelected());
        // Only the two selecting taps spoke; the stopping tap added nothing.
        assertEquals(2, tts.getSpokenTextList().size());
    }

    @Test
    public void shareExplainsUntilAFlowerIsNamedThenOpensTheShareSheet() throws Exception {
        C1Activity activity = OldScreen.start(true);
        // With no picture chosen, share explains in a dialog instead of opening anything.
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals("老大甭急，您先慢慢选择图片再分享也不迟呀", OldScreen.dialogText());
        OldScreen.closeDialog();
        // The dialog from the unrecognised pick is closed first so that dialogText reads the share
        // refusal and not the recognition message.
        OldScreen.pick(activity, BLACK);
        OldScreen.closeDialog();
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals("本人还识别不了您传的图片，不好意思让您分享，允许我再学习一段时间吧。", OldScreen.dialogText());
        OldScreen.closeDialog();

        OldScreen.pick(activity, RED);
        activity.findViewById(R.id.btn_share).performClick();
        // Only a named flower leads to a chooser, which wraps a send intent whose text starts with
        // the description and ends with the share link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("月季花是蔷薇科"));
        assertTrue(shared.endsWith("http://share.example/flower/1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineScreensShowTheUploadsWithTheirBestMatch() throws Exception {
        C1Activity activity = OldScreen.start(true);
        // A MineAty built before anything has been uploaded toasts "no image list" and never adds
        // a fragment to the container.
        MineAty empty = Robolectric.buildActivity(MineAty.class).setup().get();
        assertTrue(Wait.until(() -> "no image list".equals(ShadowToast.getTextOfLatestToast()), 20000));
        assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.container));

        OldScreen.pick(activity, RED);
        OldScreen.pick(activity, BLACK);
        activity.findViewById(R.id.btn_mine).performClick();
        assertEquals(MineAty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The current MineAty and the one in the old package are checked in the same way.
        for (Class<? extends BaseActivity> screen : java.util.Arrays.asList(MineAty.class, com.nd.shihua.activity.old.MineAty.class)) {
            BaseActivity mine = Robolectric.buildActivity(screen).setup().get();
            assertTrue(Wait.until(() -> mine.getSupportFragmentManager().findFragmentById(R.id.container) != null, 20000));
            Fragment grid = mine.getSupportFragmentManager().findFragmentById(R.id.container);
            GridView gridView = (GridView) grid.getView().findViewById(R.id.grid);
            assertEquals(2, gridView.getAdapter().getCount());
            // Position 0 is the newest upload, the BLACK pick, shown as 未知; position 1 is the
            // rose, whose score has no prefix.
            View newest = gridView.getAdapter().getView(0, null, gridView);
            View older = gridView.getAdapter().getView(1, null, gridView);
            assertEquals("未知", ((TextView) newest.findViewById(R.id.tvFlowerName)).getText().toString());
            assertEquals("月季", ((TextView) older.findViewById(R.id.tvFlowerName)).getText().toString());
            assertTrue(((TextView) older.findViewById(R.id.tvScore)).getText().toString().matches("(9\\d|100)\\.\\d\\d%"));
        }
    }
}
