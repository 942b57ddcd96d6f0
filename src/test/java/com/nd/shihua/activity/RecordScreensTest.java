/*
 * Drives the record detail screen and the add-tag screen against records made through Publishers:
 * one user registers and uploads a record, then a second user registers, so the screens are used
 * by someone other than the owner. newest fetches the record back from the list request so it can
 * be handed to the detail screen as an extra, and Events catches the FlowerEvent posted when a tag
 * is added. Every asynchronous reply is awaited with Wait.until, which also runs the main looper
 * so posted callbacks reach the views.
 */
package com.nd.shihua.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.shihua.R;
import com.nd.shihua.activity.view.ConfirmDialog;
import com.nd.shihua.application.FlowerEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import api.ApiClient;
import de.greenrobot.event.EventBus;
import model.FlowerRecord;
import testing.Recorder;
import testing.Wait;

import static com.nd.shihua.activity.DiscoveryScreensTest.started;
import static com.nd.shihua.activity.DiscoveryScreensTest.toasted;
import static org.junit.Assert.*;

/** A record's detail and adding a tag. */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /**
     * Subscriber for the default EventBus that keeps only the most recent FlowerEvent; it is
     * volatile because the test polls it inside Wait.until.
     */
    public static class Events {
        volatile FlowerEvent last;

        public void onEvent(FlowerEvent event) {
            last = event;
        }
    }

    /**
     * Takes the first of up to 10 records from page 0, so the test relies on the record just
     * uploaded being at the head of the list.
     */
    static FlowerRecord newest() {
        Recorder<ArrayList<FlowerRecord>> list = new Recorder<>();
        ApiClient.FlowerApi.getFlowerList(0, 10, list);
        assertTrue(Wait.until(list::done, 20000));
        return list.result.get(0);
    }

    @Test
    public void recordDetailLikesIdentifiesAndOpensItsScreens() throws Exception {
        String owner = Publishers.register();
        String id = Publishers.upload("月季", "西湖");
        Publishers.register();
        // The record was uploaded at Publishers' default 30.25,120.15; the stored location lies
        // 0.01 degree of latitude north, about 1.1 km, which is the distance the address line is
        // expected to show.
        Publishers.located("30.26", "120.15");
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class,
                new Intent().putExtra(CheckActivity.EXTRA_DATA, newest())).setup().get();
        assertEquals(id, check.flower.id);
        // A fresh record has no identifications yet, so the count reads zero and the name line
        // says identification is unfinished.
        assertEquals(" 0人认定为月季", check.countText.getText().toString());
        assertEquals("尚未完成鉴定", check.nameText.getText().toString());
        assertEquals("西湖 距1.1km", ((TextView) check.findViewById(R.id.tvAddress)).getText().toString());

        // With no identifier the count only toasts; once checkText has identified the record, the
        // same click starts the comments screen whose items JSON carries the name.
        check.countText.performClick();
        assertTrue(toasted("成为第一个鉴定人"));
        check.findViewById(R.id.rlLike).performClick();
        assertTrue(Wait.until(() -> check.likeImage.isSelected(), 20000));
        check.checkText.performClick();
        assertTrue(Wait.until(() -> "  已鉴定".equals(check.checkText.getText().toString()), 20000));
        check.countText.performClick();
        Intent comments = started(check);
        assertTrue(comments.getStringExtra("items").contains("\"name\":\"月季\""));

        check.findViewById(R.id.rlMap).performClick();
        assertEquals(FlowerMapActivity.class.getName(), started(check).getComponent().getClassName());
        // The head opens the owner's page, so the id must be the first user's and not the
        // viewer's.
        check.findViewById(R.id.ivHead).performClick();
        assertEquals(owner, started(check).getStringExtra(MeNewActivity.EXTRA_USER_ID));
        check.nameText.performClick();
        assertEquals(id, started(check).getStringExtra(FlowersAddListActivity.keyId));
    }

    /**
     * Builds the add-tag screen for record id and types name into the search field, which both
     * drives the tag search and is what tvAdd creates.
     */
    static FlowersAddListActivity addTo(String id, String name) {
        FlowersAddListActivity add = Robolectric.buildActivity(FlowersAddListActivity.class,
                new Intent().putExtra(FlowersAddListActivity.keyId, id)).setup().get();
        ((EditText) add.findViewById(R.id.etName)).setText(name);
        return add;
    }

    @Test
    public void addTagSearchesPicksOrCreatesAndNeedsALogin() throws Exception {
        Publishers.register();
        String id = Publishers.upload("月季", "西湖");
        Publishers.register();
        Events events = new Events();
        EventBus.getDefault().register(events);

        // The prefix "月" finds the existing "月季" tag; picking it and confirming posts
        // FLOWER_ADD_TAG for this record and finishes the screen.
        FlowersAddListActivity add = addTo(id, "月");
        assertTrue(Wait.until(() -> !add.tags.isEmpty(), 20000));
        assertEquals("月季", add.tags.get(0).name);
        add.adapter.getView(0, null, add.findViewById(R.id.lvContent)).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertTrue(Wait.until(() -> events.last != null, 20000));
        assertEquals(FlowerEvent.EventType.FLOWER_ADD_TAG, events.last.type);
        assertEquals(id, events.last.flowerId);
        assertEquals("月季", events.last.tagName);
        assertTrue(add.isFinishing());

        // A name with no matching tag is created through tvAdd plus the confirm dialog.
        FlowersAddListActivity create = addTo(id, "小野花");
        create.findViewById(R.id.tvAdd).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertTrue(Wait.until(() -> "小野花".equals(events.last.tagName), 20000));

        FlowersAddListActivity empty = addTo(id, "");
        // Clears the earlier dialogs so the null check below shows that an empty name opens none.
        ShadowDialog.reset();
        empty.findViewById(R.id.tvAdd).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Logged out, tvAdd toasts a login request and starts LoginActivity instead of a dialog.
        Publishers.logOut();
        FlowersAddListActivity guest = addTo(id, "月季");
        guest.findViewById(R.id.tvAdd).performClick();
        assertTrue(toasted("请先登录后，再进行标签添加！"));
        assertEquals(LoginActivity.class.getName(), started(guest).getComponent().getClassName());
        EventBus.getDefault().unregister(events);
    }
}
