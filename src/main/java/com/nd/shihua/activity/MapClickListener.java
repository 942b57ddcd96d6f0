/*
 * Starts the flower map from the pager or from CheckActivity. The constructor that ran decides
 * where the coordinates, name and city come from.
 */
package com.nd.shihua.activity;

import android.view.View;

import model.FlowerInfo;

/** The map opens the flower map around the flower, with the flowers of its name. */
class MapClickListener implements View.OnClickListener {
    private FlowerInfo info;
    private CheckActivity check;
    private final int position;

    MapClickListener(IdentifyActivity.LikePagerAdapter adapter, FlowerInfo flower, int position) {
        this.info = flower;
        this.position = position;
    }

    MapClickListener(CheckActivity activity, int position) {
        this.check = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // info is set only by the pager constructor, and check otherwise. From the pager no flower
        // record is passed (null). CheckActivity passes its flower together with its own cityName.
        if (info != null) {
            FlowerMapActivity.start((IdentifyActivity) v.getContext(), info.lat, info.lng, info.name, info.city, null, position);
        } else {
            FlowerMapActivity.start(check, check.flower.latitude, check.flower.longitude, check.flower.name, check.cityName, check.flower, position);
        }
    }
}
