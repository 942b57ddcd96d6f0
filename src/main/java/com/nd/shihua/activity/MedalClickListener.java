/*
 * Opens the medal ranking with the city and coordinates of the screen that built the listener. One
 * constructor sets identify and the other sets check, and onClick tests identify first.
 */
package com.nd.shihua.activity;

import android.view.View;

/** The medal in the title opens the ranking of the user's place. */
class MedalClickListener implements View.OnClickListener {
    private IdentifyActivity identify;
    private CheckActivity check;

    MedalClickListener(IdentifyActivity activity) {
        this.identify = activity;
    }

    MedalClickListener(CheckActivity activity) {
        this.check = activity;
    }

    @Override
    public void onClick(View v) {
        if (identify != null) {
            MedalActivity.start(identify, identify.city, identify.latitude, identify.longitude);
        } else {
            MedalActivity.start(check, check.cityName, check.latitude, check.longitude);
        }
    }
}
