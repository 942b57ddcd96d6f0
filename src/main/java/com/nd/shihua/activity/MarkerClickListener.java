package com.nd.shihua.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/** A marker tap shows its flower's page (the marker keeps its list position). */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    private final FlowerMapActivity activity;

    MarkerClickListener(FlowerMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        activity.viewPager.setCurrentItem(marker.getExtraInfo().getInt("position"));
        return true;
    }
}
