package com.nd.shihua.activity;

import android.view.View;

/**
 * A tap on the result's name (or the result area) opens the detail page of that flower.
 */
class FlowerDetailClickListener implements View.OnClickListener {
    private final MainActivity activity;

    FlowerDetailClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FlowerDetailAty.start(activity, activity.flowerNameView.getText().toString());
    }
}
