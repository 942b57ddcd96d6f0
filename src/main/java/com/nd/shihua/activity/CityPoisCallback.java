/*
 * Fills the explorer screen's city grid from a place's detail result, or shows the server's
 * message as a toast when the request fails.
 */
package com.nd.shihua.activity;

import android.widget.GridView;

import com.nd.shihua.R;
import com.nd.toy.api.msg.user.PoiDetail;

import java.util.ArrayList;

import model.FlowerInfo;
import net.ApiCallback;

/** The latest flowers of the stored city, under its label. */
class CityPoisCallback implements ApiCallback<PoiDetail.PoiDetailResult> {
    private final ExplorerActivity activity;

    CityPoisCallback(ExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PoiDetail.PoiDetailResult result) {
        GridView grid = activity.findView(R.id.cityList);
        // A missing flower list becomes an empty list, so the grid still gets a fresh adapter,
        // just with no items.
        grid.setAdapter(activity.new RecommendListAdapter(activity,
                result.flowers == null ? new ArrayList<FlowerInfo>() : result.flowers));
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
