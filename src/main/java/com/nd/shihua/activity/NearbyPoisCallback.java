/*
 * Copies each PoiItem of the server's reply into a PoiInfo and hands the whole list to a new pager
 * adapter on the explorer screen. A failure is shown as a toast.
 */
package com.nd.shihua.activity;

import android.support.v4.view.ViewPager;

import com.nd.shihua.R;
import com.nd.toy.api.msg.user.PoiList;

import java.util.ArrayList;

import model.PoiInfo;
import model.PoiItem;
import net.ApiCallback;

/** The places near the stored location, one page each. */
class NearbyPoisCallback implements ApiCallback<PoiList.PoiListResult> {
    private final ExplorerActivity activity;

    NearbyPoisCallback(ExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PoiList.PoiListResult result) {
        ArrayList<PoiInfo> pois = new ArrayList<>();
        // A reply without pois still gets an adapter with zero pages, which replaces any earlier
        // one.
        if (result.pois != null) {
            for (PoiItem item : result.pois) {
                PoiInfo poi = new PoiInfo();
                poi.name = item.name;
                poi.imageUrl = item.imageUrl;
                poi.lat = item.lat;
                poi.lng = item.lng;
                poi.userCount = item.userCount;
                poi.flowerCount = item.flowerCount;
                pois.add(poi);
            }
        }
        ViewPager pager = activity.findView(R.id.poiPager);
        // PoiPagerAdapter is an inner class of ExplorerActivity, so it is created through the
        // activity instance.
        pager.setAdapter(activity.new PoiPagerAdapter(activity, pois));
    }

    @Override
    public void onFailure(int code, String msg) {
        activity.showToast(msg);
    }
}
