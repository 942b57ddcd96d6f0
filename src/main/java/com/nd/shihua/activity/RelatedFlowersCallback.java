/*
 * Fills the detail screen's related grid with the flowers of the reply through a new inner-class
 * adapter. A failure is shown as a toast.
 */
package com.nd.shihua.activity;

import android.widget.GridView;

import com.nd.shihua.R;

import java.util.ArrayList;

import model.FlowerInfo;
import net.ApiCallback;

/** Photos of the same flower near the stored location. */
class RelatedFlowersCallback implements ApiCallback<ArrayList<FlowerInfo>> {
    private final FlowerDetailActivity activity;

    RelatedFlowersCallback(FlowerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ArrayList<FlowerInfo> flowers) {
        GridView grid = activity.findView(R.id.relatedList);
        // Each reply replaces the grid's adapter instead of adding to it.
        grid.setAdapter(activity.new RelatedFlowerAdapter(activity, flowers));
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
