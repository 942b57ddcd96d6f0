package com.nd.shihua.activity;

import com.baidu.mapapi.map.InfoWindow;

/** A tap on the info window opens the record of the page shown. */
class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
    private final FlowerMapActivity activity;

    InfoWindowClickListener(FlowerMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoWindowClick() {
        int position = activity.viewPager.getCurrentItem();
        CheckActivity.start(activity, activity.flowers.get(position), position);
    }
}
