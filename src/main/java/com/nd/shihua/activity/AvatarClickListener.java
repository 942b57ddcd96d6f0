package com.nd.shihua.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import model.UserInfo;

/** An uploader's avatar on a flower page opens that user's profile. */
class AvatarClickListener implements View.OnClickListener {
    private final UserInfo user;

    AvatarClickListener(PagerAdapter adapter, UserInfo user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        MeNewActivity.start((Activity) v.getContext(), user.id);
    }
}
