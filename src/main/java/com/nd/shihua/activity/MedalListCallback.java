/*
 * Turns ranking records into Medal rows for the ranking screen. Index 0 goes to the head through
 * showHead, and the rest fill the adapter's list. showHead is also used for row taps, so tapping a
 * row puts that user in the head.
 */
package com.nd.shihua.activity;

import android.view.View;

import com.cy.imagelib.ImageLoaderUtils;
import com.nd.shihua.R;

import java.util.ArrayList;

import model.FlowerRecord;
import model.Medal;
import net.ApiCallback;
import util.StringUtils;

/**
 * The ranking: the first user goes to the head, the others to the list (which numbers from 2).
 */
class MedalListCallback implements ApiCallback<ArrayList<FlowerRecord>> {
    private final MedalActivity activity;

    MedalListCallback(MedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerRecord> ranking) {
        // The list is always cleared, but the head is only replaced when the ranking has at least
        // one entry. An empty reply leaves the old head showing.
        activity.medals.clear();
        for (int i = 0; i < ranking.size(); i++) {
            FlowerRecord entry = ranking.get(i);
            Medal medal = new Medal();
            // A record without a user falls back to its own name and gets no avatar URL.
            medal.name = entry.user == null ? entry.name : entry.user.nickName;
            medal.avatarUrl = entry.user == null ? null : entry.user.avatarUrl;
            medal.count = entry.count;
            // For example, with 5 entries the first goes to the head and 4 go to the list.
            if (i == 0)
                showHead(activity, medal);
            else
                activity.medals.add(medal);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }

    /** Shows the user in the head as the current item. */
    static void showHead(MedalActivity activity, Medal medal) {
        activity.currentItem = medal;
        activity.firstLayout.setVisibility(View.VISIBLE);
        // A name may arrive encoded and is decoded before it is shown.
        String name = StringUtils.isEncoded(medal.name) ? StringUtils.decode(medal.name) : medal.name;
        activity.nameText.setText(name);
        activity.findText.setText("鉴定" + medal.count + "次");
        // Any avatar value that StringUtils.isUrl rejects shows the bundled avatar drawable
        // instead.
        if (StringUtils.isUrl(medal.avatarUrl))
            ImageLoaderUtils.getInstance().loadImage(medal.avatarUrl, activity.headImage);
        else
            activity.headImage.setImageResource(R.drawable.avatar);
    }
}
