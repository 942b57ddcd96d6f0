/*
 * Checks screens that need no server: the photo viewer, the capture screen, template screens, a
 * test screen and the guide. Each test builds an activity with Robolectric, then reads its views
 * or looks at what it started or the result it set. hasText searches a view tree for a TextView
 * with exactly the given text, and pictures counts files in the app's external pictures directory
 * so a capture can be measured as one more file.
 */
package com.nd.shihua.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.shihua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SimpleScreensTest {

    @Test
    public void photoViewerOpensAtTheGivenPageTitledByItsSource() {
        // Two image URLs with position 1 should give a two-page pager opened on the second page,
        // and FROM_DISCOVER gives the title "发现".
        Intent intent = new Intent()
                .putExtra(PhotoviewActivity.EXTRA_FLOWERS, new ArrayList<String>(Arrays.asList(
                        "http://images.example/img/1.jpg", "http://images.example/img/2.jpg")))
                .putExtra(PhotoviewActivity.EXTRA_POSITION, 1)
                .putExtra(PhotoviewActivity.EXTRA_FROM_WHERE, PhotoviewActivity.FROM_DISCOVER);
        PhotoviewActivity activity = Robolectric.buildActivity(PhotoviewActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(hasText(activity.findViewById(R.id.customTitleView), "发现"));

        // The same intent without the source extra falls back to the title "我的拍照识花".
        intent.removeExtra(PhotoviewActivity.EXTRA_FROM_WHERE);
        activity = Robolectric.buildActivity(PhotoviewActivity.class, intent).setup().get();
        assertTrue(hasText(activity.findViewById(R.id.customTitleView), "我的拍照识花"));
    }

    @Test
    public void captureButtonSavesAPictureAndFinishesWithOk() {
        // The picture count is taken before the click so the capture can be checked as exactly one
        // new file, along with RESULT_OK and finishing.
        TakePhotoActivity activity = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        File[] before = pictures(activity);
        activity.findViewById(R.id.tvCamera).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(before.length + 1, pictures(activity).length);
    }

    @Test
    public void templateScreensShowTheirLayoutOrNothing() {
        // ModelActivity sets no content view, so the content frame has no children; ModelActivity1
        // inflates one layout; the two in the old package only need to start.
        Activity none = Robolectric.buildActivity(ModelActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) none.findViewById(android.R.id.content)).getChildCount());
        Activity withLayout = Robolectric.buildActivity(ModelActivity1.class).setup().get();
        assertEquals(1, ((ViewGroup) withLayout.findViewById(android.R.id.content)).getChildCount());
        assertNotNull(Robolectric.buildActivity(com.nd.shihua.activity.old.ModelActivity.class).setup().get());
        assertNotNull(Robolectric.buildActivity(com.nd.shihua.activity.old.ModelActivity1.class).setup().get());

        // The test screen's grid starts with no items and starts no other screen.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        GridView grid = test.findViewById(R.id.gvContent);
        assertEquals(0, grid.getAdapter().getCount());
        assertNull(shadowOf(test).getNextStartedActivity());
    }

    @Test
    public void guideShowsFourPagesInOrderAndOnlyTheLastPlays() {
        int[] steps = {R.drawable.android_guide_step_1, R.drawable.android_guide_step_2,
                R.drawable.android_guide_step_3, R.drawable.android_guide_step_4};
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.customAutoSildeViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setOffscreenPageLimit(3); // every page is made, in order
        android.view.View last = null;
        // Reads child i as page i, relying on the pages being made in order; only the fourth page
        // shows tvPlay.
        for (int i = 0; i < 4; i++) {
            last = pager.getChildAt(i);
            android.widget.ImageView image = last.findViewById(R.id.ivGuid);
            assertEquals(steps[i], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(i == 3 ? android.view.View.VISIBLE : android.view.View.GONE, last.findViewById(R.id.tvPlay).getVisibility());
        }
        // Play on the last page starts MainActivity and finishes the guide.
        last.findViewById(R.id.tvPlay).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A fresh guide checks the other exit: tvFinish on the first page finishes without
        // starting anything.
        GuideActivity other = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager otherPager = other.findViewById(R.id.customAutoSildeViewPager);
        otherPager.getChildAt(0).findViewById(R.id.tvFinish).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /**
     * listFiles gives null when the directory is absent or unreadable, so both nulls become an
     * empty array and the length comparison still works.
     */
    private static File[] pictures(Activity activity) {
        File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Depth-first search: a TextView matches only on equal content, a ViewGroup matches if any
     * descendant does, and any other view gives false.
     */
    static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
