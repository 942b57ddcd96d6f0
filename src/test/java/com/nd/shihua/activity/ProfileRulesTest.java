/*
 * Checks two display rules without a server. MeNewActivity.groupByDate splits records into groups
 * by calendar day and place. MyCheckDetailActivity.bindDetail writes the upload month and masks a
 * phone-number nickname.
 */
package com.nd.shihua.activity;

import android.widget.TextView;

import com.nd.shihua.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import model.DateGroup;
import model.FlowerRecord;
import model.UserInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest {
    static final long MAY_1 = 1430481600L; // noon UTC on 2015-05-01: May 1st from UTC-11 to UTC+11

    @Test
    public void recordsGroupByDayAndPlace() {
        MeNewActivity me = Robolectric.buildActivity(MeNewActivity.class).setup().get();
        // Times of +60 s stay on the same day and +86400 s move to the next day.
        FlowerRecord parkFirst = record(MAY_1, "公园"), lake = record(MAY_1, "湖边"), nextDay = record(MAY_1 + 86400, "公园"),
                parkAgain = record(MAY_1 + 60, "公园"), nowhere = record(MAY_1, ""), nowhereAgain = record(MAY_1, "");
        me.groupByDate(Arrays.asList(parkFirst, lake, nextDay, parkAgain, nowhere, nowhereAgain));
        // Expects 5 groups: park twice on day one, lake, park on day two, and each empty-place
        // record alone. Records with an empty place are never merged.
        assertEquals(5, me.dateGroups.size());
        // The later park record joins the first park group rather than starting a new one, and
        // groups keep first-appearance order.
        assertEquals(Arrays.asList(parkFirst, parkAgain), me.dateGroups.get(0).records);
        assertEquals(Arrays.asList(lake), me.dateGroups.get(1).records);
        assertEquals(Arrays.asList(nextDay), me.dateGroups.get(2).records);
        for (DateGroup group : me.dateGroups.subList(3, 5))
            assertEquals(1, group.records.size());
    }

    @Test
    public void detailShowsTheUploadMonthAndMasksAPhoneNickname() {
        MyCheckDetailActivity detail = Robolectric.buildActivity(MyCheckDetailActivity.class).setup().get();
        detail.detail = record(MAY_1, "公园");
        detail.detail.user = new UserInfo();
        detail.detail.user.nickName = "13800138000";
        detail.bindDetail();
        assertEquals("上传于5月", text(detail, R.id.tvTime));
        // An 11-digit nickname keeps its first 3 and last 4 digits, with 4 stars between.
        assertEquals("138****8000", text(detail, R.id.tvUserName));

        // An unparseable time must leave the month at 5; createTime still holds the May value.
        detail.detail.time = "not a time";
        detail.bindDetail();
        assertEquals("上传于5月", text(detail, R.id.tvTime));
    }

    static FlowerRecord record(long seconds, String place) {
        FlowerRecord record = new FlowerRecord();
        // Sets both time fields and both place fields, so whichever one the screens read gives the
        // same value.
        record.createTime = record.time = String.valueOf(seconds);
        record.location = record.address = place;
        return record;
    }

    static String text(MyCheckDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
