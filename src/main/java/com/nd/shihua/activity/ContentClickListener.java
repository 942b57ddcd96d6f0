package com.nd.shihua.activity;

import android.content.Intent;
import android.view.View;

import model.FlowerInfo;

/** The picture opens what is known about the flower; on the pager its name is looked up first. */
class ContentClickListener implements View.OnClickListener {
    private FlowerInfo info;
    private CheckActivity check;

    ContentClickListener(IdentifyActivity.LikePagerAdapter adapter, FlowerInfo flower) {
        this.info = flower;
    }

    ContentClickListener(CheckActivity activity) {
        this.check = activity;
    }

    @Override
    public void onClick(View v) {
        if (info != null) {
            IdentifyActivity activity = (IdentifyActivity) v.getContext();
            activity.loadFlowerByKeyword(info.name, "1", 0, activity.flowers.indexOf(info));
        } else {
            check.startActivity(new Intent(check, FlowerDetailActivity.class).putExtra("name", check.flower.name));
        }
    }
}
