/*
 * Answers a keyword lookup made for one page of the identify pager: an empty result shows a toast,
 * otherwise the detail screen opens with one of the names found.
 */
package com.nd.shihua.activity;

import android.content.Intent;

import java.util.ArrayList;

import model.FlowerTagItem;
import net.ApiCallback;

/** Opens what is known about the flower the keyword found: the page's own name first, else the first found. */
class FlowerByKeywordCallback implements ApiCallback<ArrayList<FlowerTagItem>> {
    private final IdentifyActivity activity;
    private final int position;

    FlowerByKeywordCallback(IdentifyActivity activity, int position, String needFusion, int tagId) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(ArrayList<FlowerTagItem> tags) {
        if (tags.isEmpty()) {
            activity.showToast("暂无这种花的资料");
            return;
        }
        String name = tags.get(0).name;
        for (FlowerTagItem tag : tags) {
            // The bounds check makes a position of -1 or one past the list fall back to the first
            // tag; any matching tag carries the page's name. For tags [A, B] on a page named B, B
            // opens; on a page named C, A opens.
            if (position >= 0 && position < activity.flowers.size() && tag.name.equals(activity.flowers.get(position).name)) {
                name = tag.name;
            }
        }
        activity.startActivity(new Intent(activity, FlowerDetailActivity.class).putExtra("name", name));
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
