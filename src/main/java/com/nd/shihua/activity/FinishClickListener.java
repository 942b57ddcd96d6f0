package com.nd.shihua.activity;

import android.view.View;

/**
 * "Finish" on a guide page closes the guide.
 */
class FinishClickListener implements View.OnClickListener {
    private final GuideActivity activity;

    FinishClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
