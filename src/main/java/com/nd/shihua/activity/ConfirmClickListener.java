package com.nd.shihua.activity;

import android.view.View;

import model.MatchResult;

/**
 * Confirming the dialog publishes the shown result as a record, with the place and the time now;
 * a result published already shares its record again.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final MainActivity activity;

    ConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        uploadCurrent(activity);
    }

    static void uploadCurrent(MainActivity activity) {
        MatchResult result = activity.currentResult;
        if (result.recordId != null) {
            activity.shareResult(result.recordId);
            return;
        }
        activity.uploadRecord(result.flowerName, (int) result.confidence, activity.latitude, activity.longitude,
                String.valueOf(System.currentTimeMillis() / 1000), activity.locationName);
    }
}
