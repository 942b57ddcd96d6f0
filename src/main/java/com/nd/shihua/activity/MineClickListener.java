package com.nd.shihua.activity;

import android.view.View;

import com.nd.shihua.application.AppContext;

/**
 * The mine button opens the user's profile, or the login screen when nobody is logged in.
 */
class MineClickListener implements View.OnClickListener {
    private final MainActivity activity;

    MineClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppContext.getInstance().isLoggedIn()) {
            MeNewActivity.start(activity, AppContext.getInstance().getUserId());
        } else {
            LoginActivity.start(activity);
        }
    }
}
