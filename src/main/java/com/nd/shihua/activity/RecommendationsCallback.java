/*
 * Rebuilds the screen's recommendations list from the reply, copying name, city and image of each
 * summary. It then sets a new inner-class grid adapter over that list. A failure is shown as a
 * toast.
 */
package com.nd.shihua.activity;

import android.widget.GridView;

import com.nd.shihua.R;
import com.nd.toy.api.msg.user.GeoRecommendReq;

import model.FlowerInfo;
import model.FlowerSummary;
import net.ApiCallback;

/** The recommended flowers, kept in the screen's recommendations. */
class RecommendationsCallback implements ApiCallback<GeoRecommendReq.GeoRecommendReqResult> {
    private final ExplorerActivity activity;

    RecommendationsCallback(ExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GeoRecommendReq.GeoRecommendReqResult result) {
        // Cleared first so that a repeated request replaces the list rather than appending; a
        // reply with no flowers leaves the grid empty.
        activity.recommendations.clear();
        if (result.flowers != null) {
            for (FlowerSummary summary : result.flowers) {
                FlowerInfo flower = new FlowerInfo();
                flower.name = summary.name;
                flower.city = summary.city;
                flower.imageUrl = summary.imageUrl;
                activity.recommendations.add(flower);
            }
        }
        GridView grid = activity.findView(R.id.recommendList);
        grid.setAdapter(activity.new RecommendListAdapter(activity, activity.recommendations));
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
