/*
 * End-to-end tests of the IdentifyActivity pager and the ScrollActivity cards against the server.
 * Users are registered and records uploaded through Publishers, the screens are opened, and then
 * the tests like, identify, load more and navigate. Each action's effect is expected on the other
 * open screens as well (CheckActivity and the cards). The helpers poll for 20 seconds because
 * every server reply lands asynchronously.
 */
package com.nd.shihua.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.shihua.R;
import com.nd.shihua.application.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;

import api.ApiClient;
import model.FlowerInfo;
import model.FlowerRecord;
import testing.Recorder;
import testing.Wait;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The identify pager and the discovery cards. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryScreensTest {

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Compares only the latest toast, so it passes at once if that text is already the most recent
     * toast.
     */
    static boolean toasted(String text) {
        return Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    /**
     * getNextStartedActivity consumes the intent, so the lambda stores it in a one-element array
     * that the method can return after the wait.
     */
    static Intent started(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        assertTrue(Wait.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 20000));
        return next[0];
    }

    @Test
    public void identifyPagerLoadsLikesIdentifiesAndLoadsMore() throws Exception {
        // The upload is made by one user and the screens are viewed by a second one, because the
        // lists leave out the viewer's own records.
        Publishers.register();
        String id = Publishers.upload("月季", "西湖");
        Publishers.register();
        Publishers.located("30.26", "120.15");
        Recorder<ArrayList<FlowerRecord>> list = new Recorder<>();
        // The first listed record is handed to a CheckActivity so the test can see the pager's
        // identification reach that screen too.
        ApiClient.FlowerApi.getFlowerList(0, 10, list);
        assertTrue(Wait.until(list::done, 20000));
        ActivityController<CheckActivity> other = Robolectric.buildActivity(CheckActivity.class,
                new Intent().putExtra(CheckActivity.EXTRA_DATA, list.result.get(0))).setup();
        ActivityController<ScrollActivity> cards = Robolectric.buildActivity(ScrollActivity.class).setup();
        // The cards are opened and loaded before the pager so that they can later show the pager's
        // like and check.
        assertTrue(Wait.until(() -> !cards.get().likeItems.isEmpty(), 20000));

        ActivityController<IdentifyActivity> controller = Robolectric.buildActivity(IdentifyActivity.class).setup();
        IdentifyActivity pager = controller.get();
        assertTrue(Wait.until(() -> !pager.flowers.isEmpty(), 20000));
        Publishers.frame();
        FlowerInfo flower = pager.flowers.get(0);
        assertEquals(id, flower.id);
        View page = pager.adapter.views.get(0);
        // Publishers.located set 30.26, 120.15, so a record near 30.25 shows about 1.1 km.
        assertEquals("西湖 距1.1km", text(page, R.id.tvAddress));
        assertEquals(" 0人认定为月季", text(page, R.id.tvCount));
        assertEquals("尚未完成鉴定", text(page, R.id.tvName));
        assertEquals("  鉴定", text(page, R.id.tvCheck));

        page.findViewById(R.id.rlLike).performClick();
        assertTrue(Wait.until(() -> page.findViewById(R.id.ivLike).isSelected(), 20000));

        // Identifying from the pager sets checkStatus to 1 and updates the CheckActivity text and
        // the first card as well.
        page.findViewById(R.id.tvCheck).performClick();
        assertTrue(Wait.until(() -> flower.checkStatus == 1, 20000));
        assertEquals("  已鉴定", text(page, R.id.tvCheck));
        assertEquals("  已鉴定", other.get().checkText.getText().toString());
        View card = cards.get().cardAdapter.cachedViews.get(0);
        assertTrue(card.findViewById(R.id.ivLike).isSelected());
        assertEquals("  已鉴定", text(card, R.id.tvCheck));

        int loaded = pager.flowers.size();
        // Loading more either grows the list or toasts that nothing is left; in both cases no id
        // may appear twice.
        pager.loadingView.performClick();
        assertTrue(Wait.until(() -> pager.flowers.size() > loaded || "没有更多了".equals(ShadowToast.getTextOfLatestToast()), 20000));
        HashSet<String> ids = new HashSet<>();
        for (FlowerInfo f : pager.flowers) {
            assertTrue(ids.add(f.id));
        }

        ((CustomTitleView) pager.findViewById(R.id.customTitleView)).getRightView().performClick();
        // The title's right view opens MedalActivity.
        assertEquals(MedalActivity.class.getName(), started(pager).getComponent().getClassName());
        // All three controllers are destroyed so that no screen outlives the test.
        controller.destroy();
        other.destroy();
        cards.destroy();
    }

    @Test
    public void discoveryCardsLikeTagListCertifiersAndShowRefusals() throws Exception {
        Publishers.register();
        Publishers.upload("绣球", "灵隐");
        // The second upload is the newest, so it is expected first in the cards; the owner's token
        // is kept for the reload at the end.
        String id = Publishers.upload("月季", "西湖");
        String owner = AppContext.getInstance().getToken();
        Publishers.register();
        ActivityController<ScrollActivity> controller = Robolectric.buildActivity(ScrollActivity.class).setup();
        ScrollActivity cards = controller.get();
        assertTrue(Wait.until(() -> cards.likeItems.size() >= 2, 20000));
        Publishers.frame();
        assertEquals(id, cards.likeItems.get(0).id);
        View card = cards.cardAdapter.cachedViews.get(0);

        // Before anyone has identified the flower, tapping its name only toasts instead of opening
        // the certifier list.
        card.findViewById(R.id.tvName).performClick();
        assertTrue(toasted("还没有相关鉴定"));
        card.findViewById(R.id.rlLike).performClick();
        assertTrue(toasted("点赞成功"));
        assertTrue(card.findViewById(R.id.ivLike).isSelected());
        card.findViewById(R.id.tvCheck).performClick();
        assertTrue(Wait.until(() -> cards.likeItems.get(0).checkStatus == 1, 20000));
        assertEquals("  已鉴定", text(card, R.id.tvCheck));
        // The viewer's own identification raises the count from 0 to 1.
        assertEquals(" 1人认定为月季", text(card, R.id.tvCount));

        // With one identification present, the same tap now opens CertifyUserListActivity with the
        // record id.
        card.findViewById(R.id.tvName).performClick();
        Intent certifiers = started(cards);
        assertEquals(id, certifiers.getStringExtra("id"));
        CertifyUserListActivity screen = Robolectric.buildActivity(CertifyUserListActivity.class, certifiers).setup().get();
        ListView rows = screen.findViewById(R.id.lvContent);
        assertTrue(((String) rows.getAdapter().getItem(0)).endsWith("：月季"));

        // After logging out, like and check on the second card fail with toasts and not silently.
        Publishers.logOut();
        cards.cardAdapter.cachedViews.get(1).findViewById(R.id.rlLike).performClick();
        assertTrue(toasted("点赞失败"));
        cards.cardAdapter.cachedViews.get(1).findViewById(R.id.tvCheck).performClick();
        assertTrue(toasted("标记失败"));

        AppContext.getInstance().setToken(owner); // the reload leaves out the owner's own records
        cards.loadView.performClick();
        // Seen as the owner, who uploaded both records, the reload leaves the list empty.
        assertTrue(Wait.until(() -> cards.likeItems.isEmpty(), 20000));
        // A new layout and frame run over the empty pager before it is destroyed.
        cards.viewPager.requestLayout();
        Publishers.frame();
        controller.destroy();
    }
}
