package com.nd.shihua.activity;

import android.view.View;

import model.FlowerInfo;

/** The name opens the tag list, to give the flower a name of one's own. */
class FlowerNameClickListener implements View.OnClickListener {
    private final FlowerInfo flower;

    FlowerNameClickListener(IdentifyActivity.LikePagerAdapter adapter, FlowerInfo flower) {
        this.flower = flower;
    }

    @Override
    public void onClick(View v) {
        IdentifyActivity activity = (IdentifyActivity) v.getContext();
        FlowersAddListActivity.start(activity, flower.id, activity.flowers.indexOf(flower));
    }
}
