/*
 * Opens the profile screen of the uploader shown on the check screen, by the user id held since
 * the listener was built.
 */
package com.nd.shihua.activity;

import android.view.View;

import model.UserInfo;

/** The uploader's head opens that user's profile. */
class HeadClickListener implements View.OnClickListener {
    private final CheckActivity activity;
    private final UserInfo user;

    HeadClickListener(CheckActivity activity, UserInfo user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        MeNewActivity.start(activity, user.id);
    }
}
