/*
 * Opens the detail screen for the first name a lookup returns, or shows a toast when it returns
 * none; the position, fusion flag and tag id given to the constructor are not kept.
 */
package com.nd.shihua.activity;

import android.content.Intent;

import java.util.ArrayList;

import model.FlowerTagItem;
import net.ApiCallback;

/** Opens what is known about the flower of that name, when there is such a flower. */
class FlowerByNameCallback implements ApiCallback<ArrayList<FlowerTagItem>> {
    private final IdentifyActivity activity;

    FlowerByNameCallback(IdentifyActivity activity, int position, String needFusion, int tagId) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerTagItem> tags) {
        if (tags.isEmpty()) {
            activity.showToast("暂无这种花的资料");
        } else {
            // When several tags match, the server's order decides which name opens.
            activity.startActivity(new Intent(activity, FlowerDetailActivity.class).putExtra("name", tags.get(0).name));
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
