package com.nd.shihua.activity;

import android.view.View;

/**
 * A tap on the logo's flower name opens the detail page of that flower.
 */
class NameLayoutClickListener implements View.OnClickListener {
    private final MainActivity activity;

    NameLayoutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FlowerDetailAty.start(activity, activity.nameView.getText().toString());
    }
}
