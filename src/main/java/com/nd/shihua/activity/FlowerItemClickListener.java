/*
 * Each map pager page gets a listener holding its record; a tap opens the check screen for it,
 * with the record's index in the map's flower list.
 */
package com.nd.shihua.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import model.FlowerRecord;

/** A page tap opens its record. */
class FlowerItemClickListener implements View.OnClickListener {
    private final FlowerRecord flower;

    FlowerItemClickListener(PagerAdapter adapter, FlowerRecord flower) {
        this.flower = flower;
    }

    @Override
    public void onClick(View v) {
        FlowerMapActivity activity = (FlowerMapActivity) v.getContext();
        CheckActivity.start(activity, flower, activity.flowers.indexOf(flower));
    }
}
