package com.nd.shihua.activity;

import com.nd.shihua.application.AppContext;

import api.ApiClient;

/**
 * Asks for the logged-in user's detail again, as the counts change with each upload and
 * identification since the login state was fetched.
 */
class MeNewBackgroundRunnable implements Runnable {
    private final MeNewActivity activity;

    MeNewBackgroundRunnable(MeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiClient.FlowerApi.getUserDetail(AppContext.getInstance().getUserId(), new MeNewUserInfoCallback(activity));
    }
}
