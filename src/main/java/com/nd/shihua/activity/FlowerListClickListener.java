package com.nd.shihua.activity;

import android.view.View;

/**
 * A tap on the result's thumbnail opens the pictures of that flower.
 */
class FlowerListClickListener implements View.OnClickListener {
    private final MainActivity activity;

    FlowerListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FlowerListAty.start(activity, activity.flowerNameView.getText().toString());
    }
}
