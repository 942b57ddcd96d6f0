package com.nd.shihua.activity;

import android.text.TextUtils;

import com.nd.shihua.application.AppContext;

import util.PrefUtils;

/**
 * Brings the screen up to date with the user: the stored location becomes the place of new
 * records, and a logged-in user's detail is fetched when it is not known yet.
 */
class RefreshUserStateTask implements Runnable {
    private final MainActivity activity;

    RefreshUserStateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String lat = PrefUtils.getString(activity, "KEY_LOC_LAT", null);
        String lng = PrefUtils.getString(activity, "KEY_LOC_LNG", null);
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            activity.latitude = Double.parseDouble(lat);
            activity.longitude = Double.parseDouble(lng);
            activity.locationName = PrefUtils.getString(activity, "KEY_LOC_CITY", activity.defaultLocation);
        }
        if (AppContext.getInstance().isLoggedIn() && AppContext.getInstance().getUserDetail() == null) {
            AppContext.getInstance().startSync();
        }
    }
}
