/*
 * Robolectric checks of the partner-site screen: it loads the "Url" extra and shows its toolbar
 * with an up arrow. The toolbar fades as the page scrolls, and the screen closes on home. Once
 * destroyed soon after a scroll, it must leave no task that fails later.
 */
package com.nd.shihua;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.shihua.view.ScrollWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartySiteActivityTest {

    @Test
    public void opensThePageFadesTheToolbarOnScrollAndClosesOnUp() {
        Intent intent = new Intent().putExtra("Url", "http://partnersite.example/a.html");
        ThirdPartySiteActivity activity = Robolectric.buildActivity(ThirdPartySiteActivity.class, intent).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.activity_toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ScrollWebView web = activity.findViewById(R.id.web_content);
        assertEquals("http://partnersite.example/a.html", shadowOf(web).getLastLoadedUrl());

        // The scroll goes to a quarter of the layout height, e.g. 400 px when the layout is 1600
        // px, and must leave the toolbar at alpha 0.5. The height must be positive for that scroll
        // to mean anything.
        int half = activity.findViewById(R.id.webview_layout).getHeight() / 2;
        assertTrue(half > 0);
        web.scrollTo(0, half / 2);
        assertEquals(0.5f, toolbar.getAlpha(), 0.05f);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithinASecondOfAScrollRunsNoLateTask() {
        Intent intent = new Intent().putExtra("Url", "http://partnersite.example/a.html");
        ActivityController<ThirdPartySiteActivity> screen = Robolectric.buildActivity(ThirdPartySiteActivity.class, intent).setup();
        ScrollWebView web = screen.get().findViewById(R.id.web_content);
        web.scrollTo(0, 20);
        // Tears the screen down right after the scroll, then runs the main looper one second on.
        // The test has no assertion and fails only if something run during that second throws.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
