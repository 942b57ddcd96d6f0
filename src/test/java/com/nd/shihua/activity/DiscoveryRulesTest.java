/*
 * Tests how IdentifyActivity pages render hand-made FlowerInfo lists: count and name, check and
 * like states, the address with an optional distance, the user, and the time. FlowerEvent posts
 * are expected to change only the flower whose id they carry. The location stored by
 * Publishers.located decides whether a distance appears, and "0","0" suppresses it.
 */
package com.nd.shihua.activity;

import android.content.Intent;
import android.view.View;

import com.nd.shihua.R;
import com.nd.shihua.application.FlowerEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import de.greenrobot.event.EventBus;
import model.FlowerInfo;
import model.UserInfo;

import static com.nd.shihua.activity.DiscoveryScreensTest.text;
import static org.junit.Assert.*;

/** The discovery screens' rules: count and name, check and like states, events by id, distance. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryRulesTest {

    /**
     * A latitude of 0 also sets the longitude to 0, so the flower has no coordinates and its page
     * shows no distance. Otherwise the longitude matches the stored 120.15, so the distance comes
     * from latitude alone: 30.26 − 30.25 = 0.01°, about 1.1 km.
     */
    static FlowerInfo flower(String id, int count, int check, int liked, float lat) {
        FlowerInfo f = new FlowerInfo();
        f.id = id;
        f.name = "花" + id;
        f.identifyCount = count;
        f.checkStatus = check;
        f.liked = liked;
        f.lat = lat;
        f.lng = lat == 0 ? 0 : 120.15f;
        f.city = "杭州";
        f.address = "西湖";
        f.uploadTime = "1700000000";
        f.user = new UserInfo();
        f.user.name = "花友";
        return f;
    }

    /**
     * The flowers arrive through the "data" extra together with flush_id 5, and Publishers.frame
     * runs after setup so the page views exist and are laid out before they are read.
     */
    static IdentifyActivity pager(FlowerInfo... flowers) {
        IdentifyActivity pager = Robolectric.buildActivity(IdentifyActivity.class, new Intent()
                .putExtra("flush_id", 5).putExtra("data", new ArrayList<>(Arrays.asList(flowers)))).setup().get();
        Publishers.frame();
        return pager;
    }

    @Test
    public void pagesFollowCountCheckLikeDistanceAndEventRules() {
        Publishers.located("30.26", "120.15");
        IdentifyActivity pager = pager(flower("a", 9, -1, 0, 30.25f), flower("b", 10, 1, 1, 0), flower("c", 0, -1, 0, 30.25f));
        View a = pager.adapter.views.get(0), b = pager.adapter.views.get(1);
        // Flower a (count 9, unchecked) puts the name into the count line and a pending note into
        // the name field, while flower b (count 10, checked) shows its name separately.
        assertEquals(" 9人认定为花a", text(a, R.id.tvCount));
        assertEquals("尚未完成鉴定", text(a, R.id.tvName));
        assertEquals(" 10人认定为", text(b, R.id.tvCount));
        assertEquals("花b", text(b, R.id.tvName));
        assertEquals("  鉴定", text(a, R.id.tvCheck));
        assertEquals("  已鉴定", text(b, R.id.tvCheck));
        assertFalse(a.findViewById(R.id.ivLike).isSelected());
        assertTrue(b.findViewById(R.id.ivLike).isSelected());
        assertEquals("杭州西湖 距1.1km", text(a, R.id.tvAddress));
        assertEquals("杭州西湖 ", text(b, R.id.tvAddress));
        assertEquals("花友", text(a, R.id.tvUserName));
        assertEquals("上传于11月", text(a, R.id.tvTime));

        // Both events target id "a" only.
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.SUCCESS_CHECK, "a", "梅花"));
        EventBus.getDefault().post(new FlowerEvent(FlowerEvent.EventType.LIKE_STATUS, "a", 1));
        assertEquals("梅花", pager.flowers.get(0).checkResult);
        assertEquals("  已鉴定", text(a, R.id.tvCheck));
        assertTrue(a.findViewById(R.id.ivLike).isSelected());
        // Flower c shares a's unchecked, unliked state yet stays unchanged, which proves the
        // events are matched by id and not applied to every page.
        assertEquals(-1, pager.flowers.get(2).checkStatus);
        assertEquals(0, pager.flowers.get(2).liked);
    }

    @Test
    public void noDistanceWithoutAStoredLocation() {
        Publishers.located("0", "0");
        assertEquals("杭州西湖 ", text(pager(flower("d", 0, -1, 0, 30.25f)).adapter.views.get(0), R.id.tvAddress));
    }
}
