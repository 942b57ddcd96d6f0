package com.nd.shihua.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import model.PoiInfo;

/** A place's picture opens the map of the flowers found there. */
class PoiImageClickListener implements View.OnClickListener {
    private final PoiInfo poi;

    PoiImageClickListener(PagerAdapter adapter, PoiInfo poi) {
        this.poi = poi;
    }

    @Override
    public void onClick(View v) {
        FlowerMapActivity.start((Activity) v.getContext(), poi.lat, poi.lng, poi.name, null, null, 0);
    }
}
