package com.nd.shihua.activity;

import android.view.View;

/**
 * "鉴定" asks, in the confirm dialog, before the shown result is published for others to identify.
 */
class DoCheckClickListener implements View.OnClickListener {
    private final MainActivity activity;

    DoCheckClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentResult == null || RecognizeCallback.UNKNOWN.equals(activity.currentResult.flowerName)) {
            MainActivity.showToast("亲，您还没选择花呢");
        } else {
            activity.confirmDialog.show();
        }
    }
}
