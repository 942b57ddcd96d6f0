package com.nd.shihua.activity;

import android.content.Intent;
import android.view.View;

/**
 * "Play" on the last guide page opens the main screen in place of the guide.
 */
class PlayClickListener implements View.OnClickListener {
    private final GuideActivity activity;

    PlayClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
